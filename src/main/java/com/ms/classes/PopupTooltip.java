/*
 * Shows a small popup below a chosen view, filled with the title and description of the ItemHolder
 * kept as that view's tag. One PopupWindow field is shared by every call. Each show dismisses a
 * popup still on screen and replaces it with a new one, and getWindow hands out whichever window
 * is current.
 */
package com.ms.classes;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ms.islambox.R;

public class PopupTooltip
{
    private PopupWindow _popUp;
    private Activity _activity;

    public PopupTooltip(Activity currentActivity)
    {
        _activity = currentActivity;
        // An empty window until the first show call, so that callers may ask whether it shows.
        _popUp = new PopupWindow(currentActivity);
    }

    public PopupWindow getWindow()
    {
        return _popUp;
    }

    @SuppressWarnings("deprecation")
    public void show(View view)
    {
        // A grid with nothing selected gives no view, and there is nothing to describe.
        if (view == null)
        {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) _activity
                .getSystemService(_activity.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.win_layout, null);
        TextView title_html = (TextView) layout.findViewById(R.id.popup_title);
        TextView description_html = (TextView) layout.findViewById(R.id.popup_description);
        // The tag must be an ItemHolder. Another type throws ClassCastException, and a missing tag
        // throws NullPointerException on the next line.
        ItemHolder item = (ItemHolder)view.getTag();
        title_html.setText(item.title);
        description_html.setText(item.description);

        /* Close already opened windows */
        if(_popUp!=null && _popUp.isShowing())
        {
            _popUp.dismiss();
            _popUp = null;
        }

        int width_pixels=0;
        int height_pixels=0;

        DisplayMetrics metrics = new DisplayMetrics();
        _activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final float scale = _activity.getResources().getDisplayMetrics().density;
        // On dense screens the width scales from 223 with rounding; density 1.5 gives 223*1.5+0.5
        // = 335 pixels. The height stays at 150 pixels, unscaled.
        if(scale >1.0)
        {
            width_pixels = 223;
            width_pixels = (int) (width_pixels * scale + 0.5f);
            height_pixels = 150;

            _popUp = new PopupWindow(layout, width_pixels, height_pixels);
            // The popup opens 5 pixels below the anchor's bottom edge, aligned with its left side.
            _popUp.showAsDropDown(view, 0, 5);
        }
        else
        {
            // At density 1.0 or lower the size is a fixed 395 by 120 pixels.
            width_pixels=395;
            height_pixels=120;
            _popUp = new PopupWindow(layout, width_pixels , height_pixels);
            _popUp.showAsDropDown(view , 0,5);
        }
    }

    @Override
    protected void finalize() throws Throwable
    {
        _popUp = null;
        super.finalize();
    }
}
