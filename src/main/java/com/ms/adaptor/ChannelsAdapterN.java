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
import com.ms.SoapService.Channels.Channel;
import com.ms.interfaces.RecyclerViewClickListener;
import com.ms.islambox.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Provide views to RecyclerView with data from channelList.
 */
public class ChannelsAdapterN extends RecyclerView.Adapter<ChannelsAdapterN.ContactViewHolder> {
    // Serves the debugging purpose..
    private static final String TAG = ChannelsAdapterN.class.getSimpleName();
    // List of Data Set To Channels..
    private List<Channel> channelList;
    // Context to be used..
    private Context mContext;
    private RecyclerViewClickListener mListener;

    /**
     * Stores the caller's list itself. setData mutates it, so it must be non-null and modifiable.
     */
    public ChannelsAdapterN(Context context, List<Channel> channels, RecyclerViewClickListener listener) {
        this.channelList = channels;
        this.mContext = context;
        mListener = listener;
    }


    /**
     * Provide a reference to the type of views that you are using
     * (custom ViewHolder).
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        TextView description;
        ImageView iv_package, iv_arrow;
        // Registered Listener..
        private RecyclerViewClickListener mListener;

        public ContactViewHolder(View itemView, RecyclerViewClickListener listener) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            iv_package = itemView.findViewById(R.id.iv_package);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position may be RecyclerView.NO_POSITION (-1) while the adapter has pending
            // updates. It is passed on unchecked.
            mListener.onClick(v, getAdapterPosition());
        }

    }

    // Create new views (invoked by the layout manager)
    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate a new Row of RecyclerView
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_row_channels, null);
        // Create New ViewHolder Inflated Layout .
        ContactViewHolder contactViewHolder = new ContactViewHolder(view, mListener);
        return contactViewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        if (channelList != null) {
            Channel channel = channelList.get(position);
            if (channel != null) {
                holder.title.setText(channel.getTitle());
                holder.description.setText(channel.getDescription());
                // no_image covers both the loading state and a failed or null image path.
                Picasso.get().load(channel.getSDImage()).error(R.drawable.no_image)
                        .placeholder(R.drawable.no_image).into(holder.iv_package);
                // Load arrow Image with the help of Picasso...
                Picasso.get().load(android.R.drawable.arrow_up_float).rotate(90)
                        .into(holder.iv_arrow);
            } else {
                // A null channel binds nothing, so a recycled row still shows its earlier content.
                Log.d(TAG, "onBindViewHolder: Object is null");
            }
        } else {
            // Unlike the null-input case in setData, this is only logged and not sent to
            // Crashlytics.
            Log.d(TAG, "onBindViewHolder: List is Null...");
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no binding happens.
        return (null != channelList ? channelList.size() : 0);
    }

    // Setter.......
    public void setData(List<Channel> listofChannel) {
        // Clears the list, notifying the removal of the old size, then refills it and notifies an
        // insertion of the new size at position 0. For example, 4 old and 2 new channels report 4
        // removed and 2 inserted. Passing channelList itself leaves it empty, because clear runs
        // first. Null input keeps the old data.
        if (listofChannel != null) {
            Log.d(TAG, "setData: " + listofChannel);
            // If New Data Set Comes set new Data With Clearing old Data....
            int oldSize = channelList.size();
            channelList.clear();
            notifyItemRangeRemoved(0, oldSize);
            channelList.addAll(listofChannel);
            // Notify Adapter of the inserted items...
            notifyItemRangeInserted(0, listofChannel.size());
        } else {
            Crashlytics.log("Get Channels List is Null Set Data  ");
            Log.d(TAG, "setData: Channel List is null");
        }
    }
}
