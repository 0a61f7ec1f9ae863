/*
 * Feeds list rows from StreamInfo elements, casting each to VODProgram and showing only its
 * standard-definition image through an ImageLoader owned by this adapter. Title and description
 * are stored on the cached ItemHolder rather than placed in a view. The ImageLoader is built with
 * the loading thumbnail given twice, and its cache is cleared when the adapter is finalized.
 */
package com.ms.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ms.classes.ItemHolder;
import com.ms.classes.StreamInfo;
import com.ms.classes.VODProgram;
import com.ms.helpers.ImageLoader;
import com.ms.islambox.R;

import java.util.ArrayList;

public class VodFavoriteAdapter extends ArrayAdapter<StreamInfo> {
    String[] sections;
    private Context CurrentContext;
    private VODProgram CurrentItem;
    private final ImageLoader imageLoader;
    private ArrayList<StreamInfo> items;

    public VodFavoriteAdapter(Context context, int textViewResourceId, ArrayList<StreamInfo> items) {
        super(context, textViewResourceId, items);
        this.imageLoader = new ImageLoader(context, R.drawable.thumb_loading_small, R.drawable.thumb_loading_small);
        this.items = items;
        this.CurrentContext = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (this.items != null && position + 1 <= this.items.size()) {
            // Every element must be a VODProgram; any other StreamInfo type throws
            // ClassCastException at this cast.
            this.CurrentItem = (VODProgram) this.items.get(position);
            if (convertView == null) {
                convertView = ((LayoutInflater) this.CurrentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vods_programs_item, null);
                ItemHolder viewHolder = new ItemHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image1);
                viewHolder.imageView.setAdjustViewBounds(true);
                viewHolder.title = this.CurrentItem.get_title();
                viewHolder.description = this.CurrentItem.get_description();
                convertView.setTag(viewHolder);
            }
            ItemHolder itemHolder = (ItemHolder) convertView.getTag();
            itemHolder.title = this.CurrentItem.get_title();
            itemHolder.description = this.CurrentItem.get_description().trim();
            // Hands the item's image address and the row's ImageView to the ImageLoader on every
            // bind, including for reused rows.
            this.imageLoader.displayImage(this.CurrentItem.get_sdImage(), itemHolder.imageView);
        }
        return convertView;
    }

    /**
     * The cache is cleared only if super.finalize returns normally, since both calls share one try
     * block.
     */
    protected void finalize() {
        try {
            super.finalize();
            this.imageLoader.clearCache();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
