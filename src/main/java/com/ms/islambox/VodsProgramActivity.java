/*
 * Shows one Vod category screen. onCreate reads the category's id, package id, title, description
 * and image address from the launching intent, fills the header views, and places a programs list
 * fragment built from the package id in the container. Each time the screen resumes, the Vods tab
 * of the parent's left navigation bar is selected again.
 */
package com.ms.islambox;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.fragments.VodsProgramsFragment;
import com.ms.helpers.IUserNotifications;

/**
 * An activity showing a Vod category with its title, description, image and
 * the list of its programs.
 */
public class VodsProgramActivity extends LeftNavbarActivity implements IUserNotifications {

	/**
	 * Static, so it holds the id of the most recently opened category across all instances of this
	 * screen, not only this one.
	 */
	public static String CategoryId = null;
	private String _vodDiscription;
	private String _packgidforVod = null;
	private String _programImageUrl = "";
	private String _vodTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.vod_programs);
		super.setupBar();

		Bundle extras = getIntent().getExtras();

		// Without extras the fields keep their initial values, so the fragment below is built with
		// a null package id.
		if (extras != null) {
			CategoryId = extras.getString("categoryId");
			_packgidforVod = extras.getString("packageId");
			_vodTitle = extras.getString("vodtitle");
			_vodDiscription = extras.getString("voddescription");
			_programImageUrl = extras.getString("detail_image");
		}

		ImageView imageProgramSelectedLarge = (ImageView) findViewById(R.id.imageView2);
		// The placeholder drawable fills the view until the fetched image is set.
		_imageFetcher.setLoadingImage(R.drawable.gallery_large);
		_imageFetcher.loadImage(_programImageUrl, imageProgramSelectedLarge);

		TextView lbl_TitleVod = (TextView) findViewById(R.id.vodText);
		lbl_TitleVod.setText(_vodTitle);
		TextView lbl_VodDiscription = (TextView) findViewById(R.id.txt_vod_categoty_description);
		lbl_VodDiscription.setText(_vodDiscription);

		VodsProgramsFragment fragment = new VodsProgramsFragment(_packgidforVod);
		getSupportFragmentManager().beginTransaction().replace(R.id.vod_programs_container, fragment).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		tabVods.select();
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
}
