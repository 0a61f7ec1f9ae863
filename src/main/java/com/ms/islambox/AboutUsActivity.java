/*
 * Full-screen About screen on the shared left navigation bar, showing the device ID and the
 * application's version name from CommonMethods. After the activity has been paused once, each
 * later resume marks the About tab as selected again.
 */
package com.ms.islambox;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ms.helpers.CommonMethods;

public class AboutUsActivity extends LeftNavbarActivity{
    /**
     * Becomes true at the first pause and stays true, so the tab is reselected only on resumes
     * that follow a pause.
     */
    private boolean isBackground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.about_us_activity);
        super.setupBar();

        TextView txtVersionName= (TextView) findViewById(R.id.versionName);
        TextView deviceId=(TextView)findViewById(R.id.deviceId);
        deviceId.setText("Device ID: " + CommonMethods.getDeviceID(this));
        txtVersionName.setText("IslamBox Version: " + CommonMethods.getApplicationVersionName(this));
    }
    @Override
    protected void onResume(){
        super.onResume();

        if(isBackground)
            tabAboutUS.select();

    }
    @Override
    protected void onPause(){
        super.onPause();
        isBackground=true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
