/*
 * Lists VOD items in a RecyclerView; each row shows title, description, the standard-definition
 * image through Picasso and an arrow icon. The constructor's list is kept by reference, so
 * setData, which clears it, refills it and reports the removed and inserted ranges, also changes
 * the caller's list. Each row's holder sends taps to the listener with the row's adapter position,
 * and a null list counts as empty.
 */
package com.ms.adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.ms.SoapService.VOD.VOD;
import com.ms.interfaces.RecyclerViewClickListener;
import com.ms.islambox.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VodListAdapter extends RecyclerView.Adapter<VodListAdapter.ContactViewHolder> {
    private static final String TAG = CategoryAdapter.class.getSimpleName();
    private Context mContext;
    private RecyclerViewClickListener mListener;
    /**
     * Must be non-null and modifiable before setData runs, because setData calls size, clear and
     * addAll on it.
     */
    private List<VOD> vodList;

    public VodListAdapter(Context context, List<VOD> vodList, RecyclerViewClickListener listener) {
        this.vodList = vodList;
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Caches the child views once and makes the whole row the click target, using the adapter's
     * listener.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView description;
        ImageView iv_arrow;
        ImageView iv_package;
        private RecyclerViewClickListener mListener;
        TextView title;

        public ContactViewHolder(View convertView, RecyclerViewClickListener listener) {
            super(convertView);
            this.title = (TextView) convertView.findViewById(R.id.title);
            this.description = (TextView) convertView.findViewById(R.id.description);
            this.iv_package = (ImageView) convertView.findViewById(R.id.iv_package);
            this.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            this.mListener = listener;
            convertView.setOnClickListener(this);
        }

        /**
         * Sends the position current at tap time, which may be RecyclerView.NO_POSITION while a
         * layout pass is pending.
         */
        public void onClick(View v) {
            this.mListener.onClick(v, getAdapterPosition());
        }
    }

    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the row root's XML layout parameters are not resolved against the
        // RecyclerView.
        return new ContactViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.single_row_channels, null), this.mListener);
    }

    public void onBindViewHolder(ContactViewHolder holder, int position) {
        if (this.vodList != null) {
            VOD vod = this.vodList.get(position);
            if (vod != null) {
                holder.title.setText(vod.getTitle());
                holder.description.setText(vod.getDescription());
                // no_image stands in while loading and when loading fails.
                Picasso.get().load(vod.getSDImage()).error(R.drawable.no_image).placeholder(R.drawable.no_image).into(holder.iv_package);
                Picasso.get().load(android.R.drawable.arrow_up_float).rotate(90.0f).into(holder.iv_arrow);
                return;
            }
            // A null entry leaves the row showing what it held before it was recycled.
            Log.d(TAG, "onBindViewHolder: Object is null");
            return;
        }
        Log.d(TAG, "onBindViewHolder: List is Null...");
    }

    public int getItemCount() {
        return this.vodList != null ? this.vodList.size() : 0;
    }

    public void setData(List<VOD> listofVOD) {
        Log.d(TAG, "setData: " + listofVOD);
        if (listofVOD != null) {
            // The old size is captured before clear; e.g. 2 old and 7 new items yield 2 removed at
            // 0, then 7 inserted at 0.
            int oldSize = this.vodList.size();
            this.vodList.clear();
            notifyItemRangeRemoved(0, oldSize);
            this.vodList.addAll(listofVOD);
            notifyItemRangeInserted(0, listofVOD.size());
            return;
        }
        // A null argument leaves the current rows and notices untouched.
        Log.d(TAG, "setData: List is Null");
        Crashlytics.log("setData: List is Null");
    }
}
