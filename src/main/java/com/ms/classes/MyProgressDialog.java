/*
 * An indeterminate "Loading..." dialog that is not cancelable. Its back key still dismisses it
 * and, when asked, also finishes the activity.
 */
package com.ms.classes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

public class MyProgressDialog extends ProgressDialog
{
    Activity _activity;
    boolean _closeActivityOnBackKey;
    Context _context;


    public MyProgressDialog(Context context, boolean closeActivityOnBackKey)
    {
        super(context);
        _context  = context ;
        // The context must be an Activity, or this cast throws ClassCastException.
        _activity = (Activity)_context;
        _closeActivityOnBackKey=closeActivityOnBackKey;

        this.setTitle("");
        this.setMessage("Loading...");
        this.setIndeterminate(true);
        this.setCancelable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.dismiss();
            // True marks the back key as handled; other keys return false.
            result= true;
            if(_closeActivityOnBackKey==true)
                _activity.finish();
        }
        return result;
    }
}
