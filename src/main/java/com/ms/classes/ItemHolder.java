/*
 * Cell views and texts kept as a view's tag; PopupTooltip reads the title and description.
 */
package com.ms.classes;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemHolder
{
    public ImageView imageView;
    public TextView textView;
    public String title;
    public String description;
}
