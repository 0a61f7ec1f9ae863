/*
 * Reads a package id from the fragment arguments, publishes it through static fields, and starts a
 * VodsLoader only when a connection is present. One ImageFetcher feeds thumbnails to the adapter;
 * it is paused in onPause, resumed in onResume and closed in onDestroy. onLoadFinished uses the
 * view from onCreateView, binds a VodsAdaptor and wires the grid's listeners, and focus and
 * selection move a PopupTooltip over the chosen cell. A null result opens a retry or cancel
 * dialog: retry runs the load again, and cancel asks the host activity to close.
 */
package com.ms.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ms.adaptor.VodsAdaptor;
import com.ms.classes.PopupTooltip;
import com.ms.classes.VOD;
import com.ms.dataloaders.VodsLoader;
import com.ms.helpers.ConnectivityTester;
import com.ms.helpers.IUserNotifications;
import com.ms.helpers.MyActivities;
import com.ms.helpers.UserMessage;
import com.ms.islambox.R;
import com.ms.islambox.VodsProgramActivity;
import com.ms.util.ImageCache;
import com.ms.util.ImageFetcher;
import com.ms.util.ImageResizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the VODs in one package, loaded on the fragment's own loader manager under id 0. A tap
 * opens the program list for that VOD.
 */
public class PackageVodsFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<VOD>> {
	/**
	 * Static, so every instance shares it; it is replaced only when the arguments hold a
	 * packageId, otherwise the previous value stays.
	 */
	public static String _packageID = null;

	List<VOD> _vods = null;

	private View _rootView;
	private GridView _channelGridView;

	private UserMessage _userMessage;

	private ImageFetcher _imageFetcher;	
	Bitmap _pictureHolder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments() is used without a null check, so this fragment must be created with an
		// arguments bundle.
		if (getArguments().containsKey("packageId")) {
			_packageID = getArguments().getString("packageId");
		}

		_userMessage = new UserMessage(getActivity(), true);
		// onCreateLoader gives VodsLoader nothing but the activity, so the package id is published
		// here before initLoader; VodsProgramsFragment also reads this field when it has no id of
		// its own.
		VodsLoader.PackageId = _packageID;
		ConnectivityTester internet = new ConnectivityTester(getActivity());
		if (internet.isConnected()) {
			// Each fragment has its own loader manager, so no earlier package's VODs reach this
			// one before its view exists; forceLoad starts the fetch.
			getLoaderManager().initLoader(0, null, this);
			getLoaderManager().getLoader(0).forceLoad();
		}
		else {
			// With no connection no loader is started, so onLoadFinished does not run from this
			// path and the grid stays empty.
			internet.detectInternetConnection();
		}

		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), "thumbs");
		cacheParams.setMemCacheSizePercent(getActivity(), 0.25f);
		_imageFetcher = new ImageFetcher(getActivity(), 254, 191);
		// Placeholder shown in each cell until its thumbnail arrives, decoded downsampled from the
		// resource.
		_pictureHolder = ImageResizer.decodeSampledBitmapFromResource(getResources(), R.drawable.thumb_loading_small, 254, 151);
		_imageFetcher.setLoadingImage(_pictureHolder);
		_imageFetcher.setImageFadeIn(false);
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		_imageFetcher.addImageCache(fragmentManager, cacheParams);		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		_rootView = inflater.inflate(R.layout.fragment_package_channels, container, false);
		TextView txtHeader = (TextView) _rootView.findViewById(R.id.channel_header);
		txtHeader.setText("VOD's");

		// Created with the view so it exists before onLoadFinished attaches the listeners that
		// call popUp.show.
		popUp = new PopupTooltip(getActivity());

		return _rootView;
	}

	@Override
	public Loader<List<VOD>> onCreateLoader(int id, Bundle args) {
		return new VodsLoader(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		_imageFetcher.setExitTasksEarly(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// While paused, pending image work is told to stop early and the cache is flushed;
		// onResume clears the flag again.
		_imageFetcher.setExitTasksEarly(true);
		_imageFetcher.flushCache();
	}

	@Override
	public void onLoadFinished(Loader<List<VOD>> loader, List<VOD> vods) {		
		if (vods != null) {
			_vods = vods;
			// The loader's list must be an ArrayList, or this cast throws ClassCastException.
			VodsAdaptor vodAdaptor = new VodsAdaptor(getActivity(), R.layout.childlistitem, (ArrayList<VOD>) vods, _imageFetcher);
			// The grid is looked up and rewired on every successful load, so a retry replaces the
			// previous adapter.
			_channelGridView = (GridView) _rootView.findViewById(R.id.channel_gridView);		
			_channelGridView.setSelector(R.drawable.channel_item_selector);		
			_channelGridView.setOnItemClickListener(Listener);
			_channelGridView.setOnFocusChangeListener(FocusChangeListener);
			_channelGridView.setOnItemSelectedListener(SelectedListener);
			_channelGridView.setAdapter(vodAdaptor);
		}
		else {
			// A null list is treated as a failed fetch and offers retry or cancel.
			_userMessage.showInternetNotAvailablePopup(RetryListener, CancelListener);
		}	
	}

	@Override
	public void onLoaderReset(Loader<List<VOD>> loader) { }

	@Override
	public void onDestroy() {
		super.onDestroy();
		_imageFetcher.closeCache();

		try{
			if (popUp != null && popUp.getWindow().isShowing()) {
				popUp.getWindow().dismiss();
				popUp = null;
			}
		}
		catch(NullPointerException e)
		{
			e.getStackTrace();
		}
	}

	private AdapterView.OnItemClickListener Listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {	
			Intent vodPrograms = new Intent(getActivity() , VodsProgramActivity.class);
			vodPrograms.putExtra("ContentType", MyActivities.VODs);
			// position indexes _vods, the same list the adapter was built from, so the extras
			// describe the tapped cell.
			vodPrograms.putExtra("categoryId", _vods.get(position).getCategoryId());
			vodPrograms.putExtra("vodtitle", _vods.get(position).getTitle());
			vodPrograms.putExtra("voddescription", _vods.get(position).getDescription());
			vodPrograms.putExtra("detail_image", _vods.get(position).getSdImage());			
			startActivity(vodPrograms);						
		}
	};

	private View.OnFocusChangeListener FocusChangeListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			// Losing focus hides a showing tooltip; gaining it shows the tooltip over the grid's
			// selected cell.
			if (!hasFocus) {
				if (popUp != null && popUp.getWindow().isShowing()) {
					popUp.getWindow().dismiss();					
				}
			}
			else {				
				popUp.show(_channelGridView.getSelectedView());
			}
		}		
	};

	private AdapterView.OnItemSelectedListener SelectedListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> arg0, View view, int position, long arg3) {
			if (view != null) {
				popUp.show(view);
			}
		}

		public void onNothingSelected(AdapterView<?> arg0) { }
	};	

	PopupTooltip popUp;

	private DialogInterface.OnClickListener RetryListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// initLoader returns the existing loader for id 0 when one exists, and forceLoad makes
			// it fetch again.
			getLoaderManager().initLoader(0, null, PackageVodsFragment.this);
			getLoaderManager().getLoader(0).forceLoad();
			dialog.dismiss();
		}
	};

	private DialogInterface.OnClickListener CancelListener = new DialogInterface.OnClickListener() {
		// The host activity must implement IUserNotifications, or this cast throws
		// ClassCastException.
		public void onClick(DialogInterface dialog, int which) {
			((IUserNotifications) getActivity()).closeActivity();
		}
	};
}
