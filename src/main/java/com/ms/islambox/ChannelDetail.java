/*
 * Shows one channel's image, title and description, read from the shared UserData singleton, and
 * lets the user start watching it. The watch button starts validateDevice, which sends a SOAP
 * request with the device id, the stored account, the package and the channel's stream url. The
 * reply either opens VideoPlayerNew or shows a prompt that can chain into unlinking or
 * subscription linking, and each of those requests runs validateDevice again when it succeeds. All
 * the requests share one progress dialog, which is shown before a request is queued and hidden in
 * its callbacks. UserData also carries the subscription id from a validation reply to the later
 * linking call.
 */
package com.ms.islambox;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.ms.SoapService.LinkPlayerDIrectly.LinkPlayerDirResponse;
import com.ms.SoapService.LinkPlayerDIrectly.RequestBodyLinkDir;
import com.ms.SoapService.LinkPlayerDIrectly.RequestDataLinkDir;
import com.ms.SoapService.LinkPlayerDIrectly.RequestEnvelopeLinkDir;
import com.ms.SoapService.LinkPlayerSubscription.LinkPlayerWithSubscriptionResponse;
import com.ms.SoapService.LinkPlayerSubscription.RequestBodyLinkSubs;
import com.ms.SoapService.LinkPlayerSubscription.RequestDataLinkSubs;
import com.ms.SoapService.LinkPlayerSubscription.RequestEnvelopeLinkSubs;
import com.ms.SoapService.MessageService;
import com.ms.SoapService.ServiceBuilder;
import com.ms.SoapService.SoapHeader.CredentialsData;
import com.ms.SoapService.SoapHeader.SoapHeader;
import com.ms.SoapService.UnlinkPlayer.RequestBodyUnlink;
import com.ms.SoapService.UnlinkPlayer.RequestDataUnlink;
import com.ms.SoapService.UnlinkPlayer.RequestEnvelopeUnlink;
import com.ms.SoapService.UnlinkPlayer.ValidateUnlinkResponse;
import com.ms.SoapService.ValidateDevice.RequestBodyValidate;
import com.ms.SoapService.ValidateDevice.RequestDataValidate;
import com.ms.SoapService.ValidateDevice.RequestEnvelopeValidate;
import com.ms.SoapService.ValidateDevice.ValidateDeviceResponse;
import com.ms.classes.UserData;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.CustomDialog;
import com.ms.helpers.UserDetailSharedPref;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Channel fields are read once, in onCreate; nothing refreshes the views later, so values changed
 * in UserData afterwards appear only if the activity is created again.
 */
public class ChannelDetail extends AppCompatActivity {

