/*
 * Hosts a package list next to a detail pane that holds either channels or VODs. Which one is
 * decided once in onCreate from the ContentType extra, and is channels when there are no extras. A
 * package chosen through the PackageListFragment callback swaps a PackageChannelsFragment or
 * PackageVodsFragment into the detail container. The id -999 instead starts a background
 * coming-soon request. Background callbacks (updateGrid, updateTellFriendResponse) only store data
 * and post a message, and viewUpdateHandler then touches the grid or shows a dialog. One
 * ImageFetcher built in onCreate is shared with the grid adapter and is paused, flushed or closed
 * as the lifecycle moves.
 */
package com.ms.islambox;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.ms.adaptor.VodsAdaptor;
import com.ms.classes.VOD;
import com.ms.fragments.PackageChannelsFragment;
import com.ms.fragments.PackageListFragment;
import com.ms.fragments.PackageVodsFragment;
import com.ms.helpers.AddRemoveServiceThread;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.ConstantKeys;
import com.ms.helpers.IUserNotifications;
import com.ms.helpers.MyActivities;
import com.ms.helpers.ServiceOperation;
import com.ms.helpers.TellAFriendServiceResponce;
import com.ms.helpers.UserMessage;
import com.ms.helpers.UsercastInfoThread;
import com.ms.util.ImageCache;
import com.ms.util.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

public class ChannelsActivity extends LeftNavbarActivity implements PackageListFragment.Callbacks,IUserNotifications {

	/**
	 * Set on the first onPause and never cleared, so every later onResume reselects the channel
	 * tab.
	 */
	private boolean isBackground=false; 
	private String _contentType;
	private UserMessage _userMessage;
	GridView channelGrid;
	UsercastInfoThread bannerinfothread;

	private ImageFetcher _imageFetcher;
	/**
	 * Message codes for viewUpdateHandler; each callback below posts exactly one of them.
	 */
	protected static final int TELLAFRIENDMESSAGE = 0;
	protected static final int	UPDATEGRID=1;


	/**
	 * Coming-soon items held between updateGrid and the handler; the adapter receives this same
	 * list object, and updateGrid sets it to null when given null.
	 */
	private List<com.ms.classes.VOD> gridItam = new ArrayList<com.ms.classes.VOD>(); 
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

    	setContentView(R.layout.channels_or_vods);
		_userMessage = new UserMessage(this,false);
		super.setupBar();
		
		// Must run before onResume, because onResume and onPause dereference _imageFetcher without
		// a null check.
		initCache();
		
		


		Bundle extras = getIntent().getExtras();


