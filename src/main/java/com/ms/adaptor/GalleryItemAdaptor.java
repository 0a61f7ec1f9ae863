/*
 * Shows a gallery of thumbnails for either VOD episodes or channels, chosen by the stream type
 * given to the constructor. For each bound position, the item is cast to VodEpisodeInfo when the
 * type is com.islambox.VOD and to Channel otherwise. A gallery_image_item row is then inflated or
 * reused through an ItemHolder, and the shared ImageFetcher loads that item's SD image into the
 * row.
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
import com.ms.classes.VodEpisodeInfo;
import com.ms.islambox.R;
import com.ms.util.ImageFetcher;

import java.util.List;

public class GalleryItemAdaptor extends ArrayAdapter<StreamInfo> {

    private String _streamType;
    List<StreamInfo> vodEpisodeInfo = null;
    private VodEpisodeInfo _vodEpisodeItem;
    private Channel _channelItem;
    private ImageFetcher _imageFetcher;

    public GalleryItemAdaptor(Context context, int textViewResourceId,
                              List<StreamInfo> objects, String streamtype,
                              ImageFetcher imageFetcher) {
        super(context, textViewResourceId, objects);

        vodEpisodeInfo = objects;
        _streamType = streamtype;
        _imageFetcher = imageFetcher;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder itemHolder;
        // Positions at or beyond the list size skip binding and return the view unchanged. For
        // example, with 2 items, position 2 fails because 3 > 2.
        if (vodEpisodeInfo != null
                && (position + 1 <= vodEpisodeInfo.size())) {
            // Get the current item as a VOD episode or a channel
            if (_streamType.equals("com.islambox.VOD"))
                _vodEpisodeItem = (VodEpisodeInfo) vodEpisodeInfo.get(position);
            else {
                // Any stream type other than com.islambox.VOD is read as a Channel.
                _channelItem = (Channel) vodEpisodeInfo.get(position);
            }
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.gallery_image_item, null);
                itemHolder = new ItemHolder();

                itemHolder.imageView = ((ImageView) convertView
                        .findViewById(R.id.related_image_view));
                convertView.setTag(itemHolder);
            } else
                itemHolder = (ItemHolder) convertView.getTag();
            // The same test picks which of the two item fields just set supplies the image, so
            // both checks must stay in step.
            if (_streamType.equals("com.islambox.VOD"))
                _imageFetcher.loadImage(_vodEpisodeItem.get_sdImage(),
                        itemHolder.imageView);
            else {
                _imageFetcher.loadImage(_channelItem.get_sdImage(),
                        itemHolder.imageView);
            }

        }
        return convertView;

    }


}
