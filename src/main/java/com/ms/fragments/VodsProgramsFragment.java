/*
 * Shows a grid of VOD programs for one category and package, loaded by a VodsProgramsLoader on
 * loader id 0 when a connection is present. The package id comes from the constructor or, after
 * recreation, from VodsLoader.PackageId, and the category comes from
 * VodsProgramActivity.CategoryId. A tap opens VodDetailActivity, and a long press sends the stream
 * details to AccountAndDeviceValidator. Focus and selection move a PopupTooltip over the chosen
 * cell, and a null load result opens a retry or cancel dialog.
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

import com.ms.adaptor.VodProgramAdapter;
import com.ms.classes.AppStatus;
import com.ms.classes.PopupTooltip;
import com.ms.classes.VODProgram;
import com.ms.dataloaders.VodsLoader;
import com.ms.dataloaders.VodsProgramsLoader;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.ConnectivityTester;
import com.ms.helpers.IUserNotifications;
import com.ms.helpers.MyActivities;
import com.ms.helpers.UserMessage;
import com.ms.helpers.UserOperations;
import com.ms.islambox.AccountAndDeviceValidator;
import com.ms.islambox.R;
import com.ms.islambox.VodDetailActivity;
import com.ms.islambox.VodsProgramActivity;
import com.ms.util.ImageCache;
import com.ms.util.ImageFetcher;
import com.ms.util.ImageResizer;

import java.util.ArrayList;
import java.util.List;

public class VodsProgramsFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<VODProgram>> {
	private View _rootView;
	private GridView _vodProgramsGridView;

	private List<VODProgram> _videoCastInfo = null; 

	private UserMessage _userMessage;

	/**
	 * Null when the fragment was recreated by the system; onCreateLoader and the long-press
	 * handler then fall back to VodsLoader.PackageId, but the tap handler sends it unchanged.
	 */
	private String _packgid;


	/**
	 * The system recreates fragments through this constructor, which leaves the package id null.
	 */
	public VodsProgramsFragment() {	}

	public VodsProgramsFragment(String pkgid) {
		this._packgid =  pkgid;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConnectivityTester internet = new ConnectivityTester(getActivity());
		_userMessage = new UserMessage(getActivity(), true);

		if (internet.isConnected()) {
			// The fragment's own loader manager delivers nothing before the view exists; forceLoad
			// starts the fetch.
			getLoaderManager().initLoader(0, null, this);
			getLoaderManager().getLoader(0).forceLoad();
		}
		else {
			// With no connection no loader is started, so onLoadFinished does not run from this
			// path.
			internet.detectInternetConnection();
		}		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		_rootView = inflater.inflate(R.layout.fragment_vod_detail_programs, container, false);
		// Created with the view so it exists before onLoadFinished attaches the listeners that
		// call it.
		popUp = new PopupTooltip(getActivity());
		return _rootView;
	}

	@Override
	public Loader<List<VODProgram>> onCreateLoader(int id, Bundle args) {
		// Both static values are read when the loader is created: built with "12" the loader gets
		// "12", while a recreated fragment uses whatever VodsLoader.PackageId holds then, which
		// PackageVodsFragment.onCreate sets; CategoryId must already be set.
		return _packgid != null ? new VodsProgramsLoader(getActivity(), _packgid, VodsProgramActivity.CategoryId) : new VodsProgramsLoader(getActivity(), VodsLoader.PackageId, VodsProgramActivity.CategoryId);
	}

	private ImageFetcher _imageFetcher;	

	private void initCache() {
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), "thumbs");
		cacheParams.setMemCacheSizePercent(getActivity(), 0.25f);
		_imageFetcher = new ImageFetcher(getActivity(), 254, 191);
		Bitmap _pictureHolder = ImageResizer.decodeSampledBitmapFromResource(getResources(), R.drawable.thumb_loading_small, 254, 191);
		_imageFetcher.setLoadingImage(_pictureHolder);
		_imageFetcher.setImageFadeIn(false);
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		_imageFetcher.addImageCache(fragmentManager, cacheParams);		
	}

	@Override
	public void onLoadFinished(Loader<List<VODProgram>> loader, List<VODProgram> videoCastInfo) {		
		if (videoCastInfo != null) {
			_videoCastInfo = videoCastInfo;
			// The cast requires the loader to return an ArrayList.
			VodProgramAdapter infoAdapter = new VodProgramAdapter(getActivity(), R.layout.vods_programs_item, (ArrayList<VODProgram>) videoCastInfo, _imageFetcher);		
			// Lookup and listener wiring repeat on every successful load, so a retry replaces the
			// adapter.
			_vodProgramsGridView = (GridView) _rootView.findViewById(R.id.vod_programs_gridView);		
			_vodProgramsGridView.setSelector(R.drawable.channel_item_selector);		
			_vodProgramsGridView.setOnItemClickListener(Listener);
			_vodProgramsGridView.setOnFocusChangeListener(FocusChangeListener);
			_vodProgramsGridView.setOnItemSelectedListener(SelectedListener);
			_vodProgramsGridView.setOnItemLongClickListener(LongClickListener);
			_vodProgramsGridView.setAdapter(infoAdapter);
		}
		else {
			// Any null result is reported through the no-internet popup with retry and cancel.
			_userMessage.showInternetNotAvailablePopup(RetryListener, CancelListener);
		}	
	}

	@Override
	public void onLoaderReset(Loader<List<VODProgram>> loader) { }

	@Override
	public void onDestroy() {
		super.onDestroy();

		try{
			// A NullPointerException from the tooltip or its window is caught and ignored so
			// onDestroy finishes.
			if (popUp != null && popUp.getWindow().isShowing()) {
				popUp.getWindow().dismiss();
				popUp = null;
			}
		}
		catch(NullPointerException e)
		{

		}
	}

	private AdapterView.OnItemClickListener Listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {		
			Intent intent = new Intent(getActivity(), VodDetailActivity.class);
			intent.putExtra("ContentType", MyActivities.VODs);
			intent.putExtra("packageId", _packgid);
			// position indexes _videoCastInfo, the same list the adapter shows.
			intent.putExtra("programId", _videoCastInfo.get(position).get_id());
			intent.putExtra("programTitle", _videoCastInfo.get(position).get_title());
			intent.putExtra("programDescription", _videoCastInfo.get(position).get_description());
			intent.putExtra("detail_image", _videoCastInfo.get(position).get_sdImage());
			startActivity(intent);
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

	// A long press goes straight to playback of the program's first episode
	private AdapterView.OnItemLongClickListener LongClickListener = new AdapterView.OnItemLongClickListener() {
		public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long arg3) {
			if (view != null) {
				// With no connection the long press starts nothing.
				if (AppStatus.isInternetAvailable(getActivity())) {

					UserOperations _userOperations = new UserOperations(getActivity(), false);
					_userOperations.get_inUSeEmail();
					Intent intent = new Intent().setClass(getActivity(), AccountAndDeviceValidator.class);
					intent.putExtra("Title", _videoCastInfo.get(position).get_title());
					intent.putExtra("Description", _videoCastInfo.get(position).get_description());
					intent.putExtra("streamUrl", _videoCastInfo.get(position).get_firstepisodeUrl());
					// submitRequest and ischannel travel as the string "true", not as booleans.
					intent.putExtra("submitRequest", "true");	
					intent.putExtra("deviceId",  CommonMethods.getDeviceID(getActivity()));
					intent.putExtra("ischannel", "true");	
					// The program's own package id wins; a program with none sends the value in
					// VodsLoader.PackageId instead.
					String _packgId = _videoCastInfo.get(position).get_packageId();
					if(_packgId == null) {
						intent.putExtra("packageId", VodsLoader.PackageId);
					}
					else {
						intent.putExtra("packageId", _packgId);
					}	
					// Static fields on VodDetailActivity and EpisodeListFragment are set to this
					// program before the activity starts, so those classes see it as the current
					// program.
					VodDetailActivity.programId = _videoCastInfo.get(position).get_id();
					EpisodeListFragment._programId = _videoCastInfo.get(position).get_id();
					// 7200000 ms is two hours, passed as the string "7200000".
					intent.putExtra("videoIdleTime", String.valueOf(7200000L));	
					intent.putExtra("StreamType", "com.islambox.VOD");
					intent.putExtra("detail_image",  _videoCastInfo.get(position).get_sdImage());
					// NO_HISTORY keeps the validator out of the back stack once the user leaves
					// it.
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(intent);
				}
			}
			// Returning true consumes the press so no click follows; this happens for any non-null
			// view, even offline when nothing was started.
			return view != null;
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
				popUp.show(_vodProgramsGridView.getSelectedView());
			}
		}		
	};

	PopupTooltip popUp;

	private DialogInterface.OnClickListener RetryListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// initLoader returns the existing loader for id 0 when one exists, and forceLoad makes
			// it fetch again before the dialog closes.
			getLoaderManager().initLoader(0, null, VodsProgramsFragment.this);
			getLoaderManager().getLoader(0).forceLoad();
			dialog.dismiss();
		}
	};

	private DialogInterface.OnClickListener CancelListener = new DialogInterface.OnClickListener() {
		// The host activity must implement IUserNotifications, or the cast throws
		// ClassCastException.
		public void onClick(DialogInterface dialog, int which) {
			((IUserNotifications) getActivity()).closeActivity();
		}
	};
}