		if (extras != null) {

			_contentType = extras.getString("ContentType");
		}else{
			// Any ContentType other than MyActivities.Channels makes later selections load the VOD
			// fragment.
			_contentType=MyActivities.Channels; 
		}
	}


	@Override
	public void onPackageSelected(String id) {

		Bundle arguments =new Bundle();

		// -999 needs no fragment: the grid already in the layout is reused for coming-soon tiles,
		// and the detail container is left untouched.
		if(id.equalsIgnoreCase("-999")){

			// The grid reference is captured here. The handler's UPDATEGRID case sets its
			// adapter.
			channelGrid = (GridView) getWindow().getDecorView().findViewById(R.id.channel_gridView);
			channelGrid.setClickable(false);
			// The tiles are not channels, so the channel listeners must not open them.
			channelGrid.setOnItemClickListener(null);
			channelGrid.setOnItemLongClickListener(null);

			// The request runs on its own thread, so this method returns before any data arrives.
			AddRemoveServiceThread comingSoon = new AddRemoveServiceThread( this,ServiceOperation.GetComingSoon,"TVChannels",CommonMethods.getDeviceName(this),CommonMethods.getDeviceID(this));
			comingSoon.start();

		}else {

			// matches treats MyActivities.Channels as a regular expression, so this equals an
			// equality test only while that constant has no regex metacharacters.
			if(_contentType.matches(MyActivities.Channels)){

				arguments.putString("packageId", id);
			
				PackageChannelsFragment fragment = new PackageChannelsFragment();
				fragment.setArguments(arguments);
	
				// replace discards whatever fragment the container held, so each new selection
				// drops the previous detail view.
				getSupportFragmentManager().beginTransaction().replace(R.id.package_detail_container, fragment).commit();
			}else{
	
				arguments.putString("packageId", id);
				PackageVodsFragment fragment = new PackageVodsFragment();
				fragment.setArguments(arguments);
	
				getSupportFragmentManager().beginTransaction().replace(R.id.package_detail_container, fragment).commit();
	
			}
		}
	}


	@Override
	public void onBackPressed() {

		
		// super is never called here; leaving is handed to userReviewApp, which receives this
		// activity both as context and as the IUserNotifications listener.
		_userMessage.userReviewApp(this, this);
	}



	@Override
	public void onResume(){
		super.onResume();
		if(isBackground){
		
			tabChannel.select();
		}
		// Re-enables the image loading that onPause stopped.
		_imageFetcher.setExitTasksEarly(false);
	}

	@Override
	public  void onPause() {
		super.onPause();
		// Records this screen in a shared static field as the one sent to the background.
		ConstantKeys.BACKGROUNDACTIVITY="ChannelActivity";
		isBackground=true;

		_imageFetcher.setExitTasksEarly(true);
		_imageFetcher.flushCache();

	}


	


	/**
	 * The parsed response is not read; only the fact that the call finished is forwarded, so the
	 * thank-you dialog is built on the handler's thread.
	 */
	public void updateTellFriendResponse(TellAFriendServiceResponce parsedResponse){
		Message m = new Message();
		m.what=TELLAFRIENDMESSAGE;
		viewUpdateHandler.sendMessage(m);
	}
	

	/**
	 * Copies into the existing list instead of replacing it: three incoming items leave gridItam
	 * cleared and refilled with those three before UPDATEGRID is posted.
	 */
	public void updateGrid(List<VOD> comingSoon) {
	
			if( comingSoon == null ){
	            gridItam = null;
	        }else{
	    		if( gridItam == null ){
	    			gridItam = new ArrayList<com.ms.classes.VOD>();
	    		}
	    		gridItam.clear();
	    		gridItam.addAll( comingSoon );
	
	        }
	    	Message m = new Message();
	    	m.what=UPDATEGRID;
	    	viewUpdateHandler.sendMessage(m);
		}

	 /**
	  * The no-argument Handler binds to the Looper of the thread that constructs the activity,
	  * which is why view work waits for its messages.
	  */
	 Handler viewUpdateHandler =  new Handler(){

		 @Override
		 public void handleMessage(Message msg){
			 VodsAdaptor gridcardAdapter;
			 switch(msg.what)
			 {
			 case TELLAFRIENDMESSAGE :
				 onAftertellAFriend();
				 break;
			 case UPDATEGRID :
				 // A fresh adapter on every UPDATEGRID; channelGrid must already have been
				 // captured by the -999 branch of onPackageSelected.
				 gridcardAdapter= new VodsAdaptor(ChannelsActivity.this, 0 ,(ArrayList) gridItam,_imageFetcher);
					channelGrid.setAdapter(gridcardAdapter);

				 break;

			 }
			 super.handleMessage(msg);
		 }

	 };
	
	
	  private void initCache()
	    {
	            // Thumbnails use a cache named thumbs whose memory part is capped at a quarter of
	            // the available memory.
	            ImageCache.ImageCacheParams cacheParams =
	                    new ImageCache.ImageCacheParams(this, "thumbs");
	            cacheParams.setMemCacheSizePercent(this, 0.25f);
	            _imageFetcher=new ImageFetcher(this, 254, 191);
	            _imageFetcher.setImageFadeIn(true);
	            FragmentManager fragmentManager = getSupportFragmentManager();
	            _imageFetcher.addImageCache(fragmentManager, cacheParams);
	    }

	  private void onAftertellAFriend(){

		  // Not cancelable, so OK is the only way out, and OK finishes the activity.
		  new AlertDialog.Builder(this)
		    .setTitle(R.string.thank_you)
		    .setMessage(R.string.email_sent)
		    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) { 
		        	closeActivity();
		        }
		     })

		    .setCancelable(false)
		    .show();
	}

	  
	  
	public void UpdateBanner(String banner) {
		
		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			// The cache is closed only when the activity is really finishing, not when it is
			// destroyed to be recreated.
			if(this.isFinishing()){
				_imageFetcher.closeCache();
			}
		}catch(NullPointerException e){
			e.printStackTrace();
		}

	}


	@Override
	public void closeActivity() {
		
		finish();
	}
}
