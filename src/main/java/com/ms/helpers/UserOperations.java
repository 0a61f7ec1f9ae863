/*
 * Runs the sign-in flow for the hosting screen. It loads any saved email and password from the
 * "user_info" preference file, shows a login dialog, checks the input, and then starts a
 * ServiceProxyThread that validates the device against the service. Worker threads report back
 * through the *Async methods. Each one stores the ServiceResponse in a shared field and posts a
 * message to a Handler, which routes it to deviceValidated, deviceUnlinkingCompleted or
 * playerLinkingCompleted. Those methods may ask the user to unlink or link a device and then run
 * validation again. The context must be an Activity, and it is cast to IUserNotifications to
 * report login changes and close itself.
 */
package com.ms.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ms.classes.AppStatus;
import com.ms.classes.ServiceResponse;
import com.ms.islambox.ChannelDetailActivity;
import com.ms.islambox.R;
import com.ms.islambox.RegisterUser;
import com.ms.islambox.VodDetailActivity;

import java.util.List;

/**
 * Implements OnKeyListener so that every dialog it builds can pass Back and Escape key presses to
 * onKey.
 */
public class UserOperations
				implements DialogInterface.OnKeyListener {

	protected static final String	TAG					= "UserOperations";
	UsercastInfo					_userInfo;
	/**
	 * Set to true only when credentials come from the login form in this instance. It decides
	 * whether favourites are refreshed, whether the link-other-player prompt appears, and whether
	 * a failed validation discards the credentials.
	 */
	boolean							_hasUserLoggedInRecently	= false;

	/**
	 * Remembered so that reopened login forms and repeated validations reuse the package id and
	 * url of the last request.
	 */
	String					_packageId				= "0";
	String					_url					= "";

	boolean					_showSuccessfullLoginMessage	= false;
	/**
	 * Becomes true once the user agrees to unlink or link a device. After that, a "NONE" error or
	 * a lost connection no longer clears the typed credentials.
	 */
	boolean					_hasUserInfoVerified			= false;
	public static int		RESULT_CLOSE_ALL				= Activity.RESULT_FIRST_USER;
	public static int		RESULT_CLOSE_THIS				= Activity.RESULT_FIRST_USER;

	String					_isAppReviewed					= null;

	Context					_context;
	Activity				detailActivity;
	/**
	 * The context must be an Activity, because it is cast when building UserMessage. If no
	 * credentials are saved, _email and _password stay null, so isUserLoggedIn returns false.
	 */
	public UserOperations(	Context context,
			boolean shouldCloseActivityOnCancel)
	{
		_context = context;
		_shouldCloseActivityOnCancel = shouldCloseActivityOnCancel;
		_preferences = _context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		_editor = _preferences.edit();

		// Read the saved user credentials from preferences
		_email = (String) getPreferenceValue("user_info", "email",
				String.class);
		_password = (String) getPreferenceValue("user_info", "password",
				String.class);
		_deviceId = CommonMethods.getDeviceID(_context);

		_usermessage = new UserMessage((Activity) _context,
				_shouldCloseActivityOnCancel);
	}

	boolean			_shouldCloseActivityOnCancel;
	SharedPreferences	_preferences;
	SharedPreferences.Editor	_editor;
	public String			_email;
	public String			_password;
	String					_deviceId;
	UserMessage				_usermessage;

	/**
	 * Replaces both the shared _preferences and _editor fields. Any later removePreferenceValue or
	 * editor commit therefore acts on the file opened most recently, not necessarily user_info.
	 */
	public SharedPreferences getPreferences(String preferenceKey)
	{
		_preferences = _context.getSharedPreferences(preferenceKey,
				Context.MODE_PRIVATE);
		_editor = _preferences.edit();
		return _preferences;
	}

	/**
	 * Returns the height of the default display in pixels.
	 */
	public static int getScreenHeight(Context ctx)
	{
		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int displayHeight = display.getHeight();
		return (displayHeight);
	}

	/**
	 * Returns the width of the default display in pixels.
	 */
	public static int getScreenWidth(Context ctx)
	{
		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int displaywidth = display.getWidth();
		return (displaywidth);
	}
	/**
	 * Diagonal of the display in pixels. For example, 1080 x 1920 gives sqrt(1166400 + 3686400),
	 * which is about 2202.9.
	 */
	public static float getScreenWidthDimensions(Context ctx)
	{
		return (float) (Math.sqrt((getScreenHeight(ctx) * getScreenHeight(ctx)	+ (getScreenWidth(ctx) * getScreenWidth(ctx)))));
	}
	/**
	 * Physical diagonal in inches: each side's pixel count is divided by its dpi before applying
	 * Pythagoras. For example, 1080 and 1920 pixels at 420 dpi give about 2.571 and 4.571 inches,
	 * so the diagonal is about 5.245. Any Throwable leaves the result at 0.
	 */
	public static float tabletSize(Context ctx)
	{
		float tabletSize=0;
		try {
	
	              // Compute screen size
	            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
	            float screenWidth  = dm.widthPixels / dm.xdpi;
	            float screenHeight = dm.heightPixels / dm.ydpi;
	            tabletSize = (float)Math.sqrt( Math.pow( screenWidth, 2 ) + Math.pow(	screenHeight, 2 ) ); 
	    } catch(Throwable t) {
		}
		return tabletSize;
	}
	/**
	 * Chooses the editor method from the runtime class of value. Only String, Integer and Boolean
	 * are stored; any other type writes nothing. The value must not be null, since getClass is
	 * called on it. Each branch reopens the file named by key and commits synchronously.
	 */
	public <T> void setPreferenceValue(	String key,
		final	String	preferenceKey,
			T value)
	{
		if (value.getClass().equals(String.class))
		{
			this.getPreferences(key);
			_editor.putString(preferenceKey, (String) value);
			_editor.commit();
		}
		else
			if (value.getClass().equals(Integer.class))
			{
				this.getPreferences(key);
				_editor.putInt(preferenceKey, (Integer) value);
				_editor.commit();				
			}else if (value.getClass().equals(Boolean.class))
			{
				this.getPreferences(key);
				_editor.putBoolean(preferenceKey, (Boolean) value);
				_editor.commit();				
			}
	}

	/**
	 * The type argument selects the getter. String defaults to null, the primitive int.class
	 * defaults to 0, and Boolean.class defaults to false. Any other Class returns null. The call
	 * also moves the shared editor to the file named by key.
	 */
	public <T> Object getPreferenceValue(	String key,	final String preferenceKey,
			Class<T> type)
	{
		Object value = null;
		this.getPreferences(key);

		if (type.equals(String.class))
		{
			value = _preferences.getString(preferenceKey, null);
		}
		else
			if (type.equals(int.class))
			{
				value = _preferences.getInt(preferenceKey, 0);
			}
			else if (type.equals(Boolean.class))
			{
				value = _preferences.getBoolean(preferenceKey,	Boolean.valueOf(false));
			}

		return value;
	}

	/**
	 * Works on whichever file getPreferences opened last, so callers must open the right file
	 * first.
	 */
	public void removePreferenceValue(final String preferenceKey)
	{
		_editor.remove(preferenceKey);
		_editor.commit();
	}
	// Clears all values of the given preference file
	public void clearPreferences(String key)
	{
		this.getPreferences(key);
		_editor.clear();
		_editor.commit();
	}
	// check if the database flag has been stored
	public boolean isDbExits()
	{
		// Only the presence of a string under isDbExits matters; the stored text itself is never
		// checked.
		boolean isdbExits = false;
		Object dbExits = getPreferenceValue("database_exits", "isDbExits", String.class);
		if(dbExits!=null)
		{
			isdbExits=true;
		}
		return isdbExits;
	}
//check if user review the app or not
	public boolean isUserReviewApp()
	{
		// Any stored string under isAppReviewed counts as reviewed, whatever its content.
		boolean isUserReviewApp = false;
		Object appReviewed = getPreferenceValue("user_review_app", "isAppReviewed",
				String.class);
		if(appReviewed != null)
		{
			isUserReviewApp = true;
		}
		return isUserReviewApp;
	}
	
	// clear the user information from preferences
	public void clearUserPreferences()
	{
		// The editor follows the last preferences opened; the credentials are in user_info.
		getPreferences("user_info");
		// Clearing the fields first makes isUserLoggedIn false straight away, even before the file
		// is updated.
		_email = null;
		_password = null;

		removePreferenceValue("email");
		removePreferenceValue("password");
		_editor.commit();
	}
	// To Update user information to preferences
	public void updateUserPreferences()
	{
		// Both values must be non-null, because setPreferenceValue calls getClass on them.
		setPreferenceValue("user_info", "email", _email);
		setPreferenceValue("user_info", "password", _password);
	}
	// To check whether the user is loggedIN or Not
	public boolean isUserLoggedIn()
	{
		// This also returns true for credentials just typed into the form that the service has not
		// yet confirmed.
		return _email != null && _password != null;
	}
	// To show form in case of the user is NOT logged in 
	public void showLoginForm(final boolean showSuccessfullLoginMessage)
	{
		showLoginForm(showSuccessfullLoginMessage,_packageId,_url);
	}
	// To show form in case of the user is NOT logged in 
	public void showLoginForm(final boolean showSuccessfullLoginMessage, String packageId, String url)
	{
		// Saved so that the no-argument showLoginForm can rebuild this same dialog after a
		// validation message or a retry.
		_showSuccessfullLoginMessage = showSuccessfullLoginMessage;
		_packageId = packageId;
		_url = url;

		// To create alertDialog on runtime
		final View view = View.inflate(_context, R.layout.login_form,
				null);

		final EditText logintext = (EditText) view.findViewById(R.id.edtxt_login_text);
		logintext.requestFocus();
		final	EditText	passText = (EditText) view.findViewById(R.id.password_text);
		
		TextView clickForRegistration = (TextView)view.findViewById(R.id.txt_click_register);
		clickForRegistration.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RegisterUser();
			}
		});

		// Pre-fills a known email and moves focus to the password field. After
		// clearUserPreferences, _email is null, so the field starts empty.
		if (_email != null)
		{
			logintext.setText(_email);
			passText.requestFocus();
		}

		// The later setPositiveButton call replaces the earlier one, so the positive button reads
		// "Login" and runs onLoginHandler. setCancelable(false) stops outside touches from closing
		// the dialog, while Back is handled in onKey.
		new AlertDialog.Builder(_context)
				.setTitle(
						_context.getResources().getText(R.string.login_title))
				.setView(view)
				.setInverseBackgroundForced(true)
				.setPositiveButton(android.R.string.ok, null)
				.setPositiveButton(
						"Login",	new DialogInterface.OnClickListener() {
							public void onClick(	DialogInterface dialog,	int which){
								onLoginHandler(view);
							}
						})
				.setNegativeButton(
						"Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(	DialogInterface dialog,	int whichButton)

							{
								// On Cancel, the activity is finished if so configured. Otherwise,
								// the two detail activities get the global SELECT set to
								// "deselect" and their IUPDATE deSelect called. Any other context
								// sees no effect.
								if (_shouldCloseActivityOnCancel)
								{
									((Activity) _context).finish();
								} else
									if (_context instanceof ChannelDetailActivity || _context instanceof VodDetailActivity)
									{
										ConstantKeys.SELECT = "deselect";
										((IUPDATE)_context).deSelect();
								}
							}
						}).setCancelable(false)
				.setOnKeyListener(this).show();
	}

	/**
	 * Checks run in this order: empty email, malformed email, empty password. Each failure opens a
	 * validation dialog whose OK button reopens the form. The email is stored before the password
	 * check, so an empty password still brings the typed email back pre-filled.
	 */
	void onLoginHandler(final View view)
	{
		final EditText logintext = (EditText) view
				.findViewById(R.id.edtxt_login_text);
		final EditText passwordtext = (EditText) view.findViewById(R.id.password_text);

		if (logintext.getText().toString() == null	|| logintext.getText().toString().equals(""))
			{
			showLoginValidation("Email Address");
			}
		else if(!CommonMethods.isEmailValid(logintext.getText().toString()))
		{
			showLoginValidation("valid Email Address");
		}else{
				_email = logintext.getText().toString();
			if (passwordtext.getText().toString() == null	|| passwordtext.getText().toString().equals(""))

			{
				showLoginValidation("Password");
			}
			else
			{
			_password = passwordtext.getText().toString();
			// Marks these credentials as newly typed, which changes how later failures in
			// deviceValidated and linkOtherPlayer treat them.
			_hasUserLoggedInRecently = true;
					CommonMethods.hideSoftKeyboard(_context, passwordtext);
			ValidateDevice(_packageId, _url);
		}
		}
	}

	private void showLoginForm()
	{
		showLoginForm(_showSuccessfullLoginMessage, _packageId, _url);
	}

	/**
	 * Msg completes the sentence, for example "Please enter valid Email Address". Pressing OK
	 * rebuilds the login form from the stored fields.
	 */
	private void showLoginValidation(String Msg)
	{
		final View view = View.inflate(_context, R.layout.about,	null);
		TextView tView = (TextView) view.findViewById(R.id.message);
		tView.setMovementMethod(LinkMovementMethod.getInstance());
		tView.setText("Please enter " + Msg);
		new AlertDialog.Builder(_context).setTitle("Invalid Login Info").setView(view).setInverseBackgroundForced(true).setPositiveButton(
				android.R.string.ok,	null).setPositiveButton("OK",	new DialogInterface.OnClickListener() {
							public void onClick(	DialogInterface dialog,	int which){
								showLoginForm();
							}
						}).setCancelable(false)
				.setOnKeyListener(this).show();
	}

	/**
	 * A null list clears _userInfo. Otherwise the list must hold at least one element, and only
	 * the first is kept.
	 */
	public void userValidationResult(final List<UsercastInfo> userInfo)
	{
		if (userInfo == null)
		{
			_userInfo = null;
		}
		else
		{
			_userInfo = userInfo.get(0);
		}
		
			Message m = new Message();
			m.what = MsgUpdateUserInfo;
			viewUpdateHandler.sendMessage(m);
	}

	/**
	 * Message codes that tell the handler which kind of asynchronous result has arrived.
	 */
	protected final int	MsgUpdateUserInfo	= 0;
	protected final int	MsgDeviceUnlink		= 1;
	protected final int	MsgDeviceValidated	= 2;
	protected final int	MsgDeviceLinked		= 3;

	/**
	 * A Handler built without a Looper binds to the thread that constructs this object. This
	 * object must therefore be created on a looper thread, and all dialogs for service results are
	 * shown there.
	 */
	Handler	viewUpdateHandler		= new Handler()

	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MsgDeviceUnlink:
					deviceUnlinkingCompleted();
					break;

				case MsgDeviceValidated:
					deviceValidated();
					break;

				case MsgDeviceLinked:
					playerLinkingCompleted();
					break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Holds the latest response written by any *Async method. The handler methods read this field
	 * rather than the message.
	 */
	ServiceResponse	_serviceResponse	= null;

	/**
	 * When online and the service reports hasError "False", the device is validated again with the
	 * stored credentials. Otherwise the service message or a connection popup is shown.
	 */
	private void deviceUnlinkingCompleted()
	{
		if (AppStatus.isInternetAvailable(_context) && _serviceResponse != null)
		{
			if (_serviceResponse.getHasError().equals("False"))
			{
				ValidateDevice();
			}
			else
			{
				_usermessage.showPopup("Unlinking failed", _serviceResponse.getMessage());
			}
			
		}
		else
		{

			_usermessage.showPopup(_context.getResources().getText(R.string.about_net).toString(),
							"Internet connection is not available or Wi-Fi is not enabled.");
		}
		
	}

	/**
	 * Back or Escape dismisses the dialog and, if configured, closes the activity. Other keys
	 * return false so the dialog handles them normally.
	 */
	@Override
	public boolean onKey(	DialogInterface dialog,	int keyCode, KeyEvent event)
	{
		boolean handled = false;

		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)	)
		{
			if (_shouldCloseActivityOnCancel)
			{
				((IUserNotifications) _context).closeActivity();
			}

			dialog.dismiss();
			handled = true;
		}
		return handled;
	}
	/*
	 * Method to go to register user page
	 * 
	 */
	public void RegisterUser()
	{
		Intent intent = new Intent().setClass(_context, RegisterUser.class);
		_context.startActivity(intent);
	}
	/*
	 * Method to show Dialog for deciding if user wants to unlink the device and link it to the account
	 * 
	 */
	public void offerUnlinkingDevice()
	{
		// "Yes" saves the credentials, marks them verified and starts an UnLinkUserPlayer thread,
		// which is given this instance. "No" drops the credentials and may close the activity.
		_usermessage.showPopup("Device already linked", _serviceResponse.getMessage() + ". \n\nDo you want to unlink it and link to your account?", "Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
									updateUserPreferences();
									((IUserNotifications) _context).loginStatusChanged();
									_hasUserInfoVerified = true;
									
									ServiceProxyThread unlinkUserDevice = new ServiceProxyThread(																													
											(Activity) _context,	UserOperations.this, ServiceOperation.UnLinkUserPlayer);
									unlinkUserDevice.start();
			}
		},"No",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				clearUserPreferences();

									((IUserNotifications) _context).loginStatusChanged();
									
									if (_shouldCloseActivityOnCancel)
									{
										((IUserNotifications) _context).closeActivity();
									}
									dialog.dismiss();
				
			}
		});
	}

	/**
	 * Safe to call from any thread, because it only stores the response and posts a message; the
	 * handling runs on the handler's thread.
	 */
	public void deviceUnlinkingCompletedAsync(final ServiceResponse response)
	{
		_serviceResponse = response;
		Message m = new Message();
		m.what = MsgDeviceUnlink;
		viewUpdateHandler.sendMessage(m);
		
	}

	/**
	 * Public entry point that records the package id and url for later retries before starting
	 * validation.
	 */
	public void ValidateDevice(String packageId, String url)
	{
		_packageId = packageId;
		_url = url;
		ValidateDevice();
	}

	private void ValidateDevice()
	{
		Log.d(TAG, "ValidateDevice: ");
		// Validation runs on its own thread with the current in-memory credentials, package id and
		// url.
		ServiceProxyThread validateDevice = new ServiceProxyThread(
												(Activity) _context,
												this,
												_email,
												_password,												
												_packageId,
												_url,
												"true",
												ServiceOperation.ValidateDevice);
		validateDevice.start();
	}

	public void deviceValidatedAsync(ServiceResponse response)
	{
		_serviceResponse = response;
		Message m = new Message();
		m.what = MsgDeviceValidated;
		viewUpdateHandler.sendMessage(m);
	}

	/**
	 * Handles validation on the handler thread. Success saves the credentials, refreshes
	 * favourites only for newly typed logins, and passes the stream url to the activity. Error
	 * codes 14, 18 and 12 each start their own dialog, and every other code falls to the generic
	 * failure branch.
	 */
	private void deviceValidated()
	{
		if (AppStatus.isInternetAvailable(_context) && _serviceResponse != null)
		{
			if (_serviceResponse.getHasError().equals("False"))
			{
				if (_showSuccessfullLoginMessage){
					_usermessage.showPopup("Login Successful","You have logged in successfully with "
									+ _email	+ ". Please note that this email will be used for all the communications with Islambox on this device.");
				}
				updateUserPreferences();
				if (_hasUserLoggedInRecently)
				{
					// Marks the favourites the user keeps with the service on this device too.
					new RefreshFavoritesThread((Activity) _context, ServiceOperation.GetFavorite, _email, "channel").start();
					new RefreshFavoritesThread((Activity) _context, ServiceOperation.GetFavorite, _email, "vod").start();
				}
				((IUserNotifications) _context).loginStatusChanged();
				((IUserNotifications) _context).userValidatedSuccessfully(_serviceResponse.getStreamUrl());
			}
			else if (_serviceResponse.getErrorCode().equals("14")) // Device already linked
			{
				offerUnlinkingDevice();
			}
			else if (_serviceResponse.getErrorCode().equals("18")) // Other device linked
			{
				linkOtherPlayer(_serviceResponse);
			}
			else if (_serviceResponse.getErrorCode().equals("12")) // Invalid user
			{
				clearUserPreferences();

				// The credentials were cleared just above, so "Yes" reopens the form with an empty
				// email field.
				_usermessage.showPopup("Invalid Email or Password",

												_serviceResponse.getMessage()
																	+ "\nDo you want to try again?",
												"Yes",
												new DialogInterface.OnClickListener() {

													public void onClick(
																	DialogInterface dialog,
																	int which)
													{
														showLoginForm();
													}
												},
												"No",
												new DialogInterface.OnClickListener() {
													public void onClick(
																	DialogInterface dialog,
																	int which)
													{
														if (_shouldCloseActivityOnCancel)
														{
															((IUserNotifications) _context).closeActivity();
														}
														// The context may not implement IUPDATE. In that
														// case the ClassCastException is ignored and only
														// the dialog is dismissed.
														try{
															((IUPDATE) _context).deSelect();
														}catch (java.lang.ClassCastException e)
														{
															
														}
														
														
														dialog.dismiss();
													}
												});
			}
			else
			{
				// The subscription codes below change only the title; they still reach the same
				// popup as other failures.
				String title = "Linking failed";

				// Subscription related error codes
				if (_serviceResponse.getErrorCode().equals("4")
									|| _serviceResponse.getErrorCode().equals("20")
									|| _serviceResponse.getErrorCode().equals("5")
									|| _serviceResponse.getErrorCode().equals("10")
									|| _serviceResponse.getErrorCode().equals("17")
									|| _serviceResponse.getErrorCode().equals("19")
									|| _serviceResponse.getErrorCode().equals("9")
					)
				{
					title = "Subscription Error";
				}

				// Credentials are dropped for code 21, or for "NONE" when they were just typed and
				// never confirmed by an unlink or link. Credentials saved in an earlier session
				// therefore survive a server outage.
				if (_serviceResponse.getErrorCode().equals("21")
						|| (_hasUserLoggedInRecently
									&& _serviceResponse.getErrorCode().equals("NONE")   // No internet or server error
													&& !_hasUserInfoVerified
					))
				{
					clearUserPreferences();
					((IUserNotifications) _context).loginStatusChanged();
				}

				if (!AppStatus.isInternetAvailable(_context))
				{
					// The retry button calls ValidateDevice again with the current fields, package
					// id and url.
					_usermessage.showInternetNotAvailablePopup(new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							ValidateDevice();
						}
					});
				} else if (_serviceResponse
						.getErrorCode().equals("NONE"))
				{
					_usermessage.showPopup(_context.getResources()
							.getText(R.string.connection_failed_title)
							.toString(), _context.getResources()
							.getText(R.string.connection_failed_mesage)
							.toString());
				}
				else
				{
					_usermessage.showPopup(title, _serviceResponse.getMessage());
					((IUserNotifications) _context).loginStatusChanged();
					// Code 21 has cleared the credentials above: nothing is left to save.
					if (isUserLoggedIn())
						updateUserPreferences();
				}
			}
		}
		else
		{
			// Reached when offline or when no response arrived. Saved credentials are kept, but
			// newly typed, unconfirmed ones are discarded.
			_usermessage.showPopup(_context.getResources().getText(R.string.about_net).toString(),
							"Internet connection is not available or Wi-Fi is not enabled.");

			if (_hasUserLoggedInRecently && !_hasUserInfoVerified)
			{
				clearUserPreferences();
			}
			else
			{
				updateUserPreferences();
			}

			((IUserNotifications) _context).loginStatusChanged();
		}
	}

	/**
	 * If the credentials came from storage rather than the form, the login form is shown again
	 * instead of the link prompt.
	 */
	private void linkOtherPlayer(final ServiceResponse response)
	{
		Log.d("UserOperations", "************ linkOtherPlayer()");
		if (!_hasUserLoggedInRecently)
		{
			showLoginForm();
		}
		else
		{
			_usermessage.showPopup(

												"Device already linked",

												response.getMessage(),
												"Yes",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
																	DialogInterface dialog,
																	int which)
													{
														updateUserPreferences();
														((IUserNotifications) _context).loginStatusChanged();
														_hasUserInfoVerified = true;
														
														// Links using the subscription id from the response
														// captured when the dialog was built, so a later
														// overwrite of _serviceResponse does not change it.
														ServiceProxyThread linkPlayer = new ServiceProxyThread(																														
																						(Activity) _context,	UserOperations.this, _email, _password, response.getSubscriptionId(), ServiceOperation.LinkPlayerWithSubscription);

														linkPlayer.start();
													}
												},
												"No",
												new DialogInterface.OnClickListener() {
													public void onClick(
																	DialogInterface dialog,
																	int which)
													{

														// Clears the credentials only if
														// _hasUserLoggedInRecently is still true when "No"
														// is pressed.
														if (_hasUserLoggedInRecently)
														{
															clearUserPreferences();

															((IUserNotifications) _context).loginStatusChanged();
														}

														if (_shouldCloseActivityOnCancel)
														{
															((IUserNotifications) _context).closeActivity();
														}
														dialog.dismiss();
													}
												});
		}
	}

	public void deviceLinkingCompletedAsync(ServiceResponse response)
	{
		_serviceResponse = response;
		Message m = new Message();
		m.what = MsgDeviceLinked;
		viewUpdateHandler.sendMessage(m);
	}

	/**
	 * When online, success saves the credentials and runs validation again, while failure clears
	 * them and shows the service message. The activity is notified of the login change in both
	 * cases.
	 */
	private void playerLinkingCompleted()
	{
		if (AppStatus.isInternetAvailable(_context)&& _serviceResponse != null)
		{
			if (_serviceResponse.getHasError().equals("False"))
			{
				Log.d(TAG, "**** Player linked.");
				updateUserPreferences();

				ValidateDevice();
			}
			else
			{
				clearUserPreferences();
				_usermessage.showPopup("Linking failed", _serviceResponse.getMessage());
			}

			((IUserNotifications) _context).loginStatusChanged();
		}
		else
		{
			_usermessage.showPopup(_context.getResources().getText(R.string.about_net).toString(),
							"Internet connection is not available or Wi-Fi is not enabled.");
		}

	}
	/**
	 * Returns the in-memory email. It may have been typed but not yet validated, or it may be null
	 * after clearing.
	 */
	public String get_inUSeEmail()
	{
		return _email;
	}
}
