/*
 * Supplies list rows for an array of strings. getView inflates a fresh epg_list_item layout for
 * every position, ignoring both the recycled view and the item text, so each row shows only what
 * the layout itself defines.
 */
package com.ms.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ms.islambox.R;

public class EpgAdaptor extends ArrayAdapter<String> {
	String[] items;
	String _currentPackage;

	public EpgAdaptor(Context context, int textViewResourceId,
			String[] objects) {
		super(context, textViewResourceId, objects);
		items = objects;
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
        
		convertView = ((LayoutInflater)this.getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.epg_list_item, null);

		return convertView;
	}
}