    private static final String TAG = ChannelDetail.class.getSimpleName();
    /**
     * Supplies the stored email and password sent by validateDevice and linkPlayerSubscription; it
     * is assigned in setUpIds, so it stays null until onCreate has run.
     */
    UserDetailSharedPref userDetailSharedPref;
    ImageView iv_channel;
    TextView tv_channelTitle, tv_channelDesc;
    Button watch;
    /**
     * Shared singleton captured in onCreate; it supplies the channel fields and holds the
     * subscription id between a code-18 validation reply and linkPlayerSubscription.
     */
    UserData userData;
    /**
     * One progress dialog reused by every request: each request method shows it before queuing its
     * call and the callbacks hide it, so a chained request shows the same instance again.
     */
    public Dialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_detail);
        // Must be assigned before setData, which reads the channel title, description and image
        // from it.
        userData = UserData.getInstance();
        // Runs before setData because setData writes into the views that setUpIds looks up.
        setUpIds();
        setData();
    }

    private void setUpIds() {
        // Needs the activity as its context, so it is built here once the activity exists.
        userDetailSharedPref = new UserDetailSharedPref(ChannelDetail.this);
        iv_channel = findViewById(R.id.iv_channel);
        tv_channelTitle = findViewById(R.id.title_channel);
        tv_channelDesc = findViewById(R.id.desc_channel);
        watch = findViewById(R.id.btn_watch);
        // Created once here; afterwards it is only shown and hidden, never rebuilt.
        customDialog = CustomDialog.customDialog(this);
        // A click shows the progress dialog, and validateDevice shows it again at its start; it
        // stays up until a callback of the request chain hides it.
        watch.setOnClickListener(v -> {
            CustomDialog.showDialog(this, customDialog);
            validateDevice();
            Log.d(TAG, "setUpIds: Button Clicked...");
        });
    }

    /**
     * Asks the service whether this device may play the current channel for the stored account and
     * package; the reply either opens the player or leads to one of the prompts that start
     * unlinking or subscription linking.
     */
    private void validateDevice() {
        CustomDialog.showDialog(this, customDialog);
        Log.d(TAG, "validateDevice: ");
        // Each request method asks ServiceBuilder for the service again; the class keeps no
        // reference to it between calls.
        MessageService taskService = ServiceBuilder.buildService(MessageService.class);
        SoapHeader header = new SoapHeader();
        CredentialsData headerData = new CredentialsData();
        // The same credentials header is built in every request method of this class, so a change
        // to it must be repeated in all of them.
        headerData.setUserName("YOUR_SERVICE_USERNAME");
        headerData.setPassword("YOUR_SERVICE_PASSWORD");
        header.setHeaderData(headerData);
        RequestBodyValidate bodyValidate = new RequestBodyValidate();
        RequestDataValidate dataValidate = new RequestDataValidate();
        // Same device-type text as linkPlayerSubscription and linkPlayerDirectly send.
        dataValidate.setDevice("androidmobiles");
        dataValidate.setDeviceID(CommonMethods.getDeviceID(this));
        dataValidate.setEmail(userDetailSharedPref.getUserEmail());
        dataValidate.setPackageId(UserData.getInstance().getPackageId());
        // Passed as the text true, like the other fields of the request data.
        dataValidate.setSubmitRequest("true");
        dataValidate.setPassword(userDetailSharedPref.getUserPassword());
        // The stream url of the selected channel, taken from the same singleton that setData reads
        // for the views.
        dataValidate.setUrl(UserData.getInstance().getChannelStramUrl());
        bodyValidate.setRequestDataValidate(dataValidate);
        RequestEnvelopeValidate envelope = new RequestEnvelopeValidate();
        envelope.setHeader(header);
        envelope.setBody(bodyValidate);
        Call<ValidateDeviceResponse> call = taskService.validateDevice(envelope);
        // enqueue runs the call in the background; on Android, Retrofit delivers these callbacks
        // on the main thread, so they may show dialogs and start activities directly.
        call.enqueue(new Callback<ValidateDeviceResponse>() {
            @Override
            public void onResponse(Call<ValidateDeviceResponse> request, Response<ValidateDeviceResponse> response) {
                // Retrofit does not hand a null response to onResponse, so the else branch below
                // only logs.
                if (response != null) {
                    Log.d(TAG, "onResponse: " + response.toString());
                    Log.d(TAG, "onResponse: Successful " + response.isSuccessful());
                    // isSuccessful means an HTTP status from 200 to 299; only then is the body
                    // read, and any other status goes to the server_error branch.
                    if (response.isSuccessful()) {
                        Log.d(TAG, "onResponse: Request Successfull");
                        // hasError arrives as text and is compared ignoring case, so TRUE and true
                        // both mean error; any other value, such as false, counts as success and
                        // opens the player.
                        Log.d(TAG, "onResponse: Result is  " + response.body().getHasError());
                        if (response.body().getHasError().equalsIgnoreCase("true")) {
                            Log.d(TAG, "onResponse: HasError True");
                            // Error codes are matched as exact strings. 14, 3, 10 and 5 offer to
                            // unlink the device; 4, 9, 19 and 20 only show the server's message;
                            // 18 offers linking with a subscription. A code matching none of these
                            // shows the server's message as well.
                            if (response.body().getError().getErrorCode().equalsIgnoreCase("14")) {
                                Log.d(TAG, "onResponse: Device Already Linked With The Different Account...");
                                showLinkDialog(response.body().getError().getErrorMessage());
                            } else if (response.body().getError().getErrorCode().equalsIgnoreCase("4")) {
                                Log.d(TAG, "onResponse: Device Not Linked");
                                CommonMethods.showDialog(response.body().getError().getErrorMessage(), ChannelDetail.this);
                            } else if (response.body().getError().getErrorCode().equalsIgnoreCase("9")) {
                                Log.d(TAG, "onResponse: Device Not Linked");
                                CommonMethods.showDialog(response.body().getError().getErrorMessage(), ChannelDetail.this);
                            } else if (response.body().getError().getErrorCode().equalsIgnoreCase("19")) {
                                Log.d(TAG, "onResponse: Device Not Linked");
                                CommonMethods.showDialog(response.body().getError().getErrorMessage(), ChannelDetail.this);
                            } else if (response.body().getError().getErrorCode().equalsIgnoreCase("20")) {
                                Log.d(TAG, "onResponse: Device Not Linked");
                                CommonMethods.showDialog(response.body().getError().getErrorMessage(), ChannelDetail.this);
                            } else if (response.body().getError().getErrorCode().equalsIgnoreCase("18")) {
                                Log.d(TAG, "onResponse: Device Already Linked With The Different Account..." + response.body().getError().getErrorCode());
                                Log.d(TAG, "onResponse: Subscription Id is" + response.body().getError().getSubId());
                                // Stored in the shared UserData so that linkPlayerSubscription can
                                // send it once the user confirms the prompt.
                                userData.setSubscriptionId(response.body().getError().getSubId());
                                showLinkWithSubscription(response.body().getError().getErrorMessage());
                            }else if (response.body().getError().getErrorCode().equalsIgnoreCase("3")) {
                                Log.d(TAG, "onResponse: Device Already Linked With The Different Account..." + response.body().getError().getErrorCode());
                                showLinkDialog(response.body().getError().getErrorMessage());
                            } else if (response.body().getError().getErrorCode().equalsIgnoreCase("10")) {
                                Log.d(TAG, "onResponse: Player Subscription Expired..." + response.body().getError().getErrorCode());
                                showLinkDialog(response.body().getError().getErrorMessage());
                            } else if (response.body().getError().getErrorCode().equalsIgnoreCase("5")) {
                                Log.d(TAG, "onResponse: Player is not Subscribed..." + response.body().getError().getErrorCode());
                                showLinkDialog(response.body().getError().getErrorMessage());
                            } else {
                                CommonMethods.showDialog(response.body().getError().getErrorMessage(), ChannelDetail.this);
                            }
                        } else {
                            Log.d(TAG, "onResponse: Hass Error False");
                            // Open Video Player
                            Intent i = new Intent(ChannelDetail.this, VideoPlayerNew.class);
                            // Only this boolean flag goes in the intent; the stream url is not
                            // passed along with it.
                            i.putExtra("isChannel", true);
                            startActivity(i);
                        }
                        // Reached on both the error and success paths of a 2xx reply, after the
                        // prompt or the player launch has been started.
                        CustomDialog.hideDialog(ChannelDetail.this, customDialog);
                    } else {
                        Log.d(TAG, "onResponse: Request Successfull False");
                        CustomDialog.hideDialog(ChannelDetail.this, customDialog);
                        // Of the request methods here, only validation records a non-2xx reply in
                        // Crashlytics; the others just show the server_error text.
                        Crashlytics.log("Channel Detail Server Error" + response.toString());
                        CommonMethods.showDialog(getString(R.string.server_error), ChannelDetail.this);
                    }
                } else {
                    Log.d(TAG, "onResponse: Is Null");
                }

            }

            @Override
            public void onFailure(Call<ValidateDeviceResponse> request, Throwable t) {
                // Reached for network errors or when the reply cannot be converted, so the user
                // sees the connectivity message instead of the server one.
                Log.d(TAG, "onFailure: " + request.toString() + " Error" + t.getMessage());
                CustomDialog.hideDialog(ChannelDetail.this, customDialog);
                Crashlytics.log("Get Packages Service Error " + t.getMessage());
                CommonMethods.showDialog(getString(R.string.connectivity_error), ChannelDetail.this);
            }
        });
    }

    private void setData() {
        // Picasso loads the image in the background; no_image is shown while it loads and stays if
        // the load fails.
        Picasso.get().load(userData.getChannelImage())
                .error(R.drawable.no_image)
                .placeholder(R.drawable.no_image).into(iv_channel);
        tv_channelTitle.setText(userData.getChannelTitle());
        tv_channelDesc.setText(userData.getChannelDesc());
    }

    /**
     * Asks the user to confirm moving this device to their account; Yes runs unlinkServiceCall, No
     * only closes the prompt and the flow stops there.
     */
    private void showLinkDialog(String message) {
        AlertDialog alertDialog1;
        AlertDialog.Builder builder1 = new AlertDialog.Builder(ChannelDetail.this, R.style.MyDialogTheme);
        // The server's message comes first, then a line break and the fixed question.
        builder1.setMessage(message + "\nDo you want to unlink it and link to your account?");
        // Not cancelable, so neither back nor a tap outside closes it; the user must pick Yes or
        // No.
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "Yes",
                (dialog, id) -> {
                    // The prompt closes before the request starts, so only the progress dialog is
                    // left on screen.
                    dialog.cancel();
                    unlinkServiceCall();
                });

        builder1.setNegativeButton(
                "No",
                (dialog, id) -> dialog.cancel());

        alertDialog1 = builder1.create();
        // isFinishing keeps the prompt from being shown for an activity that is closing, since a
        // reply can arrive after the user has left the screen.
        if (ChannelDetail.this != null && !ChannelDetail.this.isFinishing()) {
            if (alertDialog1 != null && !alertDialog1.isShowing()) {
                alertDialog1.show();
            }
        }
    }

    /**
     * Releases this device from the account it is linked to; only the device id is sent, with no
     * user fields.
     */
    private void unlinkServiceCall() {
        CustomDialog.showDialog(this, customDialog);
        Log.d(TAG, "unlinkServiceCall: ");
        MessageService taskService = ServiceBuilder.buildService(MessageService.class);
        SoapHeader header = new SoapHeader();
        CredentialsData headerData = new CredentialsData();
        headerData.setUserName("YOUR_SERVICE_USERNAME");
        headerData.setPassword("YOUR_SERVICE_PASSWORD");
        header.setHeaderData(headerData);
        RequestBodyUnlink bodyUnlink = new RequestBodyUnlink();
        RequestDataUnlink dataUnlink = new RequestDataUnlink();
        dataUnlink.setDeviceID(CommonMethods.getDeviceID(this));
        bodyUnlink.setRequestDataUnlink(dataUnlink);
        RequestEnvelopeUnlink envelope = new RequestEnvelopeUnlink();
        envelope.setHeader(header);
        envelope.setBody(bodyUnlink);
        Call<ValidateUnlinkResponse> call = taskService.unlinkDevice(envelope);
        call.enqueue(new Callback<ValidateUnlinkResponse>() {
            @Override
            public void onResponse(Call<ValidateUnlinkResponse> request, Response<ValidateUnlinkResponse> response) {
                if (response != null) {
                    Log.d(TAG, "onResponse: " + response.toString());
                    Log.d(TAG, "onResponse: Successful " + response.isSuccessful());
                    if (response.isSuccessful()) {
                        Log.d(TAG, "onResponse: Request Successfull");
                        Log.d(TAG, "onResponse: Result is  " + response.body().getHasError());
                        // Hidden before a chained request, which shows it again.
                        CustomDialog.hideDialog(ChannelDetail.this, customDialog);
                        if (response.body().getHasError().equalsIgnoreCase("true")) {
                            Log.d(TAG, "onResponse: HasError True");
                            // Code 14 reopens the unlink prompt, so answering Yes sends this same
                            // request once more.
                            if (response.body().getError().getErrorCode().equalsIgnoreCase("14")) {
                                Log.d(TAG, "onResponse: Device Already Linked With The Different Account...");
                                showLinkDialog(response.body().getError().getErrorMessage());
                            } else {
                                // Any other error code shows the server's message to the user.
                                Log.d(TAG, "onResponse: Device Not Linked");
                                CommonMethods.showDialog(response.body().getError().getErrorMessage(), ChannelDetail.this);
                            }
                        } else {
                            Log.d(TAG, "onResponse: Hass Error False");
                            // After the unlink succeeds, this device is validated again, which
                            // links it to the account.
                            validateDevice();
                        }
                    } else {
                        Log.d(TAG, "onResponse: Request Successfull False");
                        // Unlike validateDevice, a non-2xx reply here is not logged to
                        // Crashlytics.
                        CustomDialog.hideDialog(ChannelDetail.this, customDialog);
                        CommonMethods.showDialog(getString(R.string.server_error), ChannelDetail.this);
                    }
                } else {
                    Log.d(TAG, "onResponse: Is Null");
                }

            }

            @Override
            public void onFailure(Call<ValidateUnlinkResponse> request, Throwable t) {
                Log.d(TAG, "onFailure: " + request.toString() + " Error" + t.getMessage());
                CustomDialog.hideDialog(ChannelDetail.this, customDialog);
                Crashlytics.log("Get Packages Service Error " + t.getMessage());
                CommonMethods.showDialog(getString(R.string.connectivity_error), ChannelDetail.this);
            }
        });
    }

    /**
     * Unlike showLinkDialog, the server's message is shown unchanged with no added question; Yes
     * links the device using the subscription id saved from the code-18 reply.
     */
    private void showLinkWithSubscription(String message) {
        AlertDialog alertDialog1;
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder1.setMessage(message);
        builder1.setCancelable(false);
        builder1.setPositiveButton(
                "Yes",
                (dialog, id) -> {
                    dialog.cancel();
                    linkPlayerSubscription();
                });
        builder1.setNegativeButton(
                "No",
                (dialog, id) -> dialog.cancel());

        alertDialog1 = builder1.create();
        // The same isFinishing guard as in showLinkDialog, for replies that arrive while the
        // activity is closing.
        if (ChannelDetail.this != null && !ChannelDetail.this.isFinishing()) {
            if (alertDialog1 != null && !alertDialog1.isShowing()) {
                alertDialog1.show();
            }
        }
    }

    /**
     * Links this device to the stored account under the subscription id held in UserData; that id
     * is set by a code-18 validation reply, so this call relies on such a reply having come first.
     */
    private void linkPlayerSubscription() {
        Log.d(TAG, "linkPlayerSubscription: ");
        CustomDialog.showDialog(this, customDialog);
        MessageService taskService = ServiceBuilder.buildService(MessageService.class);
        SoapHeader header = new SoapHeader();
        CredentialsData headerData = new CredentialsData();
        headerData.setUserName("YOUR_SERVICE_USERNAME");
        headerData.setPassword("YOUR_SERVICE_PASSWORD");
        header.setHeaderData(headerData);
        RequestBodyLinkSubs bodyLinkSubs = new RequestBodyLinkSubs();
        RequestDataLinkSubs dataLinkSubs = new RequestDataLinkSubs();
        dataLinkSubs.setDevice("androidmobiles");
        dataLinkSubs.setDeviceID(CommonMethods.getDeviceID(this));
        dataLinkSubs.setEmail(userDetailSharedPref.getUserEmail());
        dataLinkSubs.setPassword(userDetailSharedPref.getUserPassword());
        // Read from UserData at request time, not passed in, so it is whatever the last code-18
        // reply stored.
        dataLinkSubs.setSubscriptionId(userData.getSubscriptionId());
        bodyLinkSubs.setRequestDataLinkSubs(dataLinkSubs);
        RequestEnvelopeLinkSubs envelope = new RequestEnvelopeLinkSubs();
        envelope.setHeader(header);
        envelope.setBody(bodyLinkSubs);
        Call<LinkPlayerWithSubscriptionResponse> call = taskService.linkPlayerWithSubscription(envelope);
        call.enqueue(new Callback<LinkPlayerWithSubscriptionResponse>() {
            @Override
            public void onResponse(Call<LinkPlayerWithSubscriptionResponse> request, Response<LinkPlayerWithSubscriptionResponse> response) {
                if (response != null) {
                    Log.d(TAG, "onResponse: " + response.toString());
                    Log.d(TAG, "onResponse: Successful " + response.isSuccessful());
                    if (response.isSuccessful()) {
                        Log.d(TAG, "onResponse: Request Successfull");
                        Log.d(TAG, "onResponse: Result is  " + response.body().getHasError());
                        // Hidden before branching; on the success path validateDevice shows it
                        // again at once.
                        CustomDialog.hideDialog(ChannelDetail.this, customDialog);
                        if (response.body().getHasError().equalsIgnoreCase("true")) {
                            Log.d(TAG, "onResponse: HasError True");
                            // Code 14 sends the user to the unlink prompt, whose Yes goes through
                            // unlinkServiceCall back to validateDevice rather than back to this
                            // method.
                            if (response.body().getError().getErrorCode().equalsIgnoreCase("14")) {
                                Log.d(TAG, "onResponse: Device Already Linked With The Different Account...");
                                showLinkDialog(response.body().getError().getErrorMessage());
                            } else {
                                Log.d(TAG, "onResponse: Device Not Linked");
                                CommonMethods.showDialog(response.body().getError().getErrorMessage(), ChannelDetail.this);
                            }
                        } else {
                            Log.d(TAG, "onResponse: Hass Error False");
                            // A successful link does not open the player directly. It runs
                            // validateDevice again, so playback still depends on a fresh
                            // validation reply. A reply with code 14 leads back to the unlink
                            // prompt, so the chain validate, unlink, validate can repeat as long
                            // as the user keeps answering Yes.
                            validateDevice();
                        }
                    } else {
                        Log.d(TAG, "onResponse: Request Successfull False");
                        CustomDialog.hideDialog(ChannelDetail.this, customDialog);
                        CommonMethods.showDialog(getString(R.string.server_error), ChannelDetail.this);
                    }
                } else {
                    Log.d(TAG, "onResponse: Is Null");
                }

            }

            @Override
            public void onFailure(Call<LinkPlayerWithSubscriptionResponse> request, Throwable t) {
                Log.d(TAG, "onFailure: " + request.toString() + " Error" + t.getMessage());
                CustomDialog.hideDialog(ChannelDetail.this, customDialog);
                Crashlytics.log("Get Packages Service Error " + t.getMessage());
                CommonMethods.showDialog(getString(R.string.connectivity_error), ChannelDetail.this);
            }
        });

    }

    /**
     * Each of these lifecycle overrides only logs and calls super; queued requests keep running,
     * which is why the prompt methods check isFinishing before showing.
     */
    @Override
    protected void onPause() {
        Log.d(TAG, "onPause: ");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop: ");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ");
        super.onBackPressed();
    }

    /**
     * Sends the same unlink request as unlinkServiceCall, but goes on to linkPlayerSubscription
     * when it succeeds.
     */
    private void unlinkServiceCallSubscription() {
        Log.d(TAG, "unlinkServiceCallSubscription: ");
        CustomDialog.showDialog(this, customDialog);
        MessageService taskService = ServiceBuilder.buildService(MessageService.class);
        SoapHeader header = new SoapHeader();
        CredentialsData headerData = new CredentialsData();
        headerData.setUserName("YOUR_SERVICE_USERNAME");
        headerData.setPassword("YOUR_SERVICE_PASSWORD");
        header.setHeaderData(headerData);
        RequestBodyUnlink bodyUnlink = new RequestBodyUnlink();
        RequestDataUnlink dataUnlink = new RequestDataUnlink();
        // Same request body as unlinkServiceCall: the device id alone.
        dataUnlink.setDeviceID(CommonMethods.getDeviceID(this));
        bodyUnlink.setRequestDataUnlink(dataUnlink);
        RequestEnvelopeUnlink envelope = new RequestEnvelopeUnlink();
        envelope.setHeader(header);
        envelope.setBody(bodyUnlink);
        Call<ValidateUnlinkResponse> call = taskService.unlinkDevice(envelope);
        call.enqueue(new Callback<ValidateUnlinkResponse>() {
            @Override
            public void onResponse(Call<ValidateUnlinkResponse> request, Response<ValidateUnlinkResponse> response) {
                if (response != null) {
                    Log.d(TAG, "onResponse: " + response.toString());
                    Log.d(TAG, "onResponse: Successful " + response.isSuccessful());
                    if (response.isSuccessful()) {
                        Log.d(TAG, "onResponse: Request Successfull");
                        Log.d(TAG, "onResponse: Result is  " + response.body().getHasError());
                        // Hidden before a chained request, which shows it again.
                        CustomDialog.hideDialog(ChannelDetail.this, customDialog);
                        if (response.body().getHasError().equalsIgnoreCase("true")) {
                            Log.d(TAG, "onResponse: HasError True");
                            // Code 14 leads to the plain unlink prompt, which goes on to
                            // validateDevice, not to subscription linking.
                            if (response.body().getError().getErrorCode().equalsIgnoreCase("14")) {
                                Log.d(TAG, "onResponse: Device Already Linked With The Different Account...");
                                showLinkDialog(response.body().getError().getErrorMessage());
                            } else {
                                Log.d(TAG, "onResponse: Device Not Linked");
                                CommonMethods.showDialog(response.body().getError().getErrorMessage(), ChannelDetail.this);
                            }
                        } else {
                            Log.d(TAG, "onResponse: Hass Error False");
                            // Goes straight to linkPlayerSubscription, which reads the
                            // subscription id from UserData, so that id must already be stored
                            // when this path runs.
                            linkPlayerSubscription();
                        }
                    } else {
                        Log.d(TAG, "onResponse: Request Successfull False");
                        // A non-2xx reply ends the chain here with the server_error message.
                        CustomDialog.hideDialog(ChannelDetail.this, customDialog);
                        CommonMethods.showDialog(getString(R.string.server_error), ChannelDetail.this);
                    }
                } else {
                    Log.d(TAG, "onResponse: Is Null");
                }

            }

            @Override
            public void onFailure(Call<ValidateUnlinkResponse> request, Throwable t) {
                Log.d(TAG, "onFailure: " + request.toString() + " Error" + t.getMessage());
                CustomDialog.hideDialog(ChannelDetail.this, customDialog);
                Crashlytics.log("Get Packages Service Error " + t.getMessage());
                CommonMethods.showDialog(getString(R.string.connectivity_error), ChannelDetail.this);
            }
        });
    }

    /**
     * Links this device to the user id held in UserData, without email, password or subscription
     * id; on success it validates again, like the other linking paths.
     */
    private void linkPlayerDirectly() {
        CustomDialog.showDialog(this, customDialog);
        Log.d(TAG, "linkPlayerDirectly: ");
        MessageService taskService = ServiceBuilder.buildService(MessageService.class);
        SoapHeader header = new SoapHeader();
        CredentialsData headerData = new CredentialsData();
        headerData.setUserName("YOUR_SERVICE_USERNAME");
        headerData.setPassword("YOUR_SERVICE_PASSWORD");
        header.setHeaderData(headerData);
        RequestBodyLinkDir bodyLinkDir = new RequestBodyLinkDir();
        RequestDataLinkDir dataLinkDir = new RequestDataLinkDir();
        dataLinkDir.setDevice("androidmobiles");
        dataLinkDir.setDeviceID(CommonMethods.getDeviceID(this));
        // The device name gets the same device-type text as the device field.
        dataLinkDir.setDeviceName("androidmobiles");
        // Unlike the other requests, which send the stored email and password, this one identifies
        // the account by the user id from the singleton.
        dataLinkDir.setUserID(UserData.getInstance().getUserId());
        bodyLinkDir.setRequestDataLinkDir(dataLinkDir);
        RequestEnvelopeLinkDir envelope = new RequestEnvelopeLinkDir();
        envelope.setHeader(header);
        envelope.setBody(bodyLinkDir);
        Call<LinkPlayerDirResponse> call = taskService.linkPlayerDirectly(envelope);
        call.enqueue(new Callback<LinkPlayerDirResponse>() {
            @Override
            public void onResponse(Call<LinkPlayerDirResponse> request, Response<LinkPlayerDirResponse> response) {
                if (response != null) {
                    Log.d(TAG, "onResponse: " + response.toString());
                    Log.d(TAG, "onResponse: Successful " + response.isSuccessful());
                    if (response.isSuccessful()) {
                        Log.d(TAG, "onResponse: Request Successfull");
                        Log.d(TAG, "onResponse: Result is  " + response.body().getHasError());
                        // Hidden before a chained request, which shows it again.
                        CustomDialog.hideDialog(ChannelDetail.this, customDialog);
                        if (response.body().getHasError().equalsIgnoreCase("true")) {
                            Log.d(TAG, "onResponse: HasError True");
                            // As in the other linking replies, code 14 turns into the unlink
                            // prompt; any other error code shows the server's message.
                            if (response.body().getError().getErrorCode().equalsIgnoreCase("14")) {
                                Log.d(TAG, "onResponse: Device Already Linked With The Different Account...");
                                showLinkDialog(response.body().getError().getErrorMessage());
                            } else {
                                Log.d(TAG, "onResponse: Device Not Linked");
                                CommonMethods.showDialog(response.body().getError().getErrorMessage(), ChannelDetail.this);
                            }
                        } else {
                            Log.d(TAG, "onResponse: Hass Error False");
                            // Validation runs again after a direct link, so playback still depends
                            // on a fresh validation reply.
                            validateDevice();
                        }
                    } else {
                        Log.d(TAG, "onResponse: Request Successfull False");
                        CustomDialog.hideDialog(ChannelDetail.this, customDialog);
                        // A non-2xx reply here shows server_error and does not write to
                        // Crashlytics.
                        CommonMethods.showDialog(getString(R.string.server_error), ChannelDetail.this);
                    }
                } else {
                    Log.d(TAG, "onResponse: Is Null");
                }

            }

            @Override
            public void onFailure(Call<LinkPlayerDirResponse> request, Throwable t) {
                Log.d(TAG, "onFailure: " + request.toString() + " Error" + t.getMessage());
                CustomDialog.hideDialog(ChannelDetail.this, customDialog);
                Crashlytics.log("Get Packages Service Error " + t.getMessage());
                CommonMethods.showDialog(getString(R.string.connectivity_error), ChannelDetail.this);
            }
        });
    }

}
