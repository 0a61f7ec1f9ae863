/*
 * Feeds a list widget with one image row per channel, drawing from a StreamInfo list that getItem
 * and getCount read directly. Each getView call casts the item at its position to Channel and
 * either reuses or inflates a childlistitem row. It then stores the channel's title and
 * description on the row's ItemHolder and asks the shared ImageFetcher to load the channel's SD
 * image into the row's image view.
 */
package com.ms.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ms.classes.Channel;
import com.ms.classes.ItemHolder;
import com.ms.classes.StreamInfo;
import com.ms.islambox.R;
import com.ms.util.ImageFetcher;

import java.util.ArrayList;

public class ChannelAdaptor extends ArrayAdapter<StreamInfo> {
    private ImageFetcher _imageFetcher;
    private ArrayList<StreamInfo> items;
    private Context _context;
    /**
     * Overwritten on every getView call; it only holds the item of the row being bound.
     */
    private Channel _currentItem;

    public ChannelAdaptor(Context context, int textViewResourceId,
                          ArrayList<StreamInfo> items, ImageFetcher imageFetcher) {
        super(context, textViewResourceId, items);
        _imageFetcher = imageFetcher;
        this.items = items;
        _context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getCount() != 0) {
            ItemHolder itemHolder = new ItemHolder();
            _currentItem = (Channel) getItem(position);
            // A new row gets an ItemHolder with its image view cached as the row tag. A recycled
            // row keeps the holder set when it was first inflated, and the next step reads that
            // holder back.
            if (convertView == null) {
                convertView = ((LayoutInflater) _context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.childlistitem, null);
                itemHolder.imageView = ((ImageView) convertView
                        .findViewById(R.id.channel_image));
                convertView.setTag(itemHolder);
            }
            itemHolder = (ItemHolder) convertView.getTag();
            // Title and description go on the holder only; no text view in this row is set from
            // them.
            itemHolder.title = _currentItem.get_title();
            itemHolder.description = _currentItem.get_description();
            itemHolder.imageView.setAdjustViewBounds(true);
            // The loading image is set on the fetcher that all rows share, before each load.
            _imageFetcher.setLoadingImage(R.drawable.thumb_loading_small);
            _imageFetcher.loadImage(_currentItem.get_sdImage(),
                    itemHolder.imageView);

        }
        return convertView;
    }

    @Override
    public StreamInfo getItem(int position) {
        // A null list yields a null item, and getCount then returns 0, so the binding branch in
        // getView is skipped.
        return (items != null ? items.get(position) : null);

    }

    @Override
    public int getCount() {
        return (items != null ? items.size() : 0);
    }

    @Override
    protected void finalize() {

        try {
            super.finalize();
        } catch (Throwable e) {
        }
    }


}
