package com.ms.islambox;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.ms.fragments.PackageChannelsFragment;
import com.ms.fragments.PackageListFragment;
import com.ms.fragments.PackageVodsFragment;
import com.ms.helpers.ConstantKeys;
import com.ms.helpers.IUserNotifications;
import com.ms.helpers.MyActivities;

/**
 * An activity showing a list of packages and, for the selected package, its
 * channels or Vods.
 * <p>
 * This activity also implements the required
 * {@link PackageListFragment.Callbacks} interface to listen for item.
 */
public class VodsActivity extends LeftNavbarActivity implements PackageListFragment.Callbacks, IUserNotifications {

	/**
	 * Will be true if application stopped and now again resumed.
	 */
	private boolean isBackground = false;

	/**
	 * Decides which fragment onPackageSelected shows and which tab a back press selects. When
	 * there are no extras it defaults to VODs.
	 */
	private String _contentType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.channels_or_vods);
		// Setups the left menu drawer functionality.
		super.setupBar();

		// Check if this method invoked shall display Favorite or Vod depending
		// upon user's click.
		// We are carrying it as extra.
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			_contentType = extras.getString("ContentType");
		} else {
			_contentType = MyActivities.VODs;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reselects the Vods tab only when returning after a pause, not on first start.
		if (isBackground) {
			tabVods.select();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isBackground = true;
		ConstantKeys.BACKGROUNDACTIVITY = "VodActivity";
	}

	/**
	 * Callback method from {@link PackageListFragment.Callbacks} indicating
	 * that the item with the given ID was selected.
	 */
	@Override
	public void onPackageSelected(String packageId) {

		Bundle arguments = new Bundle();

		// matches is a whole-string regex test. Any type other than Channels, Favorite included,
		// shows the Vods fragment.
		if (_contentType.matches(MyActivities.Channels)) {

			arguments.putString("packageId", packageId);
			PackageChannelsFragment fragment = new PackageChannelsFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction().replace(R.id.package_detail_container, fragment).commit();

		} else {

			arguments.putString("packageId", packageId);
			PackageVodsFragment fragment = new PackageVodsFragment();
			fragment.setArguments(arguments);
			// A commit can throw IllegalStateException after the state is saved; here it is
			// printed and the fragment is not shown.
			try {
				getSupportFragmentManager().beginTransaction().replace(R.id.package_detail_container, fragment)
						.commit();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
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

	// On back press, move to the tab matching the shown content type.
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sets TabStatus from the shown content type; any type other than Channels or Favorite
		// maps to VODs.
		if (_contentType.equals(MyActivities.Channels)) {
			TabStatus = MyActivities.Channels;
		} else if (_contentType.equals(MyActivities.Favorite)) {
			TabStatus = MyActivities.Favorite;
		} else {
			TabStatus = MyActivities.VODs;
		}
		finish();
	}
}
