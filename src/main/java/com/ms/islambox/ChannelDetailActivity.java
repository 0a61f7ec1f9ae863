/*
 * Channel detail screen: it fills title, description and image from launch extras, then loads the
 * average rating and a review list fragment for the content id. It offers favorite, rating, review
 * and watch-now actions. Favorite, rating and review changes need a logged-in user and otherwise
 * show the login form. Their AddRemoveServiceThread requests go out only when ConnectivityTester
 * reports a connection. Results come back through updateStatus and setRating, which refill the
 * shared lists and post a message so viewUpdateHandler updates the widgets. Ratings are debounced
 * by a three-second Timer, and watch-now hands off to AccountAndDeviceValidator.
 */
package com.ms.islambox;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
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

import com.ms.classes.AppStatus;
import com.ms.classes.ProductRate;
import com.ms.classes.UserReviews;
import com.ms.dataloaders.ChannelsLoader;
import com.ms.fragments.UserReviewListFragment;
import com.ms.helpers.AddRemoveServiceThread;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.ConnectivityTester;
import com.ms.helpers.ConstantKeys;
import com.ms.helpers.IUPDATE;
import com.ms.helpers.IUserNotifications;
import com.ms.helpers.ServiceOperation;
import com.ms.util.ImageCache;
import com.ms.util.ImageFetcher;
import com.ms.util.ImageResizer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChannelDetailActivity extends LeftNavbarActivity implements IUserNotifications, IUPDATE {
    /**
     * The what codes viewUpdateHandler switches on: the review-submission result and the
     * average-rating result.
     */
    protected static final int UPDATEREVIEWSTATUS = 0;
    protected static final int SETRATING = 1;
    private CheckBox chb_markAsFavorite;
    private RatingBar rb_channel;
    private TextView lbl_totalRating;
    private String _streamUrl = null;
    private String _channelTitle;
    private String _contentId;
    private String _packgId;
    private String _channelDescription;
    private String _email;
    private String _detailImage;
    /**
     * At most one rating send is pending, because scheduleRateTimer cancels the previous Timer
     * before creating a new one.
     */
    private Timer rateTimer = null;
    /**
     * reviewList and rating are refilled by updateStatus and setRating and read by
     * viewUpdateHandler; each becomes null when a null result arrives.
     */
    private List<UserReviews> reviewList = new ArrayList<UserReviews>();
    private UserReviewListFragment userReview;
    private List<ProductRate> rating = new ArrayList<ProductRate>();
    private ProgressDialog waitingfordata;
    /**
     * Set by deSelect so the unchecking it causes does not reopen the login form; the checkbox
     * listener resets it.
     */
    private boolean _isFromUser = false;
    /**
     * Latest user rating, sent when the debounce timer fires.
     */
    private float _rating;
    private ImageFetcher _imageFetcher;
    private Bitmap _pictureHolder;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.channel_detail);
        super.setupBar();


        internet = new ConnectivityTester(ChannelDetailActivity.this);
        _email = _userOperations.get_inUSeEmail();
        Bundle extras = getIntent().getExtras();
        // Without extras every detail field stays null, and with no contentID the rating request
        // and review list below are skipped.
        if (extras != null) {
            _packgId = extras.getString("packageId");
            _streamUrl = extras.getString("streamUrl");
            TextView lbl_TitleChannel = (TextView) findViewById(R.id.channelText);
            _channelTitle = extras.getString("channeltitle");
            _contentId = extras.getString("contentID");
            lbl_TitleChannel.setText(_channelTitle);
            TextView lbl_ChannelDescription = (TextView) findViewById(R.id.channel_description_txt);
            _channelDescription = extras.getString("channelDescription");
            lbl_ChannelDescription.setText(_channelDescription);
            _detailImage=extras.getString("detail_image");

        }

        // initCache must run before the image load below, because it is what creates
        // _imageFetcher.
        initCache();
        lbl_totalRating = (TextView) findViewById(R.id.channel_total_rating);


        if (_contentId != null) {
            if (internet.isConnected()) {
                AddRemoveServiceThread ratingThread = new AddRemoveServiceThread(this, ServiceOperation.GetRating, _contentId);
                ratingThread.start();
            } else {
                internet.detectInternetConnection();
            }

            // Reviews for this content id are shown by a fragment placed in user_review_wrapper.
            userReview = new UserReviewListFragment(_contentId);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.user_review_wrapper, userReview)
                    .commit();
        }
        ImageView detailImage = (ImageView)findViewById(R.id.chl_detail_image);
        _imageFetcher.loadImage(_detailImage, detailImage);

        chb_markAsFavorite = (CheckBox) findViewById(R.id.checkbox_channel_favorite);
        if (_email != null)
            chb_markAsFavorite.setChecked((Boolean) this._userOperations.getPreferenceValue("favorites", _email.concat(_contentId), Boolean.class));
        chb_markAsFavorite.setOnCheckedChangeListener(CheckChangeListener);
        // Up from the checkbox and both buttons moves focus to the rating bar, for D-pad
        // navigation.
        chb_markAsFavorite.setNextFocusUpId(R.id.channel_rating_bar);

        rb_channel = (RatingBar) findViewById(R.id.channel_rating_bar);
        rb_channel.setOnRatingBarChangeListener(RatingChangeListener);

        //watch now button
        Button btn_watchNow = (Button) findViewById(R.id.btn_watchNow);
        btn_watchNow.setOnClickListener(Btn_WatchNowListener);
        // Watch now gets the initial focus.
        btn_watchNow.requestFocus();
        btn_watchNow.setNextFocusUpId(R.id.channel_rating_bar);

        //add review button
        Button btn_addReview = (Button) findViewById(R.id.btn_addreview);
        btn_addReview.setOnClickListener(Btn_AddReviewListener);
        btn_addReview.setNextFocusUpId(R.id.channel_rating_bar);

    }
    private void initCache() {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, "thumbs");
        cacheParams.setMemCacheSizePercent(this, 0.25f); // Set memory cache to 25% of app memory

        // Images are fetched at 351 by 200, the same size the placeholder drawable is decoded to
        // on the next line.
        _imageFetcher=new ImageFetcher(this, 351, 200);
        _pictureHolder = ImageResizer.decodeSampledBitmapFromResource(this.getResources(), R.drawable.detail_img, 351, 200);
        _imageFetcher.setLoadingImage(_pictureHolder);
        _imageFetcher.setImageFadeIn(true);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // The cache is attached through the fragment manager, using the "thumbs" parameters set
        // above.
        _imageFetcher.addImageCache(fragmentManager, cacheParams);
    }
    private void scheduleRateTimer() {
        // Cancelling any pending timer first means only the last rating within three seconds is
        // sent: a 3 at t=0 and a 4 at t=1s send just 4, at about t=4s.
        closeRatingTimer();
        _email = _userOperations.get_inUSeEmail();
        rateTimer = new Timer();
        rateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }
        }, 3000);
        com.ms.helpers.Log.d("LeftNavbarActivity", "Timer Reactivated");
    }

    private void TimerMethod() {
        // The TimerTask runs on the Timer's own thread; Timer_Tick is posted to the UI thread,
        // where it checks connectivity and starts the request thread.
        this.runOnUiThread(Timer_Tick);
    }

    private void closeRatingTimer() {
        if (rateTimer != null) {
            rateTimer.cancel();
            rateTimer = null;
        }
    }

    //**************************** Listeners**********************************//
    private CompoundButton.OnCheckedChangeListener CheckChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton chkbox, boolean isChecked) {


            // When logged out, the login form is shown unless this change came from deSelect
            // unticking the box; then the flag is cleared.
            if (!_userOperations.isUserLoggedIn()) {
                if (!_isFromUser)
                    _userOperations.showLoginForm(false);
                _isFromUser = false;

            } else {


                if (isChecked) {
                    _email = _userOperations.get_inUSeEmail();
                    // Falls back to the channels loader's package id when none came with the
                    // intent, and keeps the fallback in _packgId.
                    if (_packgId == null)
                        _packgId = ChannelsLoader.PackageId;
                    if (internet.isConnected()) {

                        AddRemoveServiceThread addFavoriteThread = new AddRemoveServiceThread(ChannelDetailActivity.this, ServiceOperation.AddToFavorite, _contentId, _email, null, _packgId, _userOperations, chkbox);

                        addFavoriteThread.start();
                    } else {
                        internet.detectInternetConnection();
                    }
                } else {
                    // Removal needs a known email; with none, unticking sends nothing.
                    if (_email != null) {
                        if (_packgId == null)
                            _packgId = ChannelsLoader.PackageId;
                        if (internet.isConnected()) {
                            AddRemoveServiceThread removeFavThread = new AddRemoveServiceThread(ChannelDetailActivity.this, ServiceOperation.RemoveFavorite, _contentId, _email, null, _packgId, _userOperations, chkbox);
                            removeFavThread.start();
                        } else {

                            internet.detectInternetConnection();
                        }
                    }
                }
            }
        }
    };
    private RatingBar.OnRatingBarChangeListener RatingChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            // Only user-made changes count. The SETRATING handler calls RatingBar.setRating, which
            // reports fromUser false, so showing the average sends nothing.
            if (fromUser) {
                if (!_userOperations.isUserLoggedIn()) {
                    _userOperations.showLoginForm(true);
                } else {
                    _rating = rating;
                    scheduleRateTimer();
                }

            }
        }
    };
    private Runnable Timer_Tick = new Runnable() {
        @Override
        public void run() {

            if (internet.isConnected()) {
                // Sends the rating and email held when the timer fires; both were set on the UI
                // thread before scheduling.
                AddRemoveServiceThread setRatingThread = new AddRemoveServiceThread(ChannelDetailActivity.this, ServiceOperation.RateProduct, _contentId, _email, _rating);
                setRatingThread.start();
            } else {

                internet.detectInternetConnection();
            }
        }
    };
    private View.OnClickListener Btn_WatchNowListener = new View.OnClickListener() {
        public void onClick(View v) {

            // With no internet the button does nothing.
            if (AppStatus.isInternetAvailable(ChannelDetailActivity.this)) {
                _email = _userOperations.get_inUSeEmail();
                Log.d("LeftNavbarActivity", "onClick: Watch Now ");
                Intent intent = new Intent().setClass(ChannelDetailActivity.this, AccountAndDeviceValidator.class);
                intent.putExtra("Title",_channelTitle);
                intent.putExtra("Description",_channelDescription);
                intent.putExtra("streamUrl", _streamUrl);
                intent.putExtra("submitRequest", "true");
                intent.putExtra("deviceId", CommonMethods.getDeviceID(ChannelDetailActivity.this));
                intent.putExtra("ischannel", "true");
                if(_packgId==null)
                    intent.putExtra("packageId", ChannelsLoader.PackageId);
                else
                    intent.putExtra("packageId", _packgId);
                // Idle time is passed as a string of milliseconds, 2 * 60 * 60 * 1000 = 7200000,
                // which is two hours; the validator parses it with Long.valueOf.
                intent.putExtra("videoIdleTime", String.valueOf(2 * 60 * 60 * 1000));
                intent.putExtra("StreamType", "com.islambox.CHANNEL");
                intent.putExtra("detail_image",_detailImage);
                // NO_HISTORY keeps the validator out of the back stack once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);

           }
        }
    };
    private View.OnClickListener Btn_AddReviewListener = new View.OnClickListener() {
        public void onClick(View v) {

            if (!_userOperations.isUserLoggedIn()) {

                _userOperations.showLoginForm(true);


            } else {

                final View addReviewView = View.inflate(ChannelDetailActivity.this, R.layout.add_review_dialog, null);
                new AlertDialog.Builder(ChannelDetailActivity.this)
                        .setTitle("Add Review")
                        .setIcon(R.drawable.ic_action_copy)
                        .setView(addReviewView)
                        .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                _email = _userOperations.get_inUSeEmail();
                                EditText addReviewText = (EditText) addReviewView.findViewById(R.id.user_review_txtfield);
                                // Text that is empty after trimming matches "", so a review made
                                // only of spaces is refused.
                                if (addReviewText.getText().toString().trim().matches("")) {
                                    Toast.makeText(getBaseContext(), "Please add review first.", Toast.LENGTH_LONG).show();
                                } else {
                                    if (internet.isConnected()) {
                                        // Removes <, >, ^, double quotes and newlines, and turns &
                                        // into " and " before sending. For example `Great "show" &
                                        // <b>` becomes `Great show  and  b`, with doubled spaces
                                        // around "and", and "a\nb" becomes "ab".
                                        String reviewTxt = addReviewText.getText().toString().replace("<", "").replace("&", " and ").replace("^", "").replace(">", "").replace("\"", "").replace("\n", "").trim();
                                        AddRemoveServiceThread addReviewThread = new AddRemoveServiceThread(ChannelDetailActivity.this, ServiceOperation.AddReview, _contentId, _email, reviewTxt, null);
                                        addReviewThread.start();
                                    } else {

                                        internet.detectInternetConnection();
                                    }

                                }
                            }
                        })

                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();

                            }

                        }).show();

            }
        }
    };

    /// handle messages for threads ////
    Handler viewUpdateHandler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case UPDATEREVIEWSTATUS:


                    if (waitingfordata != null)
                        waitingfordata.dismiss();
                    // The submission result is the status flag of the first returned entry.
                    boolean isAdded = reviewList.get(0).get_status();
                    if (isAdded) {

                        // A new fragment replaces the old one so that the review list is loaded
                        // again.
                        userReview = new UserReviewListFragment(_contentId);

                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.user_review_wrapper, userReview)
                                .commit();
                        Toast.makeText(getBaseContext(), "Your review awaits admin approval.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getBaseContext(), "You have already reviewed this Channel", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case SETRATING:


                    if (waitingfordata != null)
                        waitingfordata.dismiss();
                    float f = (float) rating.get(0).get_averageRate();
                    // Two fixed decimals are used: an average of 3.5 shows as "3.50" and 4.0 as
                    // "4.00".
                    DecimalFormat df = new DecimalFormat();
                    df.setMinimumFractionDigits(2);
                    df.setMaximumFractionDigits(2);
                    // The bar gets the raw average, and only the label is rounded.
                    rb_channel.setRating((float) rating.get(0).get_averageRate());
                    lbl_totalRating.setText(df.format(f));

                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Refills reviewList in place, or sets it to null for a null result, then posts
     * UPDATEREVIEWSTATUS so viewUpdateHandler updates the widgets on the thread that created it.
     */
    public void updateStatus(Object object) {

        if (object == null) {
            this.reviewList = null;
        } else {
            List<UserReviews> newReview;
            newReview = (List<UserReviews>) object;

            // Recreates the list if an earlier null result cleared it.
            if (reviewList == null) {
                reviewList = new ArrayList<UserReviews>();
            }
            this.reviewList.clear();
            this.reviewList.addAll(newReview);

        }
        Message m = new Message();
        m.what = UPDATEREVIEWSTATUS;
        viewUpdateHandler.sendMessage(m);
    }

    /**
     * Same pattern as updateStatus for the rating list, ending with a SETRATING message.
     */
    public void setRating(Object object) {
        if (object == null) {
            this.rating = null;
        } else {
            List<ProductRate> newRating;
            newRating = (List<ProductRate>) object;

            if (rating == null) {
                rating = new ArrayList<ProductRate>();
            }
            this.rating.clear();
            this.rating.addAll(newRating);

        }
        Message m = new Message();
        m.what = SETRATING;
        viewUpdateHandler.sendMessage(m);
    }


    @Override
    public void closeActivity() {
        finish();
    }

    @Override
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
    protected void onDestroy() {
        super.onDestroy();
        // Closes the image cache that initCache attached.
        _imageFetcher.closeCache();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Marks the channel tab as selected in the bar on every resume.
        tabChannel.select();
        // Lets the fetcher run its tasks again after onPause told it to exit early.
        _imageFetcher.setExitTasksEarly(false);
        if(ConstantKeys.STATUS.equalsIgnoreCase("clear")){
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, the fetcher is told to exit tasks early and its cache is flushed; onResume
        // turns early exit off again.
        _imageFetcher.setExitTasksEarly(true);
        _imageFetcher.flushCache();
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

    @Override
    public void update() {

        // Sets the shared static ConstantKeys.STATUS to "clear", the value onResume compares
        // against.
        ConstantKeys.STATUS="clear";
    }

}
