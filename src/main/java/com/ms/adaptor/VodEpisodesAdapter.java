/*
 * Shows VODEpisode entries in a RecyclerView, each row with title, description, the
 * standard-definition image loaded by Picasso and an arrow icon. The constructor's list is held by
 * reference; setData clears and refills that same list, then sends removal and insertion notices
 * so the rows redraw. Taps reach the constructor's listener through each row's holder together
 * with the row's current adapter position. A null list gives no rows.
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
import com.ms.SoapService.VOD.VODEpisode;
import com.ms.interfaces.RecyclerViewClickListener;
import com.ms.islambox.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VodEpisodesAdapter extends RecyclerView.Adapter<VodEpisodesAdapter.ContactViewHolder> {
    private static final String TAG = CategoryAdapter.class.getSimpleName();
    /**
     * Shared with the constructor's caller; setData needs it non-null and modifiable since it
     * calls size, clear and addAll on it.
     */
    private List<VODEpisode> vodEpisodeList;
    private Context mContext;
    private RecyclerViewClickListener mListener;

    public VodEpisodesAdapter(Context context, List<VODEpisode> vodEpisodeList, RecyclerViewClickListener listener) {
        this.vodEpisodeList = vodEpisodeList;
        this.mContext = context;
        this.mListener = listener;
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        TextView description;
        ImageView iv_package;
        ImageView iv_arrow;
        private RecyclerViewClickListener mListener;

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
         * Position is taken when the tap happens, so it reflects later list changes; during a
         * pending layout it may be RecyclerView.NO_POSITION.
         */
        public void onClick(View v) {
            this.mListener.onClick(v, getAdapterPosition());
        }
    }

    /**
     * A null entry at position only logs, leaving the recycled row's earlier text and images on
     * screen.
     */
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        if (this.vodEpisodeList != null) {
            VODEpisode vodEpisode = this.vodEpisodeList.get(position);
            if (vodEpisode != null) {
                holder.title.setText(vodEpisode.getTitle());
                holder.description.setText(vodEpisode.getDescription());
                // no_image is shown during the download and again if it fails.
                Picasso.get().load(vodEpisode.getSDImage()).error(R.drawable.no_image).placeholder(R.drawable.no_image).into(holder.iv_package);
                Picasso.get().load(android.R.drawable.arrow_up_float).rotate(90.0f).into(holder.iv_arrow);
                return;
            }
            Log.d(TAG, "onBindViewHolder: Object is null");
            return;
        }
        Log.d(TAG, "onBindViewHolder: List is Null...");
    }

    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout parameters are dropped; the layout
        // must hold the four ids the holder looks up.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.single_row_channels, null);
        return new ContactViewHolder(view, this.mListener);
    }

    public int getItemCount() {
        return this.vodEpisodeList != null ? this.vodEpisodeList.size() : 0;
    }

    public void setData(List<VODEpisode> listofVodEpisodes) {
        // Logged before the null check, so a null argument appears in two log lines.
        Log.d(TAG, "setData: " + listofVodEpisodes);
        if (listofVodEpisodes != null) {
            // Clears and refills the list passed to the constructor, so the caller's list changes
            // too. The old items are announced as removed, then the range 0..size as inserted.
            int oldSize = this.vodEpisodeList.size();
            // oldSize was taken first so the removal covers every old row; e.g. 4 old and 6 new
            // entries give 4 removed at 0, then 6 inserted at 0.
            this.vodEpisodeList.clear();
            notifyItemRangeRemoved(0, oldSize);
            this.vodEpisodeList.addAll(listofVodEpisodes);
            notifyItemRangeInserted(0, listofVodEpisodes.size());
            return;
        }
        Log.d(TAG, "setData: List is Null");
        Crashlytics.log("setData: List is Null");
    }
}
