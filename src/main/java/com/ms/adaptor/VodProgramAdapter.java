/*
 * Builds list rows for VODProgram items, showing each title in a TextView and the
 * standard-definition image through UrlImageViewHelper. The constructor casts the context to an
 * Activity to reach the IslamBoxApplication instance and sets up an ImageFetcher with width and
 * height 254 and 191, fade-in off and a loading bitmap made from the loading thumbnail. getView
 * reuses rows through an ItemHolder tag and also stores the title and trimmed description on it.
 */
package com.ms.adaptor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.classes.ItemHolder;
import com.ms.classes.VODProgram;
import com.ms.islambox.IslamBoxApplication;
import com.ms.islambox.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.ms.util.ImageCache;
import com.ms.util.ImageFetcher;
import com.ms.util.ImageResizer;

import java.util.ArrayList;

public class VodProgramAdapter extends ArrayAdapter<VODProgram> {
    private Activity _activity;
    private ImageFetcher _imageFetcher;
    IslamBoxApplication app;
    String[] sections;
    private Context CurrentContext;
    private VODProgram CurrentItem;
    private ArrayList<VODProgram> items;

    /**
     * The context must be an Activity, or the cast below throws ClassCastException.
     */
    public VodProgramAdapter(Context context, int textViewResourceId, ArrayList<VODProgram> items, ImageFetcher imageFetcher) {
        super(context, textViewResourceId, items);
        this._activity = (Activity) context;
        this.items = items;
        this.CurrentContext = context;
        this.app = (IslamBoxApplication) this._activity.getApplication();
        ImageCache.ImageCacheParams imageCacheParams = new ImageCache.ImageCacheParams(this.CurrentContext, "thumbs");
        imageCacheParams.setMemCacheSizePercent(this.CurrentContext, 0.25f);
        this._imageFetcher = new ImageFetcher(this.CurrentContext, 254, 191);
        this._imageFetcher.setImageFadeIn(false);
        this._imageFetcher.setLoadingImage(ImageResizer.decodeSampledBitmapFromResource(this.CurrentContext.getResources(), R.drawable.thumb_loading_small, 254, 191));
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A null list or an out-of-range position returns convertView unchanged, possibly null.
        if (this.items != null && position + 1 <= this.items.size()) {
            this.CurrentItem = this.items.get(position);
            if (convertView == null) {
                convertView = ((LayoutInflater) this.CurrentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vods_programs_item, null);
                ItemHolder viewHolder = new ItemHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image1);
                viewHolder.imageView.setAdjustViewBounds(true);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.text1);
                convertView.setTag(viewHolder);
            }
            ItemHolder itemHolder = (ItemHolder) convertView.getTag();
            itemHolder.textView.setText(this.CurrentItem.get_title());
            itemHolder.title = this.CurrentItem.get_title();
            itemHolder.description = this.CurrentItem.get_description().trim();
            // UrlImageViewHelper shows thumb_loading_small in the row's ImageView until the
            // downloaded image for the item's address replaces it.
            UrlImageViewHelper.setUrlDrawable(itemHolder.imageView, this.CurrentItem.get_sdImage(), R.drawable.thumb_loading_small);
        }
        return convertView;
    }

    /**
     * Only delegates to super.finalize and prints anything it throws.
     */
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
