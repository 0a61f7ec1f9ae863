/*
 * Shows the episodes of one on-demand program as a single-choice list and starts playback of the
 * tapped episode. onCreate starts loader 0 when the device is online, and onLoadFinished either
 * fills the list or shows a retry/cancel popup. A tap sends the chosen episode's details and the
 * package id to AccountAndDeviceValidator. The program and package ids are static, so every
 * instance shares whatever was stored last.
 */
package com.ms.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ms.adaptor.EpisodeListAdaptor;
import com.ms.classes.StreamInfo;
import com.ms.dataloaders.VodEpisodesLoader;
import com.ms.dataloaders.VodsLoader;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.ConnectivityTester;
import com.ms.helpers.IUserNotifications;
import com.ms.helpers.UserMessage;
import com.ms.islambox.AccountAndDeviceValidator;
import com.ms.islambox.R;
import com.ms.islambox.VodsProgramActivity;

import java.util.List;

public class EpisodeListFragment extends ListFragment implements
		LoaderManager.LoaderCallbacks<List<StreamInfo>> {


	private List<StreamInfo> _vodEpisodeInfo = null;
	/**
	 * Static, so the constructor's value is shared by all instances, and onCreateLoader reads
	 * whichever value was written last.
	 */
	public static String _programId;
	public static String _packageID;
	private UserMessage _userMessage;

	
	/**
	 * Writes the static fields. The no-argument constructor leaves them untouched, so a fragment
	 * recreated through it keeps the ids set last.
	 */
	public EpisodeListFragment(String programid,String packageId) {
	
		_programId = programid;
		_packageID = packageId;
		
		
	}
	
	public EpisodeListFragment() {
	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		ConnectivityTester internet = new ConnectivityTester(getActivity());
		_userMessage = new UserMessage(getActivity(),true);
		// initLoader builds the loader through onCreateLoader, and forceLoad asks it to fetch
		// immediately rather than relying on the loader's own start handling.
		if(internet.isConnected()){			
			getLoaderManager().initLoader(0,  null,  this);
			getLoaderManager().getLoader(0).forceLoad();
			
		}else{
			// No loader is started on this path, so onLoadFinished and its retry popup are not
			// reached from here.
			internet.detectInternetConnection();			
		} 

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		getListView().setSelector(R.drawable.epg_user_review_item_selector);
	}

	@Override
	public Loader<List<StreamInfo>> onCreateLoader(int arg0, Bundle arg1) {
		// The package id comes from VodsLoader's static field, not from _packageID, while the
		// click intent sends _packageID.
		return new VodEpisodesLoader(getActivity(), VodsLoader.PackageId,  VodsProgramActivity.CategoryId, _programId);
	}

	@Override
	public void onLoadFinished(Loader<List<StreamInfo>> arg0,List<StreamInfo> result) {
		
		// A null result is treated as a failed fetch and shows the popup instead of an empty list.
		if(result!=null){
			this._vodEpisodeInfo = result;
			set_vodEpisodeInfo(result);
			EpisodeListAdaptor adapter = new EpisodeListAdaptor(this.getActivity(), 0, result);
			setListAdapter(adapter);
			// The listener is attached only after the adapter, and it indexes the same list the
			// adapter shows, so grid positions match list positions.
			getListView().setOnItemClickListener(Listener);
		}else{
			_userMessage.showInternetNotAvailablePopup(RetryListener, CancelListener);
		}
		
		
	}

	@Override
	public void onLoaderReset(Loader<List<StreamInfo>> arg0) {
		
	}
	
	private AdapterView.OnItemClickListener Listener = new AdapterView.OnItemClickListener() {
	
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			Intent intent = new Intent().setClass(getActivity() , AccountAndDeviceValidator.class);
			intent.putExtra("Title", _vodEpisodeInfo.get(position).get_title());
			intent.putExtra("Description", _vodEpisodeInfo.get(position).get_description());
			intent.putExtra("streamUrl", _vodEpisodeInfo.get(position).get_streamUrl());
			intent.putExtra("submitRequest", "true");
			intent.putExtra("deviceId", 	CommonMethods.getDeviceID(getActivity()));
			intent.putExtra("ischannel", 	"false");
			intent.putExtra("packageId", _packageID);
			// 2 * (60 * 60 * 1000) = 7,200,000 ms, which is two hours, passed as a string.
			intent.putExtra("videoIdleTime",String.valueOf(2* (60 * 60 *1000)) );
			intent.putExtra("StreamType", "com.islambox.VOD");
			
			intent.putExtra("item", position);
			intent.putExtra("detail_image", _vodEpisodeInfo.get(position).get_sdImage());
			intent.putExtra("categoryId", _vodEpisodeInfo.get(position).get_id());
			// With NO_HISTORY the validator activity is not kept on the back stack once the user
			// leaves it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			
			
			startActivity(intent);
		}
	};

	public List<StreamInfo> get_vodEpisodeInfo() {
		return _vodEpisodeInfo;
	}

	public void set_vodEpisodeInfo(List<StreamInfo> _vodEpisodeInfo) {
		this._vodEpisodeInfo = _vodEpisodeInfo;
	}




	/**
	 * initLoader with id 0 returns the existing loader if there is one, so forceLoad repeats the
	 * same fetch with the same arguments.
	 */
	private DialogInterface.OnClickListener RetryListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int witch) {

			getLoaderManager().initLoader(0,  null,  EpisodeListFragment.this);
			getLoaderManager().getLoader(0).forceLoad();
			dialog.dismiss();
		}
	};

	/**
	 * Casts the host activity, so the host must implement IUserNotifications or this throws
	 * ClassCastException.
	 */
	private DialogInterface.OnClickListener CancelListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int witch) {
			((IUserNotifications)getActivity()).closeActivity();
		}
	};
}
