/*
 * Shows the channels of one package in a thumbnail grid and opens either a detail screen or the
 * player for a channel. onCreate reads the package id from the arguments and copies it to
 * ChannelsLoader's static field, starts loader 0 when online, and builds the image fetcher.
 * onLoadFinished finds the grid in the inflated view and wires tap, long-press, focus and
 * selection handlers to the loaded list. A PopupTooltip follows the selected cell. The fetcher is
 * switched on in onResume, paused and flushed in onPause, and closed in onDestroy.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ms.adaptor.ChannelAdaptor;
import com.ms.classes.AppStatus;
import com.ms.classes.PopupTooltip;
import com.ms.classes.StreamInfo;
import com.ms.dataloaders.ChannelsLoader;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.ConnectivityTester;
import com.ms.helpers.IUserNotifications;
import com.ms.helpers.MyActivities;
import com.ms.helpers.UserMessage;
import com.ms.helpers.UserOperations;
import com.ms.islambox.AccountAndDeviceValidator;
import com.ms.islambox.ChannelDetailActivity;
import com.ms.islambox.R;
import com.ms.util.ImageCache;
import com.ms.util.ImageFetcher;
import com.ms.util.ImageResizer;

import java.util.ArrayList;
import java.util.List;

public class PackageChannelsFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<List<StreamInfo>> {

	 private View _rootView;

    private static final String TAG = PackageChannelsFragment.class.getSimpleName();
     /**
      * Static, so it is shared by all instances and keeps its last value when the arguments lack
      * the key.
      */
     public static String _packageID=null;
     private GridView _channelGridView;
    private ImageFetcher _imageFetcher;
	  /**
	   * Placeholder bitmap shown while a thumbnail loads; it is decoded in initCache.
	   */
	  Bitmap _pictureHolder;
	  /**
	   * Filled in onLoadFinished; the click and long-press handlers index it by grid position.
	   */
	  List<StreamInfo> _channels=null;
	  private UserMessage _userMessage;
	  /**
	   * Created in onCreateView and shown by the focus and selection listeners over the
	   * highlighted cell.
	   */
	  PopupTooltip popUp;
	  
	  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 // getArguments() must not be null, so this fragment has to be created with an arguments
		 // Bundle.
		 if (getArguments().containsKey("packageId")) {
			 _packageID = getArguments().getString("packageId");
	        }
		
		 _userMessage = new UserMessage(getActivity(),true);
		 
		// Written before the loader starts. The long-press handler falls back to this field when a
		// channel has no package id.
		ChannelsLoader.PackageId = _packageID;

	    ConnectivityTester internet = new ConnectivityTester(getActivity());
	    if(internet.isConnected()){	    	
	    	// This uses the fragment's own loader manager, so no earlier package's channels reach
	    	// this fragment before its fetcher and view exist.
	    	getLoaderManager().initLoader(0,  null,  this);
			getLoaderManager().getLoader(0).forceLoad();
			
		}else{
			internet.detectInternetConnection();			
		} 
		 
        // Builds _imageFetcher. onResume, onPause and onDestroy use it without null checks, so it
        // has to exist from onCreate on.
        initCache();
        
        
        
       
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		_rootView = inflater.inflate(
				R.layout.fragment_package_channels, container, false);
		popUp = new PopupTooltip(this.getActivity());
	   
		return _rootView;
	}
	
	@Override
	public Loader<List<StreamInfo>> onCreateLoader(int arg0, Bundle arg1) {
		// Built from the context alone; no package id is passed in.
		return new ChannelsLoader(getActivity());
		
	}
	@Override
	public void onLoadFinished(Loader<List<StreamInfo>> arg0, List<StreamInfo> channels) {
		// A null list means the fetch failed, and the retry/cancel popup is shown.
		if(channels!=null){
			_channels = channels;
			// The cast requires the loader to return an ArrayList, or it throws
			// ClassCastException.
			ChannelAdaptor channelAdaptor = new ChannelAdaptor(getActivity(), R.layout.childlistitem,(ArrayList<StreamInfo>)channels, _imageFetcher);
			// The grid is looked up only here, so _channelGridView stays null until the first
			// successful load.
			_channelGridView = ((GridView)_rootView.findViewById(R.id.channel_gridView));
	        _channelGridView.setSelector(R.drawable.channel_item_selector);
			_channelGridView.setOnItemClickListener(Listener);
			_channelGridView.setOnFocusChangeListener(FocusChangeListener);
            
            _channelGridView.setOnItemSelectedListener(SelectedListener);            
			_channelGridView.setAdapter(channelAdaptor);
			_channelGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
			{
			    @Override
			    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id)
			    {
					Log.d(TAG, "onItemLongClick: ");
					// When offline, nothing happens, but the handler still returns true.
					if(AppStatus.isInternetAvailable(PackageChannelsFragment.this.getActivity())){
						UserOperations _userOperations = new UserOperations(PackageChannelsFragment.this.getActivity(), false );
				         _userOperations.get_inUSeEmail();
				         			
				         			Intent intent =  new Intent().setClass(PackageChannelsFragment.this.getActivity() , AccountAndDeviceValidator.class);
				    				intent.putExtra("Title", _channels.get(pos).get_title());
				    				
				    				intent.putExtra("Description", _channels.get(pos).get_description());
				    				intent.putExtra("streamUrl", _channels.get(pos).get_streamUrl());
				    				intent.putExtra("submitRequest", "true");
				    				intent.putExtra("deviceId", 	CommonMethods.getDeviceID(PackageChannelsFragment.this.getActivity()));
				    				intent.putExtra("ischannel", "true");
				    				
				    				// Prefer the channel's own package, fall back to the loader's package
				    				String _packgId=_channels.get(pos).get_packageId();
				    				if(_packgId!=null && !_packgId.equals(""))
				    				intent.putExtra("packageId", _packgId);
				    				else
				    				intent.putExtra("packageId", ChannelsLoader.PackageId);
				    				
				    				// 2 * (60 * 60 * 1000) = 7,200,000 ms, which is two hours.
				    				intent.putExtra("videoIdleTime",  String.valueOf(2* (60 * 60 *1000)));	
				    				intent.putExtra("StreamType", "com.islambox.CHANNEL");                                         
				    				// Sends the SD image, while a normal tap sends the detail
				    				// image.
				    				intent.putExtra("detail_image", _channels.get(pos).get_sdImage());
				    				// NO_HISTORY keeps the validator off the back stack after the
				    				// user leaves it.
				    				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				    				startActivity(intent);
			          }

							
			
		            // Returning true consumes the long press, so no item click follows it.
		            return true;
			     }
			 });   
               
		}else{
			_userMessage.showInternetNotAvailablePopup(RetryListener, CancelListener);
		}
	}

	@Override
	public void onLoaderReset(Loader<List<StreamInfo>> arg0) {
		
	}
	/**
	 * A normal tap opens ChannelDetailActivity with the Channels content type and the channel's
	 * id, stream, title, description and detail image.
	 */
	private AdapterView.OnItemClickListener Listener = new AdapterView.OnItemClickListener() {
		
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 Intent channelDetail =
	                        new Intent(PackageChannelsFragment.this.getActivity(), ChannelDetailActivity.class);
	                channelDetail.putExtra("ContentType", MyActivities.Channels);
	                channelDetail.putExtra("contentID", _channels.get(position).get_id());
	                channelDetail.putExtra("streamUrl", _channels.get(position).get_streamUrl());
	                channelDetail.putExtra("channeltitle", _channels.get(position).get_title());
	                channelDetail.putExtra("channelDescription", _channels.get(position).get_description());
	                 
	                channelDetail.putExtra("detail_image", _channels.get(position).get_detailImage());
	                startActivity(channelDetail); 
	                
	                
			}
		};
    
 @Override
