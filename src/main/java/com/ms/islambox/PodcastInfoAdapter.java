/*
 * Binds each PodcastInfo in the list to a row from the given layout, filling its podTitle and
 * podDescription views. Recycled rows are reused instead of inflated again.
 */
package com.ms.islambox;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of the IslamBox screen's list: title and description. Item ids are positions.
 */
public class PodcastInfoAdapter extends ArrayAdapter<PodcastInfo> {

	private int _layout;

	public PodcastInfoAdapter(IslamBox context, int layout, ArrayList<PodcastInfo> items) {
		super(context, layout, items);
		// Kept for getView, which inflates the layout itself instead of relying on ArrayAdapter's
		// default view.
		_layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row still shows its old item, so both text views are set on every call.
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(_layout, parent, false);
		PodcastInfo info = getItem(position);
		((TextView) row.findViewById(R.id.podTitle)).setText(info.getTitle());
		((TextView) row.findViewById(R.id.podDescription)).setText(info.getDescription());
		return row;
	}
}
