package com.ms.islambox;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInService;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in service for the tests, and a wait for what the app's threads bring back.
 */
class Service {

	/**
	 * Starts the service afresh, with an empty store. Also creates the manifest's content
	 * providers, which Android does when the app starts and Robolectric only on first use:
	 * Picasso takes its context from its provider.
	 */
	static StandInService start() {
		RuntimeEnvironment.getApplication().getContentResolver()
				.acquireContentProviderClient("com.ms.islambox.com.squareup.picasso").close();
		// The fixed addresses of the SOAP services (ServiceBuilder, TellAFriendThread), pointed here.
		System.setProperty("islambox.media_service_url", "http://127.0.0.1:" + StandInService.PORT + "/");
		System.setProperty("islambox.tell_a_friend_url", "http://127.0.0.1:" + StandInService.PORT + "/msilocator/AppService.asmx");
		// WebActivity's web site
		System.setProperty("islambox.web_url", "http://127.0.0.1:" + StandInService.PORT + "/");
		StandInService.stop();
		try {
			return StandInService.start();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Registers a user as the app's RegisterUser screen does.
	 */
	static void register(String email, String password) {
		get("RegisterUser?device=googletv-v2&deviceID=x&email=" + encode(email) + "&password=" + encode(password)
				+ "&firstName=Test&lastName=User&gender=1&mobileNo=12345678&countryID=95");
	}

	/**
	 * Makes a call of the detail screens, as another user or device would: its "param" holds
	 * key;value pairs joined by &.
	 */
	static void call(String method, String param) {
		get(method + "?param=" + encode(param + "&device;googletv-v2"));
	}

	private static void get(String call) {
		try {
			new URL("http://127.0.0.1:" + StandInService.PORT + "/" + call).openStream().close();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs the steps and returns what the app's threads threw meanwhile: each would end the app.
	 */
	static List<Throwable> crashes(Runnable steps) {
		List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			steps.run();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		return crashes;
	}

	/**
	 * Whether a thread of the given kind still runs.
	 */
	static boolean runs(Class<? extends Thread> kind) {
		return Thread.getAllStackTraces().keySet().stream().anyMatch(kind::isInstance);
	}

	/**
	 * Runs the main looper until the condition holds, for at most ten seconds. Counted in sleeps:
	 * this package reads the emulated clock.
	 */
	static void waitFor(Callable<Boolean> condition) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		try {
			for (int i = 0; i < 500; i++) {
				looper.idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("waited ten seconds in vain");
	}
}