public void onDestroy() {
    super.onDestroy();
    _imageFetcher.closeCache();
    try
    {
    // Dismisses a visible tooltip so its window does not outlive the fragment.
    if(popUp!=null && popUp.getWindow().isShowing()){
    	popUp.getWindow().dismiss();
    	popUp = null;
    }
    }catch (NullPointerException e) {
	}
}

    @Override
    public void onResume() {
        super.onResume();
        // Clears the early-exit flag so the fetcher finishes its image tasks again after a pause.
        _imageFetcher.setExitTasksEarly(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the early-exit flag and flushes the cache while the fragment is not visible.
        _imageFetcher.setExitTasksEarly(true);
        _imageFetcher.flushCache();
        
    }



    /**
     * The cache is named "thumbs". The fetcher requests 254x191 images, while the placeholder is
     * decoded at 254x151. The cache is attached through the activity's support FragmentManager.
     */
    private void initCache() {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), "thumbs");
        // Set memory cache to 25% of app memory
        cacheParams.setMemCacheSizePercent(getActivity(), 0.25f);

        _imageFetcher = new ImageFetcher(getActivity(), 254, 191);
        _pictureHolder = ImageResizer.decodeSampledBitmapFromResource(getResources(),
	    		 R.drawable.thumb_loading_small
             , 254, 151);
        _imageFetcher.setLoadingImage(_pictureHolder);
        _imageFetcher.setImageFadeIn(false);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        _imageFetcher.addImageCache(fragmentManager, cacheParams);
    }
    
    private DialogInterface.OnClickListener RetryListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int witch) {

			// initLoader with id 0 returns the existing loader if there is one, so forceLoad
			// repeats the fetch for the package stored on ChannelsLoader.
			getLoaderManager().initLoader(0,  null,  PackageChannelsFragment.this);
			getLoaderManager().getLoader(0).forceLoad();
			dialog.dismiss();
		}
	};

	/**
	 * The host activity must implement IUserNotifications for this cast to succeed.
	 */
	private DialogInterface.OnClickListener CancelListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int witch) {
			((IUserNotifications)getActivity()).closeActivity();
		}
	};

	private View.OnFocusChangeListener FocusChangeListener = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View arg0, boolean hasFocus) {
			// Losing focus hides the tooltip and returns, so the show branch runs only when the
			// grid gains focus.
			if(hasFocus==false)
			{
				if(popUp!=null && popUp.getWindow().isShowing()){
					popUp.getWindow().dismiss(); 		
				}
				return;
			}	if(hasFocus)
				 {
				 try
				 {
					   // Shows the tooltip over the currently selected cell. Any exception, for
					   // example when no cell is selected, is printed and ignored.
					   popUp.show(_channelGridView.getSelectedView());
				 }
				 catch (Exception e) {
					e.printStackTrace();
				 }
				 }
		
	}
	};
	
 	private AdapterView.OnItemSelectedListener SelectedListener = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, 
            int position, long id) {
        
            // The tooltip moves to each newly selected cell; a null view leaves it where it is.
            if(view!=null)
            {
            	popUp.show(view);
            }
            
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) { 
            // Clearing the selection leaves the tooltip as it is.
            return; 
        }
	};

}
