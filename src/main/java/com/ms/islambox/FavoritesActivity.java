/*
 * Shows the user's favorite channels and favorite VODs in two grids that are loaded one after the
 * other. onCreate shows a progress dialog and starts a channel-favorites request for the in-use
 * email. updateStatus stores that result and posts UPDATECHANNELSTATUS, whose handling fills the
 * channel grid and only then starts the VOD request. updataVod stores the VOD result and posts
 * UPDATEVODSTATUS, which fills the VOD grid and dismisses the progress dialog. Clicks open detail
 * screens, long presses open AccountAndDeviceValidator, focus or selection moves one shared
 * tooltip popup, and update restarts the chain from the channel step.
 */
package com.ms.islambox;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ms.adaptor.ChannelAdaptor;
import com.ms.adaptor.VodFavoriteAdapter;
import com.ms.classes.AppStatus;
import com.ms.classes.MyProgressDialog;
import com.ms.classes.PopupTooltip;
import com.ms.classes.StreamInfo;
import com.ms.dataloaders.ChannelsLoader;
import com.ms.helpers.AddRemoveServiceThread;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.ConstantKeys;
import com.ms.helpers.IUPDATE;
import com.ms.helpers.Log;
import com.ms.helpers.MyActivities;
import com.ms.helpers.ServiceOperation;
import com.ms.helpers.UserOperations;
import com.ms.util.ImageCache;
import com.ms.util.ImageFetcher;
import com.ms.util.ImageResizer;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends LeftNavbarActivity implements IUPDATE{

	/**
	 * Filled by updateStatus and read by the channel listeners by position; the adapter gets this
	 * same list, so positions line up with the grid.
	 */
	private List<StreamInfo> favoritesChannel = new ArrayList<StreamInfo>();
	/**
	 * VOD counterpart, filled by updataVod and read by the VOD listeners by position.
	 */
	private List<StreamInfo> favoritesVod = new ArrayList<StreamInfo>();
	/**
	 * Spans the whole two-step load: shown in onCreate and dismissed only once the VOD grid is
	 * filled.
	 */
	private MyProgressDialog progressDialog;
	private ProgressDialog waitingfordata;
	private GridView _grid_channels,_grid_vod_program;
	PopupTooltip popUp;
	private ImageFetcher _imageFetcher;
	protected static final int	UPDATECHANNELSTATUS=0;
	protected static final int	UPDATEVODSTATUS=1;
	/**
	 * Placeholder bitmap shown in cells while their thumbnails load.
	 */
	private Bitmap _pictureHolder;
	private String _email;
	/**
	 * Set on the first onPause and never reset, so each later onResume reselects the favorites
	 * tab.
	 */
	private boolean isBackground = false;


	/**
	 * Built with the no-argument constructor, so it runs on the thread that created the activity
	 * and both grids are changed only there.
	 */
	Handler viewUpdateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			ChannelAdaptor channelAdaptor;
			VodFavoriteAdapter VodAdaptor;
			switch(msg.what){
			case UPDATECHANNELSTATUS:
				if(waitingfordata!=null){
					waitingfordata.dismiss();
				}

				if(FavoritesActivity.this == null){				
				}else{
					// The listeners are attached together with the adapter, so nothing reacts to
					// clicks or focus before the first result arrives.
					channelAdaptor= new ChannelAdaptor(FavoritesActivity.this, R.layout.childlistitem, (ArrayList) favoritesChannel,_imageFetcher);
					_grid_channels.setSelector (R.drawable.channel_item_selector);
					_grid_channels.setOnItemClickListener(Listener);
					_grid_channels.setOnFocusChangeListener(FocusChangeListener);
					_grid_channels.setOnItemSelectedListener(SelectedListener);
					_grid_channels.setOnItemLongClickListener(LongListener);

					_grid_channels.setAdapter(channelAdaptor);
					
					// The VOD request starts only after the channel grid is set up, which makes
					// the two loads sequential.
					AddRemoveServiceThread getFavoriteVod = new AddRemoveServiceThread(
							FavoritesActivity.this,ServiceOperation.GetFavorite, null, _email, "vod", null);
					getFavoriteVod.start();
				}
				break;

			case UPDATEVODSTATUS:
				if(waitingfordata!=null){
					waitingfordata.dismiss();
				}
				if(FavoritesActivity.this == null){				
				}else{
					VodAdaptor= new VodFavoriteAdapter(FavoritesActivity.this,R.layout.childlistitem, (ArrayList) favoritesVod);
					_grid_vod_program.setSelector (R.drawable.channel_item_selector);
					_grid_vod_program.setOnItemClickListener(ListenerVod);
					_grid_vod_program.setOnFocusChangeListener(FocusChangeListenerVod);
					_grid_vod_program.setOnItemSelectedListener(SelectedListenerVod);
					_grid_vod_program.setOnItemLongClickListener(LongListenerVOD);

					_grid_vod_program.setAdapter(VodAdaptor);

					// Dismissing here marks the end of the two-step load; dismissProgressDialog
					// ignores a dialog that is already gone.
					dismissProgressDialog();
				}
				break;
			}
			super.handleMessage(msg);
		}


	};

	/**
	 * Opens ChannelDetailActivity for the clicked favorite; position indexes favoritesChannel
	 * directly.
	 */
	private AdapterView.OnItemClickListener Listener = new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent, View view, 
				int position, long id) {

			Intent intent = new Intent(FavoritesActivity.this,ChannelDetailActivity.class);
			intent.putExtra("ContentType",MyActivities.Channels);
			intent.putExtra("packageId", favoritesChannel.get(position).get_packageId());
			intent.putExtra("contentID", favoritesChannel.get(position).get_id());
			intent.putExtra("streamUrl", favoritesChannel.get(position).get_streamUrl());
			intent.putExtra("channeltitle", favoritesChannel.get(position).get_title());
			intent.putExtra("channelDescription", favoritesChannel.get(position).get_description());
			intent.putExtra("detail_image", favoritesChannel.get(position).get_detailImage());
			
			startActivity(intent);
		}

	};

	/**
	 * Unlike the channel listener, this sends programId instead of contentID and passes the SD
	 * image as detail_image.
	 */
	private AdapterView.OnItemClickListener ListenerVod = new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent, View view, 
				int position, long id) {

			Intent intent = new Intent(FavoritesActivity.this,VodDetailActivity.class);
			intent.putExtra("ContentType",MyActivities.VODs);
			intent.putExtra("packageId",favoritesVod.get(position).get_packageId());
			intent.putExtra("programId", favoritesVod.get(position).get_id());
			intent.putExtra("programTitle", favoritesVod.get(position).get_title());
			intent.putExtra("programDescription", favoritesVod.get(position).get_description());
			intent.putExtra("detail_image", favoritesVod.get(position).get_sdImage());
			
			startActivity(intent);
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		//method called to remove title bar from application
		requestWindowFeature(Window.FEATURE_NO_TITLE);		//Method called to fulscreen the display
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.favorite);
		super.setupBar();
		// The in-use email is read once here and reused by every favorites request in this screen.
		_email = _userOperations.get_inUSeEmail();
		initCache1();
		_grid_channels = (GridView)findViewById(R.id.favorite_channels_gridView);
		_grid_vod_program = (GridView)findViewById(R.id.favorite_vods_gridView);

		// The dialog goes up before the request starts, so it is already showing when any result
		// tries to dismiss it.
		showProgressDialog();
		AddRemoveServiceThread getFavoriteChannel = new AddRemoveServiceThread(
		FavoritesActivity.this,ServiceOperation.GetFavorite, null, _email, "channel", null);
		getFavoriteChannel.start();

		// The listeners that use this popup are attached only when the handler runs, after this
		// line.
		popUp = new PopupTooltip(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}



	/**
	 * The object is cast unchecked to List<StreamInfo>. A null result sets favoritesChannel to
	 * null but still posts UPDATECHANNELSTATUS. A non-null result replaces the list's contents in
	 * place, so two favorites arriving leave exactly those two.
	 */
	public void updateStatus(Object object) {

		if( object == null ){
			favoritesChannel = null;
		}else{
			List<StreamInfo> newFavorites = (List<StreamInfo>) object;
			if( favoritesChannel == null ){
				favoritesChannel = new ArrayList<StreamInfo>();
			}
			favoritesChannel.clear();
			favoritesChannel.addAll( newFavorites );

		}
		Message m = new Message();
		m.what=UPDATECHANNELSTATUS;
		viewUpdateHandler.sendMessage(m);

	}


	/**
	 * Same pattern for VODs, ending in UPDATEVODSTATUS, which finishes the load.
	 */
	public void updataVod(Object object) {

		if( object == null ){
			favoritesVod = null;
		}else{
			List<StreamInfo> newFavorites = (List<StreamInfo>) object;
			if( favoritesVod == null ){
				favoritesVod = new ArrayList<StreamInfo>();
			}
			favoritesVod.clear();
			favoritesVod.addAll( newFavorites );

		}
		Message m = new Message();
		m.what=UPDATEVODSTATUS;
		viewUpdateHandler.sendMessage(m);

	}

	private void initCache1()
	{
		//cache params
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, "thumbs");
		cacheParams.setMemCacheSizePercent(this, 0.25f);
		_imageFetcher=new ImageFetcher(this, 254, 191);

		// The loading placeholder is decoded once and given to the fetcher for every request.
		_pictureHolder = ImageResizer.decodeSampledBitmapFromResource(this.getResources(), R.drawable.thumb_loading_small, 254, 151);
		_imageFetcher.setLoadingImage(_pictureHolder);

		// Fade-in is turned off here, while ChannelsActivity turns it on.
		_imageFetcher.setImageFadeIn(false);
		FragmentManager fragmentManager = getSupportFragmentManager();
		_imageFetcher.addImageCache(fragmentManager, cacheParams);
	}
	/**
	 * A long press on a channel opens AccountAndDeviceValidator with the stream's data. Returning
	 * true consumes the event even when there is no connection and nothing opens.
	 */
	private AdapterView.OnItemLongClickListener LongListener = new AdapterView.OnItemLongClickListener(){

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			if(AppStatus.isInternetAvailable(FavoritesActivity.this)){
			UserOperations _userOperations = new UserOperations(FavoritesActivity.this, false);
			_userOperations.get_inUSeEmail();
			Intent intent = new Intent().setClass(FavoritesActivity.this, AccountAndDeviceValidator.class);
			intent.putExtra("Title",favoritesChannel.get(position).get_title());
			intent.putExtra("Description", favoritesChannel.get(position).get_description());
			intent.putExtra("streamUrl",favoritesChannel.get(position).get_streamUrl());
			intent.putExtra("submitRequest", "true");
			intent.putExtra("deviceId", CommonMethods.getDeviceID(FavoritesActivity.this));
			intent.putExtra("ischannel", "true");

			String _packgId = favoritesChannel.get(position).get_packageId();
			// A null or empty package id falls back to the static ChannelsLoader.PackageId.
			if(_packgId!=null && !_packgId.equals("")){
				intent.putExtra("packageId", _packgId);
			}else{
				intent.putExtra("packageId", ChannelsLoader.PackageId);
			}
			// 7200000 ms is two hours, sent as a string.
			intent.putExtra("videoIdleTime", String.valueOf(7200000L));
			intent.putExtra("StreamType", "com.islambox.CHANNEL");
			
			intent.putExtra("detail_image", favoritesChannel.get(position).get_detailImage());

			// NO_HISTORY keeps the validator off the back stack once the user leaves it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			}
			return true;
		}

	};

	/**
	 * Used to set Focus on the _grid_channels view.
	 * OnFocusChange- displays the popup on grid.
	 */
	private OnFocusChangeListener FocusChangeListener = new OnFocusChangeListener(){
		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			// popUp is null-checked only on the hide path; the show path relies on onCreate having
			// created it.
			if(!hasFocus){
				if(popUp != null && popUp.getWindow().isShowing()){
					popUp.getWindow().dismiss();;
				}
			}
			else
			{
				popUp.show(_grid_channels.getSelectedView());
			}
		}

	};

	private AdapterView.OnItemSelectedListener SelectedListener = new AdapterView.OnItemSelectedListener(){

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			
			// Selection can report a null view, which is skipped so the popup is never anchored to
			// nothing.
			if(view!=null)
			popUp.show(view);
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
			
		}

	};

	/**
	 * Same flow as LongListener but reads favoritesVod and sends ischannel as false.
	 */
	private AdapterView.OnItemLongClickListener LongListenerVOD = new AdapterView.OnItemLongClickListener(){

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {


			if(AppStatus.isInternetAvailable(FavoritesActivity.this)){
			UserOperations _userOperations = new UserOperations(FavoritesActivity.this, false);
			_userOperations.get_inUSeEmail();
			Intent intent = new Intent().setClass(FavoritesActivity.this, AccountAndDeviceValidator.class);
			intent.putExtra("Title",favoritesVod.get(position).get_title());
			intent.putExtra("Description", favoritesVod.get(position).get_description());
			intent.putExtra("streamUrl",favoritesVod.get(position).get_streamUrl());
			intent.putExtra("submitRequest", "true");
			intent.putExtra("deviceId", CommonMethods.getDeviceID(FavoritesActivity.this));
			intent.putExtra("ischannel", "false");

			String _packgId = favoritesVod.get(position).get_packageId();
			if(_packgId!=null && !_packgId.equals("")){
				intent.putExtra("packageId", _packgId);
			}else{
				intent.putExtra("packageId", ChannelsLoader.PackageId);
			}
			intent.putExtra("videoIdleTime", String.valueOf(7200000L));
			intent.putExtra("StreamType", "com.islambox.CHANNEL");
			
			intent.putExtra("detail_image", favoritesVod.get(position).get_detailImage());

			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			}
			return true;
		}

	};

	/**
	 * Used to set focus on the _grid_vod_program view.
	 * OnFocusChange- displays the popup on grid.
	 */
	private OnFocusChangeListener FocusChangeListenerVod = new OnFocusChangeListener(){

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(!hasFocus){
				if(popUp != null && popUp.getWindow().isShowing()){
					popUp.getWindow().dismiss();;
				}
			}
			else
			{
				// Here errors while showing the popup on the selected VOD cell are caught and
				// printed, which the channel focus listener does not do.
				try{
					popUp.show(_grid_vod_program.getSelectedView());
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		}

	};

	private AdapterView.OnItemSelectedListener SelectedListenerVod = new AdapterView.OnItemSelectedListener(){

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			
			if(view!=null)
				popUp.show(view);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	};

	/**
	 * IUPDATE hooks with no work on this screen.
	 */
	@Override
	public void select() {
	}

	@Override
	public void deSelect() {
	}

	@Override
	public void update() {

		// Restarts the chain from channels, and the VOD step follows through the handler. No
		// progress dialog is shown this time, so the dismiss at the end finds null and does
		// nothing.
		AddRemoveServiceThread getFavoriteThread = new AddRemoveServiceThread(
				FavoritesActivity.this,ServiceOperation.GetFavorite, null, _email, "channel", null);
		getFavoriteThread.start();
		// A shared static status flag is reset as soon as the request is started.
		ConstantKeys.STATUS = "clear";
	}

	
	private void showProgressDialog() {
		Log.d("LeftNavbarActivity","showProgressDialog");
		progressDialog = new MyProgressDialog(this,true);
		progressDialog.show();
	}
	
	private void dismissProgressDialog() {
		Log.d("LeftNavbarActivity","dismissProgressDialog");
		if(progressDialog != null) {
			progressDialog.dismiss();
			// Nulling the field makes a second dismiss a no-op.
			progressDialog = null;
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			// The popup is dismissed only while it is showing, and a NullPointerException from its
			// window is swallowed.
			if (popUp != null && popUp.getWindow().isShowing()) {
				popUp.getWindow().dismiss();
				popUp = null;
			}
		}catch(NullPointerException e){
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		if(isBackground){
			
			// Coming back from the background reselects the favorites tab in the left bar.
			tabFavorite.select();
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		isBackground=true;
	}

}
