package com.ms.islambox;

import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * The More Apps screen of the left bar. It has no content of its own.
 */
public class MoreAppsActivity extends LeftNavbarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new FrameLayout(this));
		super.setupBar();
	}
}
