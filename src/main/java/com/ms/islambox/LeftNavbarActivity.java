/*
 * Base screen for the app's activities with a left navigation bar. It builds that bar, fills it
 * with tabs that open the content activities, serves one settings menu as a popup or as the
 * options menu, and shows banner ads after the user has been idle. setupBar creates the bar
 * through getLeftNavBar, makes the user helpers, adds the tabs, prepares the image cache and
 * starts a thread that fetches banner details. A java.util.Timer, started from onResume and
 * stopped in onPause, onStop and while an ad is open, compares the current time with _lastUsed.
 * When the idle limit passes, it posts Timer_Tick to the UI thread, which shows the next banner in
 * a popup.
 */
package com.ms.islambox;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.example.google.tv.leftnavbar.LeftNavBar;
import com.ms.classes.Banner;
import com.ms.helpers.AddRemoveServiceThread;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.ConnectivityTester;
import com.ms.helpers.DownloadImageTask;
import com.ms.helpers.IUPDATE;
import com.ms.helpers.IUserNotifications;
import com.ms.helpers.Log;
import com.ms.helpers.MyActivities;
import com.ms.helpers.ServiceOperation;
import com.ms.helpers.UserMessage;
import com.ms.helpers.UserOperations;
import com.ms.helpers.UsercastInfoThread;
import com.ms.util.ImageCache;
import com.ms.util.ImageFetcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LeftNavbarActivity extends FragmentActivity implements PopupMenu.OnMenuItemClickListener, IUserNotifications, IUPDATE {

	public static final String TAG = "LeftNavbarActivity";
	/**
	 * Static, so every instance of this class and its subclasses shares these references; each
	 * call to setupTabs overwrites them with the tabs of the current bar.
	 */
	protected static ActionBar.Tab tabChannel;
	protected static ActionBar.Tab tabVods;
	protected static ActionBar.Tab tabFavorite;
	protected static ActionBar.Tab tabAboutUS;
	protected static ActionBar.Tab tabMoreApps;
	protected static ActionBar.Tab setting;
	private LeftNavBar mLeftNavBar;
	public static String Email = null;
	public static String TabStatus = null;
	/**
	 * Cleared just before setupTabs selects a tab from the incoming intent, so the listener skips
	 * launching an activity for that selection; the listener sets it back to true after every
	 * selection.
	 */
	private boolean _callTabSelectionCode = true;
	/**
	 * Static copy of the "ContentType" extra from the intent that opened the screen, written in
	 * setupTabs.
	 */
	public static String contentType;
	/**
	 * Null whenever no idle timer is running; closeBannerTimer cancels it and resets it to null,
	 * and scheduleAdTimer replaces it.
	 */
	private Timer myFreeTimeCounter = null;
	private ImageView currentBannerImage = null;
	/**
	 * Index of the banner that UpdateBannerImage will show next; it goes back to 0 once it passes
	 * the end of BannerInfo.
	 */
	private int currentBanner = 0;
	protected UserOperations _userOperations;

	// -Banner-
	private UsercastInfoThread bannerinfothread;
	private UserMessage _userMessage;
	protected ImageFetcher _imageFetcher;
	// 4mints
	private long _adIdleTime = 240000; // In Milli Seconds
	/**
	 * Replaced as a whole by UpdateBanner and set to null by doCleanup; UpdateBannerImage treats
	 * null or empty as "use the built-in banner".
	 */
	private List<Banner> BannerInfo = new ArrayList<Banner>();
	/**
	 * Time of the last touch or key event, in milliseconds. The UI thread writes it, and the timer
	 * thread reads it in TimerMethod.
	 */
	private long _lastUsed = 0;
	protected ConnectivityTester internet;

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		// The OK listener is empty because the dialog dismisses itself when its button is pressed.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Low memory..");
		alertDialog
				.setMessage("This device is currently experiencing Low memory. Please close other unnecessary applications running in the background and then try again.");
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();

	}

	// Reference to Left Navbar. Contains Search, ActionBar and Navigation.
	private LeftNavBar getLeftNavBar() {
		// Created lazily on first use. setupBar, setupTabs and flipOption all go through here, so
		// each activity instance has one bar.
		if (mLeftNavBar == null) {
			mLeftNavBar = new LeftNavBar(this);
			mLeftNavBar.setOnClickHomeListener(new View.OnClickListener() {
				public void onClick(View view) {
				}
			});

			// Background Drawable for Left Navbar
			mLeftNavBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bar_background));
			mLeftNavBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

			// Flip Feature for Left Navbar in Auto Expand
			flipOption(LeftNavBar.DISPLAY_AUTO_EXPAND);
			flipOption(128);

		}
		return mLeftNavBar;

	}

	/**
	 * Checking application is running on Google Tv or android
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isGoogleTV(Context context) {
		return context.getPackageManager().hasSystemFeature("com.google.android.tv");
	}

	/**
	 * Setup left navbar and menu items - setup content and login/signup button
	 */
	public void setupBar() {
		// The helpers are created before setupTabs because the tab listener checks _userOperations
		// for the Favorites tab. _userMessage must exist before scheduleAdTimer will start the
		// idle timer.
		ActionBar bar = getLeftNavBar();
		// Set Display as false for displaying Title
		bar.setDisplayShowTitleEnabled(false);
		
		// Initiating user operation object for   login/logout related activities
		_userOperations = new UserOperations(this, false);
		_userMessage = new UserMessage(this, false);
		
		// Initiating menu items
		this.invalidateOptionsMenu();

		// Setup tabs for channels,vods,favorites,moreapps and aboutus
		setupTabs();
		
		//Init imagepool to show banner
		initCache();
		
		//Load banners image for banner screen
		loadBanners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new instance is made on every resume. The menu handlers therefore find one even when
		// setupBar has not run yet.
		_userOperations = new UserOperations(this, false);
		_lastUsed = System.currentTimeMillis();
		// Starts the idle check every time the screen returns to the foreground; scheduleAdTimer
		// also resets the idle clock.
		scheduleAdTimer();
		IslamBoxApplication.setBrightness(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "OnPause");
		// Stops polling while the screen is not in the foreground, so no ad is posted behind
		// another activity.
		closeBannerTimer();
	}

	@Override
	protected void onStop() {
		Log.d(TAG, "OnStop");
		closeBannerTimer();

		super.onStop();
		// Banner data is dropped only when the activity is really finishing, not when it is just
		// moved to the background.
		if (isFinishing()) {
			doCleanup();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void doCleanup() {
		closeBannerTimer();
		// Leaves BannerInfo null, which UpdateBannerImage handles by falling back to the built-in
		// banner.
		BannerInfo = null;

	}

	/**
	 * Setup tabs for channels,vods,favorites and aboutus; the more apps tab is
	 * created but not added to the bar
	 */
	private void setupTabs() {
		ActionBar bar = getLeftNavBar();
		// Clears any earlier tabs so that a repeated setupBar call does not add duplicates.
		bar.removeAllTabs();
		tabChannel = bar.newTab().setText("Channels").setIcon(R.drawable.channel_tab)
				.setTabListener(tabClickeListener);
		tabChannel.setTag(MyActivities.Channels);
		// Adding with false does not select the tab, so the listener does not fire while the bar
		// is being built.
		bar.addTab(tabChannel, false);

		tabVods = bar.newTab().setText("Vods").setIcon(R.drawable.vods_tab).setTabListener(tabClickeListener);
		tabVods.setTag(MyActivities.VODs);
		bar.addTab(tabVods, false);

		tabFavorite = bar.newTab().setText("Favorites").setIcon(R.drawable.favorite_tab)
				.setTabListener(tabClickeListener);
		tabFavorite.setTag(MyActivities.Favorite);
		bar.addTab(tabFavorite, false);

		tabMoreApps = bar.newTab().setText("More Apps").setIcon(R.drawable.more_apps_tab)
				.setTabListener(tabClickeListener);
		tabMoreApps.setTag(MyActivities.MoreApps);

		tabAboutUS = bar.newTab().setText("About Us").setIcon(R.drawable.about_us_tab)
				.setTabListener(tabClickeListener);
		tabAboutUS.setTag(MyActivities.AboutUs);
		bar.addTab(tabAboutUS, false);
		
		//Get Intents for selecting tab
		Bundle extras = getIntent().getExtras();
		// With extras present, the tab matching "ContentType" is selected with
		// _callTabSelectionCode cleared. The bar then highlights the current screen without
		// starting it again.
		if (extras != null) {
			
			//Get Content type details
			contentType = extras.getString("ContentType");
			//Set select the tab 
			_callTabSelectionCode = false;
			if (contentType.equals(MyActivities.Channels)) {
				tabChannel.select();
			} else if (contentType.equals(MyActivities.VODs)) {
				tabVods.select();
			} else if (contentType.equals(MyActivities.Favorite)) {
				tabFavorite.select();
			} else if (contentType.equals(MyActivities.AboutUs)) {
				tabAboutUS.select();
			} else if (contentType.equals(MyActivities.MoreApps)) {
				tabMoreApps.select();
			}

		} else {
			// if Intent value is null selct channel tab 
			tabChannel.select();
		}

	}

	/**
	 * When activity is on User Interaction Get current Time in Mill second
	 * Return type void
	 */
	public void onUserInteraction() {
		super.onUserInteraction();
		// Every touch or key event restarts the idle period that TimerMethod measures.
		_lastUsed = System.currentTimeMillis();
	}

	/**
	 * Fetch banner details 
	 */
	private void loadBanners() {
		// Runs in the background, so an ad shown before the banner list arrives falls back to the
		// built-in image.
		bannerinfothread = new UsercastInfoThread(this, UsercastInfoThread.GET_ALL_BANNERS, 0, null, CommonMethods.getDeviceName(this));
		bannerinfothread.start();
	}

	/**
	 * Keeps the banner details that the banner thread brings for the ad popup
	 */
	public void UpdateBanner(List<Banner> banners) {
		BannerInfo = banners;
	}

	private void initCache() {

		// The cache is named "thumbs" and may use up to a quarter of the app's memory; the fetcher
		// is tied to the fragment manager so it can keep the cache.
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, "thumbs");

		// Set memory cache to 25% of app memory
		cacheParams.setMemCacheSizePercent(this, 0.25f);

		_imageFetcher = new ImageFetcher(this, 780, 266);
		_imageFetcher.setImageFadeIn(false);
		FragmentManager fragmentManager = getSupportFragmentManager();
		_imageFetcher.addImageCache(fragmentManager, cacheParams);
	}

	/**
	 * Set view with banner image details and show it in the ad popup 
	 */
	private void UpdateBannerImage() {

		// -Banner-
		currentBannerImage = new ImageView(this);
		currentBannerImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Example with 3 banners: calls show indexes 0, 1 and 2. On the fourth call currentBanner
		// is 3, which is at least the size 3, so it resets to 0 and shows the built-in banner. The
		// fifth call shows index 0 again.
		if (BannerInfo == null || BannerInfo.size() == 0 || currentBanner >= BannerInfo.size()) {
			currentBanner = 0;
			// The local drawable appears at once, and DownloadImageTask replaces it when the
			// remote image finishes loading.
			currentBannerImage.setImageResource(R.drawable.banner1);
			_imageFetcher.setLoadingImage(R.drawable.banner1);
			new DownloadImageTask(currentBannerImage).execute("http://www.appvendor.example/images/appresources/banner1.png");

		} else {
			_imageFetcher.loadImage(BannerInfo.get(currentBanner).get_imagePath(), currentBannerImage);
			// Moves forward only after a real banner, so the fallback branch is what wraps the
			// cycle.
			currentBanner = currentBanner + 1;
		}

		// Stops the idle timer while the popup is open, so ticks cannot stack a second ad on top
		// of it.
		closeBannerTimer();
		_userMessage.showAdPopup(currentBannerImage, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dismissing the ad through its button restarts the timer and the idle clock.
				scheduleAdTimer();
			}
		});

	}


	/**
	 * Restart the idle check, run every 5 seconds 
	 */
	private void scheduleAdTimer() {
		// Cancels any running timer first, so at most one timer polls at a time.
		closeBannerTimer();
		// A screen that has not set up the bar (SearchActivity) has no banner to show.
		if (_userMessage == null) {
			return;
		}
		// Idle time is counted from now, so a resumed or dismissed screen gets the full 240
		// seconds again.
		_lastUsed = System.currentTimeMillis();
		myFreeTimeCounter = new Timer();
		// The Timer runs TimerMethod on its own background thread, first after 5 seconds and then
		// every 5 seconds.
		myFreeTimeCounter.schedule(new TimerTask() {
			@Override
			public void run() {
				TimerMethod();
			}

		}, 5000, 5000);
	}

	/**
	 * Calculate idel time passed 
	 */
	private void TimerMethod() {
		// Example: with the last use at time 0, the ticks at 5 s through 240 s find idle at most
		// 240000, which is not greater. The tick at 245 s finds 245000, which is greater, and the
		// ad is posted.
		long idle = System.currentTimeMillis() - _lastUsed;
		if (idle > _adIdleTime) {
			// Views can only be built on the UI thread, so the ad is posted there.
			// UpdateBannerImage then cancels this timer, so one idle period gives one ad.
			this.runOnUiThread(Timer_Tick);
		}
	}

	private void closeBannerTimer() {
		if (myFreeTimeCounter != null) {
			myFreeTimeCounter.cancel();
			myFreeTimeCounter = null;
		}
	}

	/**
	 * General implementation. Will catch when the hardware menu button is
	 * clicked and open the Settings popup.
	 */
	@Override
	public void openOptionsMenu() {
		// On non-TV devices whose Build.MODEL does not match the model string resource, the
		// settings menu opens as a popup anchored to R.id.menu. On other devices the framework's
		// options menu opens.
		if (!CommonMethods.isGoogleTV(getBaseContext())
				&& !getResources().getString(R.string.model).equalsIgnoreCase(Build.MODEL)) {
			if (!CommonMethods.isGoogleTV(getBaseContext())) { // Assure that
																// it's not a
																// TV
				View v = getWindow().getDecorView().findViewById(R.id.menu);
				showPopup(v);
			}
		} else {
			super.openOptionsMenu();
		}
	}

	/**
	 * Helper method for selecting and deselecting the ActionBar options and
	 * verifying if it has been selected or not. This method will be used for
	 * both Left Side Bar and ActionBar.
	 */
	protected void flipOption(int option) {
		ActionBar bar = getLeftNavBar();
		// Example: if the bar's options already contain the bit, setDisplayOptions(0, option)
		// clears it; if not, setDisplayOptions(option, option) sets it. The mask keeps all other
		// bits unchanged.
		boolean hadOption = (bar.getDisplayOptions() & option) != 0;
		bar.setDisplayOptions(!hadOption ? option : 0, option);
	}

	/**
	 * Shows the Settings Popup
	 * 
	 * @param v
	 *            - the view
	 */
	public void showPopup(View v) {
		// Uses the same settings_form menu as the options menu. Clicks go to onMenuItemClick
		// through this activity.
		PopupMenu popup = new PopupMenu(this, v);
		MenuInflater inflater = popup.getMenuInflater();
		popup.setOnMenuItemClickListener(this);
		inflater.inflate(R.menu.settings_form, popup.getMenu());
		popup.show();
	}

	/**
	 * Creates the menu and sets all show-as-action items
	 * 
	 * @param menu
	 *            - the current menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settings_form, menu);
		// These items must exist in settings_form, because findItem's result is used without a
		// null check.
		menu.findItem(R.id.option_personalization).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.findItem(R.id.option_privacy_policy).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.findItem(R.id.option_review_google_play_store).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.findItem(R.id.option_help).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	/**
	 * Handles menu item selections
	 * 
	 * @param item
	 *            - the menu item that has been clicked.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection

		int itemID = item.getItemId();
		// Items not listed here fall through, and the method still returns true, so every
		// selection counts as handled.
		switch (itemID) {

		case R.id.option_account_info:
			// The account item becomes sign-out for a logged-in user and the login form for
			// everyone else.
			if (_userOperations.isUserLoggedIn()) {
				showSignOutDialog();
			} else {
				_userOperations.showLoginForm(true);
			}
			break;
		case R.id.option_clear_favorites:
			if (_userOperations.isUserLoggedIn()) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(LeftNavbarActivity.this);
				alertDialog.setMessage("Are you sure you want to clear the favorites?");
				alertDialog.setTitle("Clear Favorites");
				alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The remote clear runs on its own thread, and the local "favorites"
						// preferences are cleared at once without waiting for it.
						AddRemoveServiceThread removeFavThread = new AddRemoveServiceThread(LeftNavbarActivity.this,
								ServiceOperation.ClearFavorites, null, _userOperations.get_inUSeEmail(), null, null);
						removeFavThread.start();
						_userOperations.clearPreferences("favorites");

					}
				});

				alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				alertDialog.show();
			} else {
				_userOperations.showLoginForm(true);
			}

			break;
		case R.id.option_help:
			// Help is not opened directly; an AddRemoveServiceThread runs the HelpUrl operation
			// with the device ID.
			AddRemoveServiceThread comingSoon = new AddRemoveServiceThread(this, ServiceOperation.HelpUrl, "TVChannels",
					getResources().getString(R.string.google_tv_v2), CommonMethods.getDeviceID(this));
			comingSoon.start();

			break;
		case R.id.option_privacy_policy:
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(
					R.string.privacy_policy_url)));
			startActivity(browserIntent);
			break;
		case R.id.option_review_google_play_store:
			Intent intent = new Intent(Intent.ACTION_VIEW,CommonMethods.getMarketUri(this));
			startActivity(intent);
			break;
		}
		return true;
	}

	public void showSignOutDialog() {
		// The dialog shows the in-use email, and Sign out clears the stored user preferences
		// through UserOperations.
		View view = View.inflate(getBaseContext(), R.layout.sign_out_popup, null);
		TextView inUseText = (TextView) view.findViewById(R.id.txt_inUse_email);
		inUseText.setText("In Use: " + _userOperations.get_inUSeEmail());
		new AlertDialog.Builder(this).setTitle(R.string.account_info).setView(view)
				.setPositiveButton(R.string.Sign_out, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						_userOperations.clearUserPreferences();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {

		// Handles the popup menu items the same way as onOptionsItemSelected, but returns false.
		switch (item.getItemId()) {

		case R.id.option_account_info:
			if (_userOperations.isUserLoggedIn()) {
				showSignOutDialog();
			} else {
				_userOperations.showLoginForm(true);
			}
			break;
		case R.id.option_clear_favorites:
			if (_userOperations.isUserLoggedIn()) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(LeftNavbarActivity.this);
				alertDialog.setMessage("Are you sure you want to clear the favorites?");
				alertDialog.setTitle("Clear Favorites");
				alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						AddRemoveServiceThread removeFavThread = new AddRemoveServiceThread(LeftNavbarActivity.this,
								ServiceOperation.ClearFavorites, null, _userOperations.get_inUSeEmail(), null, null);
						removeFavThread.start();
						_userOperations.clearPreferences("favorites");

					}
				});

				alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				alertDialog.show();
			} else {
				_userOperations.showLoginForm(true);
			}

			break;
		case R.id.option_help:
			AddRemoveServiceThread comingSoon = new AddRemoveServiceThread(this, ServiceOperation.HelpUrl, "TVChannels",
					getResources().getString(R.string.google_tv_v2), CommonMethods.getDeviceID(this));
			comingSoon.start();

			break;
		case R.id.option_privacy_policy:
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(
					R.string.privacy_policy_url)));
			startActivity(browserIntent);
			break;
		case R.id.option_review_google_play_store:
			Intent intent = new Intent(Intent.ACTION_VIEW,CommonMethods.getMarketUri(this));
			startActivity(intent);
			break;
		}
		return false;
	}

	/**
	 * Tab Click Event, we'll handle all type of required logic in this scope.
	 */
	private ActionBar.TabListener tabClickeListener = new ActionBar.TabListener() {
		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

		}

		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

			// Navigation runs only for selections made by the user, or by setupTabs when it
			// selects Channels because the intent has no extras.
			if (_callTabSelectionCode) {
				String tagString = tab.getTag().toString();

				/** Tab Click Event for Channel Button */
				if (tagString.equals(MyActivities.Channels)) {

					Intent channelIntent = new Intent(LeftNavbarActivity.this, ChannelsActivity.class);
					channelIntent.putExtra("ContentType", MyActivities.Channels);
					// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance
					// of the target in the task, so tab switches do not pile up screens.
					channelIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(channelIntent);

					/** Tab Click Event for VOD(Video on Demand) Button */
				} else if (tagString.equals(MyActivities.VODs)) {
					Intent vodsIntent = new Intent(LeftNavbarActivity.this, VodsActivity.class);
					vodsIntent.putExtra("ContentType", MyActivities.VODs);
					vodsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(vodsIntent);

					/** Tab Click Event for Favorite Tab */
				} else if (tagString.equals(MyActivities.Favorite)) {
					// Favorites needs a logged-in user; otherwise only an explanatory dialog
					// appears and no activity is started.
					if (!_userOperations.isUserLoggedIn()) {
						new AlertDialog.Builder(LeftNavbarActivity.this)
								.setTitle("Login")
								.setMessage("You are not logged in please first login to view your favorites")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
					} else {
						Intent favoriteIntent = new Intent(LeftNavbarActivity.this, FavoritesActivity.class);
						favoriteIntent.putExtra("ContentType", MyActivities.Favorite);
						favoriteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(favoriteIntent);
					}

				} else if (tagString.equals(MyActivities.AboutUs)) {
					Intent aboutus = new Intent(LeftNavbarActivity.this, AboutUsActivity.class);
					aboutus.putExtra("ContentType", MyActivities.AboutUs);
					aboutus.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(aboutus);

				}

				else if (tagString.equals(MyActivities.MoreApps)) {
					Intent moreApps = new Intent(LeftNavbarActivity.this, MoreAppsActivity.class);
					moreApps.putExtra("ContentType", MyActivities.MoreApps);
					moreApps.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(moreApps);
				}

				else if (tagString.equals(MyActivities.Settings)) {
					View v = getWindow().getDecorView().findViewById(R.id.menu);
					showPopup(v);
				}
			}
			// Reset after every selection, so a cleared flag suppresses exactly one selection.
			_callTabSelectionCode = true;
		}

		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

		}
	};

	/**
	 * Of the notification and update callbacks, only closeActivity does anything: it finishes the
	 * screen. The others are empty here.
	 */
	@Override
	public void select() {

	}

	@Override
	public void deSelect() {

	}

	@Override
	public void closeActivity() {
		this.finish();
	}

	@Override
	public void loginStatusChanged() {

	}

	@Override
	public void userValidatedSuccessfully(String data) {

	}

	@Override
	public void update() {
	}

	/**
	 * Shows the next banner; posted to the UI thread by the idle timer
	 */
	private Runnable Timer_Tick = new Runnable() {
		// Created once with the activity. TimerMethod posts this same instance each time the idle
		// limit is passed.
		public void run() {
			LeftNavbarActivity.this.UpdateBannerImage();
		}
	};

}
