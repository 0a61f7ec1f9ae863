/*
 * Shows an activity's alert dialogs: plain messages, registration results, offline retry prompts,
 * yes/no choices, an ad image, the About box and an exit flow that asks for a review or a
 * tell-a-friend email. Each dialog is skipped when the activity is finishing, and each registers
 * this object as its key listener. Back or Escape then dismisses it and, when _shouldCloseActivity
 * or _isUserRegistered is set, asks the activity to close through IUserNotifications. The exit
 * flow reads a stored review flag through UserOperations, and a valid tell-a-friend email starts a
 * TellAFriendThread on the ChannelsActivity.
 */
package com.ms.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ms.islambox.ChannelsActivity;
import com.ms.islambox.R;

public class UserMessage implements DialogInterface.OnKeyListener {

    String TAG = "UserMessage";

    /**
     * Set only by the registration popup and never reset, so after one registered result a Back
     * press on any later dialog from this object closes the activity.
     */
    boolean _isUserRegistered = false;
    /**
     * Left false by the Context constructor; when true, OK on the plain popup, Cancel on the
     * offline popup and Back in onKey all close the activity.
     */
    boolean _shouldCloseActivity;
    Activity _activity;
    /**
     * Set only by the Context constructor and read by handleMenuExit.
     */
    Context context;

    /**
     * Created in userReviewApp each time the exit flow runs.
     */
    UserOperations _userOperations;

    /**
     * Any activity whose dialogs may close it must implement IUserNotifications, because
     * closeActivity is reached by a cast.
     */
    public UserMessage(Activity activity, boolean shouldCloseActivity) {
        _shouldCloseActivity = shouldCloseActivity;
        _activity = activity;
    }

    public UserMessage(Context context, Activity activity) {
        this.context = context;
        _activity = activity;
    }

