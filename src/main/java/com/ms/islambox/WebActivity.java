package com.ms.islambox;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The vendor's web site, which the logo of the IslamBox screen opens. The system property
 * islambox.web_url points it elsewhere (the tests' stand-in).
 */
public class WebActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		setContentView(web);
		web.loadUrl(System.getProperty("islambox.web_url", "http://www.appvendor.example/"));
	}
}
