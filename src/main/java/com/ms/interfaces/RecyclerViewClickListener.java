/*
 * Callback for a click on a list item, given its view and position.
 */
package com.ms.interfaces;

import android.view.View;

public  interface RecyclerViewClickListener {
    public void onClick(View view, int position);
}
