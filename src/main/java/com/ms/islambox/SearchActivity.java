/*
 * Shows search results for the word passed in the launching intent, split into a channel grid and
 * a VOD grid. onCreate chooses which package to query from contentType (and, for Favorite, from
 * ConstantKeys.BACKGROUNDACTIVITY), sorts each cursor row into a Channel or a VOD by column 8,
 * then builds the image fetcher before handing both lists to adapters. The click listeners read
 * those same lists by grid position to fill the next activity's extras. One PopupTooltip is shared
 * by the focus and selection listeners of both grids and is dismissed in onDestroy.
 */
package com.ms.islambox;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.GridView;
import android.widget.Toast;

import com.ms.adaptor.ChannelAdaptor;
import com.ms.adaptor.VodsAdaptor;
import com.ms.classes.Channel;
import com.ms.classes.PopupTooltip;
import com.ms.classes.StreamInfo;
import com.ms.classes.VOD;
import com.ms.database.DatabaseHelper;
import com.ms.fragments.PackageChannelsFragment;
import com.ms.fragments.PackageVodsFragment;
import com.ms.helpers.ConstantKeys;
import com.ms.helpers.Log;
import com.ms.helpers.MyActivities;
import com.ms.util.ImageCache;
import com.ms.util.ImageFetcher;
import com.ms.util.ImageResizer;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends LeftNavbarActivity {

	private GridView _chlGridView;
	private GridView _vodGridView;
	private String _search;
	private PopupTooltip _popUp;
	/**
	 * Holds only Channel rows; ChlListener indexes it by grid position, so its order must match
	 * the channel adapter's.
	 */
	private List<StreamInfo> _streamInfo = null;
	private List<VOD> _vods = null;
	private Cursor _cursor = null;
	private ImageFetcher _imageFetcher;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.search_activity);

		// Opened at the database step and always closed in the finally block, including after the
		// early return for an empty search word.
		DatabaseHelper myDbHelper = new DatabaseHelper(this);

		try{

			Bundle bundle = this.getIntent().getExtras();

			if(bundle != null)
			{
				_search = bundle.getString("searchWord");

				// An empty word shows the toast and returns before any grid gets an adapter or the
				// popup is created, so both stay unset.
				if( _search.length()==0){

					Toast.makeText(getBaseContext(), "No Result Found", Toast.LENGTH_SHORT).show();

					return;
				}
			}


			_popUp = new PopupTooltip(SearchActivity.this);

			myDbHelper.openDataBase();

			// The package ID comes from static fields of the two fragments; a contentType matching
			// none of the three branches, or a Favorite with another background activity, leaves
			// _cursor null and reaches the toast in the else branch.
			if(contentType.equals(MyActivities.Channels)){

				_cursor = myDbHelper.getDataEx(PackageChannelsFragment._packageID,_search);

			}else if(contentType.equals(MyActivities.VODs)){

				_cursor = myDbHelper.getDataEx(PackageVodsFragment._packageID,_search);

			}else if(contentType.equals(MyActivities.Favorite)){

				if (ConstantKeys.BACKGROUNDACTIVITY.equalsIgnoreCase("ChannelActivity")) {

					_cursor = myDbHelper.getDataEx(PackageChannelsFragment._packageID,_search);

				} else if (ConstantKeys.BACKGROUNDACTIVITY.equalsIgnoreCase("VodActivity")) {

					_cursor = myDbHelper.getDataEx(PackageVodsFragment._packageID,_search);

				}
			}



			if(_cursor!=null){

				_streamInfo = new ArrayList<StreamInfo>();
				_vods = new ArrayList<VOD>();

				// On an empty cursor moveToFirst is false, so both lists stay empty and the toast
				// after the adapters fires.
				if (_cursor.moveToFirst()) {

					if( _cursor.getCount()==0){

						Toast.makeText(getBaseContext(), "No Result Found", Toast.LENGTH_SHORT).show();

					}

					do{

						// Column 8 marks the row type: "channel" in any case builds a Channel,
						// anything else a VOD. Columns used are 0 id, 1 package, 2 title, 3
						// description, 4 stream URL, 5 category, 6 SD image, 7 detail image; VOD
						// rows skip 0 and 4.
						if (_cursor.getString(8).equalsIgnoreCase("channel")) {

							Channel channels = new Channel();
							channels.set_id(_cursor.getString(0));
							channels.set_packageId(_cursor.getString(1));
							channels.set_title(_cursor.getString(2));
							channels.set_description(_cursor.getString(3));
							channels.set_streamUrl(_cursor.getString(4));
							channels.set_sdImage(_cursor.getString(6));
							channels.set_detailImage(_cursor.getString(7));
							_streamInfo.add(channels);

							Log.d("Channels",_cursor.getString(2)+" "+_cursor.getString(1));

						}else{

							VOD vod = new VOD();
							vod.set_packgId(_cursor.getString(1));
							vod.setTitle(_cursor.getString(2));
							vod.setDescription(_cursor.getString(3));
							vod.setCategoryId(_cursor.getString(5));
							vod.setSdImage(_cursor.getString(6));
							vod.set_detailIamge(_cursor.getString(7));
							_vods.add(vod);

							Log.d("Vods",_cursor.getString(2)+" "+_cursor.getString(1));
						}

					} while (_cursor.moveToNext());
				}
				// Safe to close here because every needed value has been copied into the lists.
				_cursor.close();

				// Must run before the adapters are built, since both receive _imageFetcher.
				initCeche();

				// The cast holds because _streamInfo was created as an ArrayList just above.
				ChannelAdaptor channelAdapter = new ChannelAdaptor(this,R.layout.childlistitem, (ArrayList<StreamInfo>)_streamInfo,_imageFetcher);

				_chlGridView = (GridView)findViewById(R.id.search_channels_gridView);
				_chlGridView.setSelector(R.drawable.channel_item_selector);

				_chlGridView.setAdapter(channelAdapter);
				_chlGridView.setOnItemClickListener(ChlListener);
				_chlGridView.setOnFocusChangeListener(ChlFocusChangeListener);
				_chlGridView.setOnItemSelectedListener(ChlSelectedListener);

				VodsAdaptor vodAdapter = new VodsAdaptor(this,R.layout.childlistitem, (ArrayList<VOD>)_vods,_imageFetcher);

				_vodGridView = (GridView)findViewById(R.id.search_vods_gridView);
				_vodGridView.setSelector(R.drawable.channel_item_selector);

				_vodGridView.setAdapter(vodAdapter);
				_vodGridView.setOnItemClickListener(VodListener);
				_vodGridView.setOnFocusChangeListener(VodFocusChangeListener);
				_vodGridView.setOnItemSelectedListener(VodSelectedListener);

				// Both grids are still wired up when empty, so the toast is the only sign of no
				// results.
				if(_vods.isEmpty() && _streamInfo.isEmpty()){

					Toast.makeText(getBaseContext(), "No Result Found", Toast.LENGTH_SHORT).show();
				}
			}

			else{

				Toast.makeText(getBaseContext(), "No Result Found", Toast.LENGTH_SHORT).show();
			}

		}
		catch (Exception e) {

			// Any exception stops the rest of the setup, so a grid may be left without an adapter
			// or listeners.
			e.printStackTrace();

		} finally {

			myDbHelper.close();
		}

	}

	private void initCeche(){

		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, "thumbs");

		// Set memory cache to 25% of app memory
		cacheParams.setMemCacheSizePercent(this, 0.25f);

		// The ImageFetcher takes care of loading images into our ImageView children asynchronously
		_imageFetcher = new ImageFetcher(this, 254, 191);
		// The placeholder is decoded at 254x151 while the fetcher targets 254x191, so loading
		// thumbnails are shorter than loaded ones.
		Bitmap mPlaceHolderBitmap = ImageResizer.decodeSampledBitmapFromResource(getResources(), R.drawable.thumb_loading_small, 254, 151);
		_imageFetcher.setLoadingImage(mPlaceHolderBitmap);

		// With fade-in off, a fetched image replaces the placeholder at once.
		_imageFetcher.setImageFadeIn(false);

		FragmentManager fragmentManager = getSupportFragmentManager();
		_imageFetcher.addImageCache(fragmentManager, cacheParams);
	}

	/**
	 * Sends the selected channel's fields to ChannelDetailActivity; position maps straight into
	 * _streamInfo.
	 */
	private OnItemClickListener ChlListener = new OnItemClickListener() {


		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Intent i = new Intent(SearchActivity.this, ChannelDetailActivity.class);
			i.putExtra("ContentType", MyActivities.Channels);
			i.putExtra("packageId", _streamInfo.get(position).get_packageId());
			i.putExtra("contentID", _streamInfo.get(position).get_id());
			i.putExtra("streamUrl", _streamInfo.get(position).get_streamUrl());
			i.putExtra("channeltitle", _streamInfo.get(position).get_title());
			i.putExtra("channelDescription", _streamInfo.get(position).get_description());
			i.putExtra("detail_image", _streamInfo.get(position).get_detailImage());			

			startActivity(i);

		}
	};

	/**
	 * Sends the selected VOD to VodsProgramActivity, passing its category ID instead of a content
	 * ID or stream URL.
	 */
	private OnItemClickListener VodListener = new OnItemClickListener() {


		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Intent i = new Intent(SearchActivity.this, VodsProgramActivity.class);
			i.putExtra("ContentType", MyActivities.VODs);
			i.putExtra("packageId", _vods.get(position).get_packgId());
			i.putExtra("categoryId", _vods.get(position).getCategoryId());				
			i.putExtra("vodtitle",   _vods.get(position).getTitle());
			i.putExtra("voddescription", _vods.get(position).getDescription());
			i.putExtra("detail_image",  _vods.get(position).get_detailIamge());

			startActivity(i);

		}
	};

	/**
	 * Losing focus hides the tooltip only if it is showing; gaining focus shows it on the grid's
	 * currently selected item.
	 */
	private OnFocusChangeListener ChlFocusChangeListener = new OnFocusChangeListener() {

		public void onFocusChange(View v, boolean hasFocus) {

			if (!hasFocus) {

				if (_popUp != null && _popUp.getWindow().isShowing()) {

					_popUp.getWindow().dismiss();

				}

			} else {

				_popUp.show(_chlGridView.getSelectedView());

			}

		}
	};


	/**
	 * Moves the tooltip with the selection as the user steps through the channel grid; a null view
	 * is ignored.
	 */
	private OnItemSelectedListener ChlSelectedListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			if (view != null) {

				_popUp.show(view);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {


		}
	};


	/**
	 * Same focus handling as the channel grid, anchored to the VOD grid's selected item.
	 */
	private OnFocusChangeListener VodFocusChangeListener = new OnFocusChangeListener() {

		public void onFocusChange(View v, boolean hasFocus) {

			if (!hasFocus) {

				if (_popUp != null && _popUp.getWindow().isShowing()) {

					_popUp.getWindow().dismiss();

				}

			} else {

				_popUp.show(_vodGridView.getSelectedView());

			}

		}
	};


	/**
	 * Keeps the shared tooltip on the selected VOD as the selection moves.
	 */
	private OnItemSelectedListener VodSelectedListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			if (view != null) {

				_popUp.show(view);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {


		}
	};


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Calls finish after the default back handling so the activity ends even if the superclass
		// keeps it.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when onCreate returned early, threw, or got no cursor, since initCeche runs only on
		// the cursor path.
		if (_imageFetcher != null) {
			_imageFetcher.closeCache();
		}

		// _popUp is null if onCreate stopped before creating it; a NullPointerException from
		// getWindow is swallowed so teardown still completes.
		try
		{
			if (_popUp != null && _popUp.getWindow().isShowing()) {

				_popUp.getWindow().dismiss();
				_popUp = null;

			}
		} catch (NullPointerException ex) {

		}

	}
}