    public void showPopup(String title, String message) {
        // Not cancelable, so the user leaves through OK or Back, and both close the activity when
        // _shouldCloseActivity is set.
        if (!_activity.isFinishing()) {
            new AlertDialog.Builder(_activity).setTitle(title).setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (_shouldCloseActivity) {
                                ((IUserNotifications) _activity).closeActivity();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setOnKeyListener(this).setCancelable(false)
                    .show();
        }
    }

    /**
     * The dialog is built on _activity, but the activity argument is the one finished on OK or
     * cancel when isUserRegistered is true.
     */
    public void showPopup(String title, String message, final boolean isUserRegistered, final Activity activity) {
        if (!_activity.isFinishing()) {
            // Kept in the field so that onKey also closes the activity when Back is pressed.
            _isUserRegistered = isUserRegistered;
            new AlertDialog.Builder(_activity).setTitle(title).setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isUserRegistered) {
                                activity.finish();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setOnKeyListener(this)
                    .setCancelable(true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Runs when the dialog is cancelled by some means other than Back,
                            // which onKey consumes.
                            if (isUserRegistered) {
                                activity.finish();
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * The caller's listener decides what OK does; openTellAFriendForm uses this to reopen the form
     * after a validation error.
     */
    public void showPopup(String title, String message, DialogInterface.OnClickListener clickListner) {
        if (!_activity.isFinishing()) {
            new AlertDialog.Builder(_activity).setTitle(title).setMessage(message)
                    .setPositiveButton("OK", clickListner)
                    .setOnKeyListener(this)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Retry runs the caller's listener, while Cancel closes the activity only when
     * _shouldCloseActivity is set.
     */
    public void showInternetNotAvailablePopup(DialogInterface.OnClickListener clickListnerPositive) {
        if (!_activity.isFinishing()) {
            new AlertDialog.Builder(_activity).setTitle(_activity.getResources().getString(R.string.about_net)).setMessage(_activity.getResources().getString(R.string.internet_not_available))
                    .setPositiveButton("Retry", clickListnerPositive)
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (_shouldCloseActivity) {
                                ((IUserNotifications) _activity).closeActivity();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setOnKeyListener(this)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Both buttons run caller-supplied listeners; only Back, through onKey, may close the activity
     * here.
     */
    public void showInternetNotAvailablePopup(DialogInterface.OnClickListener clickListnerPositive, DialogInterface.OnClickListener clickListnerNegative) {
        if (!_activity.isFinishing()) {
            new AlertDialog.Builder(_activity).setTitle(_activity.getResources().getString(R.string.about_net)).setMessage(_activity.getResources().getString(R.string.internet_not_available))
                    .setPositiveButton("Retry", clickListnerPositive)
                    .setNegativeButton("Cancel", clickListnerNegative)
                    .setOnKeyListener(this)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Labels and actions for both buttons come from the caller, and the dialog cannot be dismissed
     * by cancelling.
     */
    public void showPopup(String title, String message, String yesText, DialogInterface.OnClickListener yesClickListener, String noText, DialogInterface.OnClickListener noClickListener) {
        if (!_activity.isFinishing()) {
            new AlertDialog.Builder(_activity).setTitle(title).setMessage(message)
                    .setPositiveButton(yesText, yesClickListener)
                    .setNegativeButton(noText, noClickListener)
                    .setOnKeyListener(this)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * The given ImageView becomes the dialog content and Close runs the caller's listener.
     */
    public void showAdPopup(ImageView adImage, DialogInterface.OnClickListener clickListnerPositive) {
        if (!_activity.isFinishing()) {
            new AlertDialog.Builder(_activity).setTitle(_activity.getResources().getText(R.string.banner_title))
                    .setView(adImage)
                    .setPositiveButton("Close", clickListnerPositive)
                    .setOnKeyListener(this)
                    .setCancelable(false)
                    .show();
        }
    }


    @Override

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Returns true only for Back and Escape, consuming them so the dialog's own cancel
        // handling does not run; other keys fall through. Example: Back after a registered result
        // dismisses the dialog and closes the activity even when _shouldCloseActivity is false.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE: {
                dialog.dismiss();
                if (_shouldCloseActivity || _isUserRegistered) {
                    ((IUserNotifications) _activity).closeActivity();
                }
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * About Application in Menu
     */
    public void handleMenuAbout() {
        if (!_activity.isFinishing()) {
            // Inflates the about layout and fills in version name, message and device ID before
            // showing it.
            View view = View.inflate(_activity, R.layout.about, null);
            TextView txtVersionName = (TextView) view.findViewById(R.id.versionName);
            TextView txtMessage = (TextView) view.findViewById(R.id.message);
            TextView deviceId = (TextView) view.findViewById(R.id.deviceId);
            deviceId.setText("Device ID: " + CommonMethods.getDeviceID(_activity));
            txtVersionName.setText("IslamBox Version: " + CommonMethods.getApplicationVersionName(_activity));
            txtMessage.setText(R.string.about_message);
            new AlertDialog.Builder(_activity).setIcon(R.drawable.ic_launcher)
                    .setTitle(_activity.getResources().getText(R.string.about_title))
                    .setView(view)
                    .setInverseBackgroundForced(true)
                    .setPositiveButton(android.R.string.ok, null)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .setOnKeyListener(this)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Exit Application from Menu
     */
    public void handleMenuExit() {
        if (!_activity.isFinishing()) {
            // Passes the context stored by the Context constructor.
            userReviewApp(context, _activity);
        }
    }

    public void userReviewApp(final Context context, Activity activity) {
        // A fresh UserOperations reads the stored review flag on every exit.
        _userOperations = new UserOperations(context, false);
        // Once the user has reviewed or declined, exit skips the dialog and closes the activity at
        // once.
        if (_userOperations.isUserReviewApp() == false) {
            // Replaces _activity, so later dialogs and closeActivity calls from this object use
            // the given activity.
            _activity = activity;
            final View vw = View.inflate(context, R.layout.review_options_form, null);
            new AlertDialog.Builder(_activity).setTitle("Review App")
                    .setView(vw)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //Handle User Response.
                            RadioGroup radioGroup = (RadioGroup) vw.findViewById(R.id.reviewOptions);
                            // With no option chosen, getCheckedRadioButtonId returns -1 and falls
                            // to default, so OK only dismisses and the app stays open.
                            switch (radioGroup.getCheckedRadioButtonId()) {
                                case R.id.radioReviewIslambox:
                                    // Review and No thanks both store yes under
                                    // user_review_app/isAppReviewed so the prompt is not shown
                                    // again; Remind me later stores nothing.
                                    _userOperations.setPreferenceValue("user_review_app", "isAppReviewed", "yes");
                                    //Review Code Start
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // Opens the store page from getMarketUri while the current
                                    // activity stays open.
                                    intent.setData(CommonMethods.getMarketUri(context));
                                    _activity.startActivity(intent);
                                    //Review Code End
                                    break;
                                case R.id.radioNoThanks:
                                    _userOperations.setPreferenceValue("user_review_app", "isAppReviewed", "yes");
                                    ((IUserNotifications) _activity).closeActivity();
                                    break;
                                case R.id.radioRemindMeLater:
                                    ((IUserNotifications) _activity).closeActivity();
                                    break;
                                case R.id.radioTellAFriend:
                                    // Chains straight into the email form, which later needs
                                    // _activity to be a ChannelsActivity.
                                    openTellAFriendForm(_activity);
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .show();
        } else {
            ((IUserNotifications) _activity).closeActivity();
        }
    }

    public void openTellAFriendForm(Activity activity) {
        // A new view is inflated each time the form opens, so reopening after an error shows the
        // fields as the layout defines them.
        final View view = View.inflate(activity, R.layout.tell_a_friend_form, null);
        _activity = activity;
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(_activity);
        mBuilder.setTitle("Tell a Friend");
        mBuilder.setView(view);

        mBuilder.setPositiveButton(android.R.string.ok, null)
                .setPositiveButton("Tell", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Fields are read when Tell is pressed; the builder's button closes the
                        // form after this listener runs, whatever the input.
                        EditText editTextEmailFriend = (EditText) view.findViewById(R.id.emailFriend);
                        EditText editTextEmailBodyFriend = (EditText) view.findViewById(R.id.emailBodyFriend);

                        String email = editTextEmailFriend.getText().toString();
                        String emailbody = editTextEmailBodyFriend.getText().toString();

                        // An empty or invalid email shows a non-cancelable error whose OK reopens
                        // a fresh form; the message body may be empty.
                        if (email.isEmpty()) {
                            showPopup("Email Error", "Please enter email address",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            openTellAFriendForm(_activity);
                                        }
                                    });
                        } else if (!CommonMethods.isEmailValid(email)) {
                            showPopup("Email Error", "Invalid email address",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            openTellAFriendForm(_activity);
                                        }
                                    });
                        } else {
                            // _activity must be a ChannelsActivity here or the cast throws, and
                            // the thread reports its result back through updateTellFriendResponse.
                            TellAFriendThread serviceThread = new TellAFriendThread((ChannelsActivity) _activity, email, emailbody);
                            serviceThread.start();
                        }
                    }
                });

        mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        // Not cancelable, so the form closes only through Tell, Cancel or Back handled by onKey.
        mBuilder.setCancelable(false);
        mBuilder.setOnKeyListener(this);
        mBuilder.show();
    }
}
