/*
 * Fills list rows from VOD items with the childlistitem layout, where only the image is displayed;
 * title and trimmed description are stored on the row's cached ItemHolder. Images load through the
 * ImageFetcher the caller supplies, so that fetcher's cache and settings are shared with its
 * creator.
 */
package com.ms.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ms.classes.ItemHolder;
import com.ms.classes.VOD;
import com.ms.islambox.R;
import com.ms.util.ImageFetcher;

import java.util.ArrayList;

public class VodsAdaptor extends ArrayAdapter<VOD> {
    String[] sections;
    private Context CurrentContext;
    private VOD CurrentItem;
    private ImageFetcher _imageFetcher;
    private ArrayList<VOD> items;

    public VodsAdaptor(Context context, int textViewResourceId, ArrayList<VOD> items, ImageFetcher imageFetcher) {
        super(context, textViewResourceId, items);
        this._imageFetcher = imageFetcher;
        this.items = items;
        this.CurrentContext = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A null list or a position beyond the end returns convertView unchanged.
        if (this.items != null && position + 1 <= this.items.size()) {
            this.CurrentItem = this.items.get(position);
            if (convertView == null) {
                convertView = ((LayoutInflater) this.CurrentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.childlistitem, null);
                ItemHolder viewHolder = new ItemHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.channel_image);
                viewHolder.imageView.setAdjustViewBounds(true);
                convertView.setTag(viewHolder);
            }
            ItemHolder itemHolder = (ItemHolder) convertView.getTag();
            itemHolder.title = this.CurrentItem.getTitle().trim();
            itemHolder.description = this.CurrentItem.getDescription().trim();
            // Set on every bind, so this placeholder holds for the load that follows even if
            // another user of the shared fetcher changed it.
            this._imageFetcher.setLoadingImage(R.drawable.thumb_loading_small);
            this._imageFetcher.loadImage(this.CurrentItem.getSdImage(), itemHolder.imageView);
        }
        return convertView;
    }

    /**
     * Only calls super.finalize and prints whatever it throws.
     */
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
