package com.ms.islambox;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.classes.ProductRate;
import com.ms.classes.StreamInfo;
import com.ms.classes.UserReviews;
import com.ms.dataloaders.VodsLoader;
import com.ms.fragments.EpisodeListFragment;
import com.ms.fragments.UserReviewListFragment;
import com.ms.helpers.AddRemoveServiceThread;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.ConnectivityTester;
import com.ms.helpers.ConstantKeys;
import com.ms.helpers.IUPDATE;
import com.ms.helpers.IUserNotifications;
import com.ms.helpers.Log;
import com.ms.helpers.ServiceOperation;
import com.ms.util.ImageCache;
import com.ms.util.ImageFetcher;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Detail screen for one Vod program: rating, reviews, episodes and the favorite box. Results from
 * service threads arrive through updateStatus and setRating, and are applied to the views by
 * viewUpdateHandler.
 */
public class VodDetailActivity extends LeftNavbarActivity implements IUserNotifications, IUPDATE {

	/**
	 * Null until the first Watch click, then taken from the episode fragment and kept for later
	 * clicks.
	 */
	private List<StreamInfo> _vodEpisodeInfo = null;

	/**
	 * Delays sending a rating. It is replaced on every change, so at most one rating request is
	 * pending.
	 */
	private Timer rateTimer = null;

	/** Variable to store a list of reviews returned from web service */
	private List<UserReviews> reviewList = new ArrayList<UserReviews>();

	/** Variable to store a list of ProductRate returned from web service */
	private List<ProductRate> rating = new ArrayList<ProductRate>();

	/** The waitingfordata. */
	private ProgressDialog waitingfordata;

	/** Control to view/add user's reviews for video/program */
	UserReviewListFragment userReviewFragment;

	/** Loads the Vod image. */
	private ImageFetcher _imageFetcher;

	/** The episode fragment. */
	private EpisodeListFragment fragment;

	/** Store the image url, in case if image loading required. */
	private String _vodImageUrl = "";

	/** Will be true if item is fire by user action. */
	private boolean _isFromUser = false;

	/** To store rating given by user to a Particular Video */
	private float _rating;

	/** TextView to show total rating of a Particular Video */
	private TextView lbl_totalRating;

	/** CheckBox to mark the video as favorite. */
	CheckBox chb_markAsFavorite;

	/** The Rating Bar of Detail Video */
	RatingBar rb_vods;

	/** Button for Watching the Selected Video from the Detail */
	Button btn_playVod;

	/** User's Email Address */
	private String _email;

	/** String for storing ProgramId */
	public static String programId;

	/** Program title. */
	private String _programTitle;

	/** Private String for storing PackageId */
	private String packgId;

	/**
	 * Values of Message.what understood by viewUpdateHandler.
	 */
	protected static final int UPDATEREVIEWSTATUS = 0;
	protected static final int SETRATING = 1;

