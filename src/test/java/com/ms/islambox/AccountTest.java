/*
 * Drives the launcher's account dialogs from its settings menu and checks what logging in, signing
 * out and registering leave on screen and in the "user_info" preferences. Each test starts Service
 * and builds a fresh ChannelsActivity in launch. The static helpers logIn and waitForDialog are
 * also used by DetailTest and FavoritesTest. Replies arrive asynchronously, so after a login or
 * registration the tests first wait for the dialog whose title marks the outcome, and only then
 * assert on preferences or messages.
 */
package com.ms.islambox;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInService;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.ms.islambox.Views.dialog;
import static com.ms.islambox.Views.message;
import static com.ms.islambox.Views.press;
import static com.ms.islambox.Views.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * Logging in, signing out and registering, from the launcher's settings menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private ChannelsActivity launcher;

	@Before
	public void launch() {
		// The service is started before the activity is built, so the launcher's first requests
		// find it running.
		Service.start();
		launcher = Robolectric.buildActivity(ChannelsActivity.class).setup().get();
	}

	/**
	 * Fills the login form that the settings menu's Account info opens, and presses Login.
	 */
	static void logIn(String email, String password) {
		// logIn fills whatever dialog is latest, so the caller must already have opened the login
		// form, usually through Views.menu.
		AlertDialog form = dialog();
		((TextView) form.findViewById(R.id.edtxt_login_text)).setText(email);
		((TextView) form.findViewById(R.id.password_text)).setText(password);
		press(form, BUTTON_POSITIVE);
	}

	static void waitForDialog(final String title) {
		// The title is matched as well as presence because the form's own dialog can still be the
		// latest until the reply arrives.
		Service.waitFor(() -> dialog() != null && title.equals(title(dialog())));
	}

	private SharedPreferences userInfo() {
		// Mode 0 is Context.MODE_PRIVATE; this is the file in which the launcher keeps the
		// logged-in email and password.
		return launcher.getSharedPreferences("user_info", 0);
	}

	@Test
	public void logInThenSignOut() {
		// The password holds characters that have a meaning in a query.
		Service.register("amina@example.com", "s&cret +1#");
		Views.menu(launcher, R.id.option_account_info);
		logIn("amina@example.com", "s&cret +1#");
		waitForDialog("Login Successful");
		// The stored values must equal exactly what was typed, so the &, + and # in the password
		// come back unchanged.
		assertEquals("amina@example.com", userInfo().getString("email", null));
		assertEquals("s&cret +1#", userInfo().getString("password", null));

		Views.menu(launcher, R.id.option_account_info);
		// When logged in, Account info opens the signed-in dialog instead of the form, and its
		// positive button signs out, which must remove both keys.
		assertEquals("In Use: amina@example.com",
				((TextView) dialog().findViewById(R.id.txt_inUse_email)).getText().toString());
		press(dialog(), BUTTON_POSITIVE);
		assertNull(userInfo().getString("email", null));
		assertNull(userInfo().getString("password", null));
	}

	@Test
	public void theFormRefusesAMalformedEmailAndTheServiceAWrongPassword() {
		Service.register("bilal@example.com", "secret1");
		Views.menu(launcher, R.id.option_account_info);
		logIn("bilal@example", "secret1");
		// No wait here: the malformed address is refused before any request is made, so the error
		// dialog is already showing.
		assertEquals("Invalid Login Info", title(dialog()));
		assertEquals("Please enter valid Email Address",
				((TextView) dialog().findViewById(R.id.message)).getText().toString());

		Views.menu(launcher, R.id.option_account_info);
		logIn("bilal@example.com", "wrong-password");
		waitForDialog("Invalid Email or Password");
		assertEquals("Invalid email or password\nDo you want to try again?", message(dialog()));
		assertNull(userInfo().getString("email", null));
	}

	@Test
	public void anAccountTheServiceDeactivatedIsRefusedAndForgotten() throws Exception {
		Service.register("omar@example.com", "secret1");
		// The account is registered with the right password and is refused only because it is in
		// StandInService's inactive set.
		StandInService.start().inactive.add("omar@example.com");
		Views.menu(launcher, R.id.option_account_info);
		logIn("omar@example.com", "secret1");
		waitForDialog("Linking failed");
		assertEquals("Your account is not active", message(dialog()));
		assertNull(userInfo().getString("email", null));
	}

	private RegisterUser registerScreen() {
		Views.menu(launcher, R.id.option_account_info);
		dialog().findViewById(R.id.txt_click_register).performClick();
		// Clicking the register link starts RegisterUser from the launcher, and VodsTest.next
		// returns that started activity.
		return VodsTest.next(launcher, RegisterUser.class);
	}

	private static void fill(RegisterUser form, String firstName, String email) {
		((TextView) form.findViewById(R.id.txtfirsttname)).setText(firstName);
		((TextView) form.findViewById(R.id.txtlastname)).setText("Rahman");
		((TextView) form.findViewById(R.id.txtmobileno)).setText("0123456789");
		((TextView) form.findViewById(R.id.txtloginemail_field)).setText(email);
		((TextView) form.findViewById(R.id.txtpassword)).setText("secret1");
		((CheckBox) form.findViewById(R.id.chkBox_i_agree)).setChecked(true);
		// Every field except the first name and email is filled the same way, and the agreement
		// box is always ticked, so a test varies only those two.
		form.findViewById(R.id.btnregister).performClick();
	}

	@Test
	public void registerOnceOnly() {
		RegisterUser form = registerScreen();
		fill(form, "Sara", "sara@example.com");
		waitForDialog(launcher.getString(R.string.user_registration_successful_title));
		press(dialog(), BUTTON_POSITIVE);
		// Pressing OK on the success dialog finishes the registration form.
		Service.waitFor(form::isFinishing);

		// Clears the recorded dialogs so that dialog() in the second round cannot return one from
		// the first registration.
		ShadowAlertDialog.reset();
		form = registerScreen();
		fill(form, "Sara", "sara@example.com");
		waitForDialog(launcher.getString(R.string.registration_failed_title));
		assertEquals("Email already registered", message(dialog()));
	}

	@Test
	public void theRegisterFormRefusesAnEmptyField() {
		RegisterUser form = registerScreen();
		AlertDialog before = dialog();
		fill(form, "", "yusuf@example.com");
		assertEquals(View.VISIBLE, form.findViewById(R.id.textFirstNameError).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.textEmailError).getVisibility());
		// The same dialog is still the latest, so the empty field stopped the form without any
		// request or new dialog.
		assertSame(before, dialog());
	}
}
