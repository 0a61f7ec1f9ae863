/*
 * Gate between a detail screen and video playback. It reads the stream details from its launch
 * extras and shows a progress dialog. It then either shows the login form or asks UserOperations
 * to validate the device for the package and URL. When userValidatedSuccessfully delivers the
 * validated URL, it starts the in-app full-screen player, or on older phones opens an external
 * URL, and then closes itself. doCleanUp drops the helper references and dismisses the dialog, and
 * it can run several times as the lifecycle ends.
 */
package com.ms.islambox;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.ms.classes.MyProgressDialog;
import com.ms.dataloaders.ChannelsLoader;
import com.ms.dataloaders.VodsLoader;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.IUserNotifications;
import com.ms.helpers.Log;
import com.ms.helpers.ServiceProxyThread;
import com.ms.helpers.UserMessage;
import com.ms.helpers.UserOperations;

public class AccountAndDeviceValidator extends Activity implements IUserNotifications {
    private static final String TAG = AccountAndDeviceValidator.class.getSimpleName();
    protected final int MsgUpdateUserInfo = 0;
    protected final int DeviceValidationCompleted = 1;
    protected final int PlayerLinkingCompleted = 2;
    private Bundle extras;
    ServiceProxyThread _deviceValidationThread;
    ServiceProxyThread _linkPlayer;
    private UserOperations _userOperations;
    UserMessage _userMessage;
    private long _videoIdleTime;
    private String _videoUrl;
    private String _packageId;
    private String _ischannel;
    private String _tilte;
    private String _description;
    private String _streamType;
    private String _detailImage;
    private int _item;
    private MyProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        _userMessage = new UserMessage(this, true);
        _userOperations = new UserOperations(this, true);

        // The launch intent must carry extras, since getExtras() is used here without a null
        // check.
        extras = this.getIntent().getExtras();
        _videoUrl = extras.getString("streamUrl");
        _packageId = extras.getString("packageId");
        _ischannel = extras.getString("ischannel");
        // Long.valueOf throws NumberFormatException unless the extra is a decimal string; the
        // watch-now button sends String.valueOf(2 * 60 * 60 * 1000), which is "7200000"
        // milliseconds, two hours.
        _videoIdleTime = Long.valueOf(extras.getString("videoIdleTime"));
        _tilte = extras.getString("Title");
        _description = extras.getString("Description");
        _streamType = extras.getString("StreamType");
        _detailImage=extras.getString("detail_image");
        // Defaults to 0 when the caller sends no episode index; it is forwarded to the player as
        // episodeItem.
        _item = extras.getInt("item", 0);
        // keep the screen on
        AccountAndDeviceValidator.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


            // The dialog stays up while login or validation runs and is dismissed only through
            // doCleanUp.
            AccountAndDeviceValidator.this.showProgressDialog();
            if (!_userOperations.isUserLoggedIn())
                _userOperations.showLoginForm(false, _packageId, _videoUrl);
            else
                this._userOperations.ValidateDevice(_packageId, _videoUrl);
    }

    /**
     * Back and Escape close the activity and are consumed; every other key returns false without
     * calling super, so it is left unhandled here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bHandled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            Log.d(TAG, "onKeyDown : calling onDestroy() manually");
            closeActivity();
            bHandled = true;
        }
        return bHandled;
    }

    private void showProgressDialog() {
        progressDialog = new MyProgressDialog(AccountAndDeviceValidator.this, true);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // The null check lets doCleanUp run again from onPause, onStop, onDestroy and
        // closeActivity while the dialog is dismissed at most once.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void loginStatusChanged() {
    }

    private void playVideo() {
        android.util.Log.d(TAG, "playVideo: ");


        // Tablets and any device above API 12 (HONEYCOMB_MR1) play inside the app; for example a
        // phone on API 15 takes this branch, while a phone on API 10 goes to the external URL.
        if (CommonMethods.isRunningOnTablet(this) || Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
            Intent videologIntent = new Intent(this, VideoPlayerActivityFullScreen.class);
            videologIntent.putExtra("videoUrl", _videoUrl);
            videologIntent.putExtra("videoIdleTime", String.valueOf(_videoIdleTime));
            videologIntent.putExtra("ischannel", _ischannel);
            videologIntent.putExtra("Title", _tilte);
            videologIntent.putExtra("Description", _description);
            videologIntent.putExtra("StreamType", _streamType);
            videologIntent.putExtra("detail_image",_detailImage);
            videologIntent.putExtra("episodeItem", _item);
            // With no package id from the caller, it is taken from the loader matching the stream
            // type; a stream type other than the two known ones adds no packageId extra.
            if(_packageId==null) {
                if (_streamType.equals("com.islambox.CHANNEL"))
                    videologIntent.putExtra("packageId", ChannelsLoader.PackageId);
                else if (_streamType.equals("com.islambox.VOD"))
                    videologIntent.putExtra("packageId", VodsLoader.PackageId);
            }
            else
                videologIntent.putExtra("packageId", _packageId);
            startActivity(videologIntent);

        } else {
            // Older phones get a URL built from the LiveStreamRunner_Url resource, with the
            // encoded stream URL as u and the device ID as d, opened by whatever app handles
            // ACTION_VIEW.
            String strUrlForDevice = getResources().getString(R.string.LiveStreamRunner_Url) + "?"
                    + "u=" + Uri.encode(_videoUrl) + "&d=" + CommonMethods.getDeviceID(this);
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrlForDevice));
            startActivity(i);
        }
        // Closing after starting playback takes the validator off the back stack, so Back from the
        // player does not return here.
        closeActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing pause cleans up here; onStop cleans up in either case.
        if (isFinishing()) {
            doCleanUp();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        doCleanUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        doCleanUp();
    }

    private void doCleanUp() {
        extras = null;
        _userOperations = null;
        _deviceValidationThread = null;
        _linkPlayer = null;
        dismissProgressDialog();
    }

    @Override
    public void closeActivity() {
        doCleanUp();
        // The isFinishing check keeps a repeated closeActivity call from calling finish again.
        if (!isFinishing()) finish();
    }

    @Override
    public void userValidatedSuccessfully(String url) {
        // The URL returned by validation replaces the one from the extras before playback starts.
        _videoUrl = url;
        playVideo();
    }
}