	/**
	 * Handler for updating view after descion made by backend(Either accepted
	 * or rejected)
	 */
	Handler viewUpdateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler was created during construction on the main thread, so these cases run
			// there and may touch views.
			switch (msg.what) {
			case UPDATEREVIEWSTATUS:

				if (waitingfordata != null) {
					waitingfordata.dismiss();
				}
				// Only the first entry is read. Its status tells whether the server took the
				// review, so updateStatus must have filled reviewList first.
				boolean isAdded = reviewList.get(0).get_status();
				if (isAdded) {
					// A fresh fragment replaces the old one so the review list is loaded again.
					userReviewFragment = new UserReviewListFragment(programId);
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.userReviews_layout, userReviewFragment).commit();
					Toast.makeText(getBaseContext(), "Your review awaits admin approval.", Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(getBaseContext(), "You have already reviewed this Video", Toast.LENGTH_SHORT).show();
				}
				break;
			case SETRATING:
				if (waitingfordata != null) {
					waitingfordata.dismiss();
				}
				// The label shows two fraction digits; for example an average of 3.456 becomes
				// "3.46" and 4 becomes "4.00".
				float f = (float) rating.get(0).get_averageRate();
				DecimalFormat df = new DecimalFormat();
				df.setMinimumFractionDigits(2);
				df.setMaximumFractionDigits(2);
				rb_vods.setRating(f);
				lbl_totalRating.setText(df.format(f));
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Creates the CheckChangedListener method for Favorite Request
	 */
	private CompoundButton.OnCheckedChangeListener CheckChangedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			// When logged out, the login form appears unless _isFromUser is set. The flag is then
			// cleared, so it affects only one callback.
			if (!_userOperations.isUserLoggedIn()) {
				if (!_isFromUser) {
					_userOperations.showLoginForm(false);
				}
				_isFromUser = false;

			} else {
				_email = _userOperations.get_inUSeEmail();
				if (isChecked) {
					AddRemoveServiceThread addFavoriteThread;
					// Falls back to the loader's static PackageId when no "packageId" extra was
					// given, and keeps it for later calls.
					if (packgId == null) {
						packgId = VodsLoader.PackageId;
					}
					if (internet.isConnected()) {
						addFavoriteThread = new AddRemoveServiceThread(VodDetailActivity.this,
								ServiceOperation.AddToFavorite, programId, _email, null, packgId, _userOperations,
								buttonView);
						addFavoriteThread.start();
					} else {
						// Offline, the box keeps its new state but no request is sent.
						internet.detectInternetConnection();
					}
				} else {
					AddRemoveServiceThread removeFavThread;
					// Removal is requested only when an email is known.
					if (_email != null) {
						if (packgId == null) {
							packgId = VodsLoader.PackageId;
						}
						if (internet.isConnected()) {
							removeFavThread = new AddRemoveServiceThread(VodDetailActivity.this,
									ServiceOperation.RemoveFavorite, programId, _email, null, packgId,
									_userOperations, buttonView);
							removeFavThread.start();
						} else {
							internet.detectInternetConnection();
						}
					}
				}
			}
		}
	};

	/**
	 * On changed listener for video rating. Asks for login if the user is not
	 * logged in, otherwise schedules the request that sends the rating.
	 */
	private RatingBar.OnRatingBarChangeListener RatingChangeListener = new RatingBar.OnRatingBarChangeListener() {

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
			// Only user changes are sent. The setRating call in the SETRATING case has fromUser
			// false, so showing the server average does not post it back.
			if (fromUser) {
				if (!_userOperations.isUserLoggedIn()) {
					_userOperations.showLoginForm(true);
				} else {
					// Each change restarts the 3 second delay, so dragging across several stars
					// sends one request with the final value.
					_rating = rating;
					scheduleRateTimer();
				}
			}
		}
	};

	/**
	 * Implement for Watch Button Listener. Starts the account and device
	 * validator with the first episode's stream.
	 */
	private View.OnClickListener Btn_WatchNowListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent(VodDetailActivity.this, AccountAndDeviceValidator.class);

			// Without episodes (no fragment, or an empty list), the exception is swallowed and no
			// activity starts.
			try {
				if (_vodEpisodeInfo == null) {
					_vodEpisodeInfo = fragment.get_vodEpisodeInfo();
				}
				intent.putExtra("Title", _vodEpisodeInfo.get(0).get_title());
				intent.putExtra("Description", _vodEpisodeInfo.get(0).get_description());
				intent.putExtra("streamUrl", _vodEpisodeInfo.get(0).get_streamUrl());
				intent.putExtra("submitRequest", "true");
				intent.putExtra("deviceId", CommonMethods.getDeviceID(VodDetailActivity.this));
				intent.putExtra("ischannel", "false");
				if (packgId == null) {
					intent.putExtra("packageId", VodsLoader.PackageId);
				} else {
					intent.putExtra("packageId", packgId);
				}
				// 2 hour Time
				intent.putExtra("videoIdleTime", String.valueOf(7200000));
				intent.putExtra("StreamType", "com.islambox.VOD");
				intent.putExtra("categoryId", _vodEpisodeInfo.get(0).get_id());
				// Index 0 matches the first episode used for the extras above.
				intent.putExtra("item", 0);
				// The validator is not kept in the back stack once the user leaves it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.putExtra("detail_image", _vodEpisodeInfo.get(0).get_sdImage());
				startActivity(intent);
			} catch (NullPointerException | IndexOutOfBoundsException ex) {
			}
		}
	};

	/**
	 * implementation for Add Review Button Listener. 1:If user is not logged
	 * in show the login form. 2:Ask for the review in a dialog. 3:Remove
	 * invalid characters. 4:Save User Entered Review to Server.
	 */
	private View.OnClickListener Btn_AddReviewListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The review dialog is not opened here; after logging in the user must press the
			// button again.
			if (!_userOperations.isUserLoggedIn()) {
				_userOperations.showLoginForm(true);
				_email = _userOperations.get_inUSeEmail();
			}

			else {
				// dialog builder initiated for adding review
				View view = View.inflate(VodDetailActivity.this, R.layout.add_review_dialog, null);
				new AlertDialog.Builder(VodDetailActivity.this).setTitle("Add Review")
						.setIcon(R.drawable.ic_action_copy).setView(view)
						.setPositiveButton("Submit", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								_email = _userOperations.get_inUSeEmail();
								EditText addReviewText = (EditText) view.findViewById(R.id.user_review_txtfield);
								// Trimmed text matching "" means the input was empty or only
								// whitespace.
								if (addReviewText.getText().toString().trim().matches("")) {
									Toast.makeText(getBaseContext(), "Please add review first.", Toast.LENGTH_LONG)
											.show();
								} else if (internet.isConnected()) {
									// Removes markup characters and line breaks before sending;
									// for example a<b> & "c" becomes "ab  and  c".
									String reviewTxt = addReviewText.getText().toString().replace("<", "")
											.replace(">", "").replace("&", " and ").replace("^", "").replace("\"", "")
											.replace("\n", "").trim();
									AddRemoveServiceThread addReviewThread = new AddRemoveServiceThread(
											VodDetailActivity.this, ServiceOperation.AddReview, programId, _email,
											reviewTxt, null);
									addReviewThread.start();
								} else {
									internet.detectInternetConnection();
								}
							}
						}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the cache opened by initCache.
		_imageFetcher.closeCache();
	}

	private void initCache() {
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, "thumbs");

		// The memory cache may use a quarter of the app's available memory.
		cacheParams.setMemCacheSizePercent(this, 0.25f);

		// Loaded images are scaled for a 254 by 191 pixel target.
		_imageFetcher = new ImageFetcher(this, 254, 191);

		_imageFetcher.setImageFadeIn(true);
		FragmentManager fragmentManager = getSupportFragmentManager();
		_imageFetcher.addImageCache(fragmentManager, cacheParams);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with setExitTasksEarly(false) in onResume: pending image work stops while the
		// screen is paused.
		_imageFetcher.setExitTasksEarly(true);
		_imageFetcher.flushCache();
	}

	@Override
	protected void onResume() {
		super.onResume();
		tabVods.select();
		if (ConstantKeys.STATUS.equalsIgnoreCase("clear")) {
		}

		_imageFetcher.setExitTasksEarly(false);
		// Another detail screen opened meanwhile has set the shared id to its own program.
		if (getIntent().getExtras() != null) {
			programId = getIntent().getExtras().getString("programId");
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove top Title bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.vod_detail);
		super.setupBar();// Setups the left menu drawer functionality.

		// The cache must exist before the image load below, and internet before any isConnected
		// call.
		initCache();
		internet = new ConnectivityTester(VodDetailActivity.this);
		_email = _userOperations.get_inUSeEmail();

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			packgId = extras.getString("packageId");
			// programId is static, so it holds the last opened program across instances; listeners
			// and the service threads read it, and onResume sets it back to this screen's.
			programId = extras.getString("programId");
			_programTitle = extras.getString("programTitle");

			TextView lbl_ProgramTitle = (TextView) findViewById(R.id.program_title);
			lbl_ProgramTitle.setText(_programTitle);

			TextView lbl_ProgramDescription = (TextView) findViewById(R.id.vod_program_description);
			lbl_ProgramDescription.setText(extras.getString("programDescription"));
			_vodImageUrl = extras.getString("detail_image");
		}

		ImageView imageVODSelectedLarge = (ImageView) findViewById(R.id.vod_program_image2);
		_imageFetcher.setLoadingImage(R.drawable.gallery_large);
		_imageFetcher.loadImage(_vodImageUrl, imageVODSelectedLarge);

		lbl_totalRating = (TextView) findViewById(R.id.vod_total_rating);
		// Without a programId, or offline, no rating, reviews or episodes are loaded and fragment
		// stays null.
		if (programId != null) {
			// The rating thread may finish early, but its SETRATING message runs on the main
			// thread only after onCreate returns, by which time rb_vods and lbl_totalRating are
			// assigned.
			if (internet.isConnected()) {
				AddRemoveServiceThread ratingThread = new AddRemoveServiceThread(VodDetailActivity.this,
						ServiceOperation.GetRating, programId);
				ratingThread.start();

				/** Control to Show review details on the layout. */
					userReviewFragment = new UserReviewListFragment(programId);
					getSupportFragmentManager().beginTransaction().replace(R.id.userReviews_layout, userReviewFragment)
						.commit();

				if (packgId != null) {
					fragment = new EpisodeListFragment(programId, packgId);
				} else {
					packgId = VodsLoader.PackageId;
					fragment = new EpisodeListFragment(programId, packgId);
				}

				getSupportFragmentManager().beginTransaction().replace(R.id.episode_fragment_layout, fragment).commit();
			} else {
				internet.detectInternetConnection();
			}
		}

		TextView txt_channelType = (TextView) findViewById(R.id.txt_channelType_vod);
		txt_channelType.setText("Vod");

		chb_markAsFavorite = (CheckBox) findViewById(R.id.checkbox_vod_favorite);
		// The saved state is keyed by email plus programId. It is applied before the listener is
		// attached so that restoring it sends no add or remove request.
		if (_email != null) {
			chb_markAsFavorite.setChecked((Boolean) _userOperations.getPreferenceValue("favorites",
					_email.concat(programId), Boolean.class));
		}
		chb_markAsFavorite.setOnCheckedChangeListener(CheckChangedListener);
		chb_markAsFavorite.setNextFocusUpId(R.id.vod_rating_bar);
		rb_vods = (RatingBar) findViewById(R.id.vod_rating_bar);
		rb_vods.setOnRatingBarChangeListener(RatingChangeListener);

		/** The watch button takes the focus; moving up from the buttons goes to the rating bar. */
		btn_playVod = (Button) findViewById(R.id.btn_watchNow_vod);
		btn_playVod.setOnClickListener(Btn_WatchNowListener);
		btn_playVod.requestFocus();
		btn_playVod.setNextFocusUpId(R.id.vod_rating_bar);

		Button btn_addReview = (Button) findViewById(R.id.btn_addReview_vod);
		btn_addReview.setOnClickListener(Btn_AddReviewListener);
		btn_addReview.setNextFocusUpId(R.id.vod_rating_bar);
	}

	/**
	 * Status Of user review.
	 */

	public void updateStatus(Object object) {
		if (object == null) {
			// A null result leaves reviewList null; the next non-null result creates a new list.
			reviewList = null;
		} else {
			List<UserReviews> newReview = (List<UserReviews>) object;
			if (reviewList == null) {
				reviewList = new ArrayList<UserReviews>();
			}
			reviewList.clear();
			reviewList.addAll(newReview);
		}

		// The message moves the UI update onto the handler's main thread, whatever thread calls
		// this.
		Message m = new Message();
		m.what = UPDATEREVIEWSTATUS;
		viewUpdateHandler.sendMessage(m);
	}

	/**
	 * Stores the fetched ratings and posts SETRATING; a null result sets rating to null.
	 */
	public void setRating(Object object) {
		if (object == null) {
			rating = null;
		} else {
			List<ProductRate> newRating = (List<ProductRate>) object;
			if (rating == null) {
				rating = new ArrayList<ProductRate>();
			}
			rating.clear();
			rating.addAll(newRating);
		}
		Message m = new Message();
		m.what = SETRATING;
		viewUpdateHandler.sendMessage(m);
	}

	public void UpdateBanner(String Imagepath) {

	}

	// And the timer code:
	private void scheduleRateTimer() {
		// Cancels any earlier pending send so only the latest rating goes out.
		closeRatingTimer();
		_email = _userOperations.get_inUSeEmail();
		rateTimer = new Timer();
		// The task runs on the Timer's own thread; TimerMethod moves the work onto the UI thread.
		rateTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				TimerMethod();
			}

		}, 3000); // Firing the TimerTick() after 3 seconds
		Log.d("LeftNavbarActivity", "Timer Reactivated");
	}

	private void TimerMethod() {
		this.runOnUiThread(Timer_Tick);
	}

	private Runnable Timer_Tick = new Runnable() {
		public void run() {
			// Reads _rating and _email when the timer fires, so the newest values are sent.
			if (internet.isConnected()) {
				AddRemoveServiceThread setRatingThread = new AddRemoveServiceThread(VodDetailActivity.this,
						ServiceOperation.RateProduct, programId, _email, _rating);
				setRatingThread.start();
			} else {
				internet.detectInternetConnection();
			}
		}
	};

	private void closeRatingTimer() {
		if (rateTimer != null) {
			// Cancelling drops a scheduled send that has not run yet.
			rateTimer.cancel();
			rateTimer = null;
		}
	}

	@Override
	public void closeActivity() {
		finish();
	}

	public void userValidatedSuccessfully(String url) {

	}

	@Override
	public void loginStatusChanged() {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void select() {

	}

	@Override
	public void deSelect() {
		// A login given up unticks the box ticked for it; the flag keeps this change from asking again.
		if (chb_markAsFavorite.isChecked()) {
			_isFromUser = true;
			chb_markAsFavorite.setChecked(false);
		}
	}

	/**
	 * Sets the shared STATUS flag that onResume compares with "clear".
	 */
	public void update() {
		ConstantKeys.STATUS="clear";
	}
}
