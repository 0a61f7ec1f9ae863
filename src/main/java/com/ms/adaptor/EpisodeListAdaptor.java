/*
 * Shows episodes as list rows with a title, a description and an air date. The StreamInfo list
 * handed to the constructor is read directly, and the item at each bound position is cast to
 * VodEpisodeInfo. Each row is inflated from episodes_list_item once and then reused through an
 * EpisodeViewHodler kept in the row tag, so later binds only set text.
 */
package com.ms.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ms.classes.StreamInfo;
import com.ms.classes.VodEpisodeInfo;
import com.ms.islambox.R;

import java.util.List;

public class EpisodeListAdaptor extends ArrayAdapter<StreamInfo> {
    List<StreamInfo> vodEpisodeInfo = null;
    VodEpisodeInfo _currVodEpisodeInfo;

    public EpisodeListAdaptor(Context context, int textViewResourceId,
                              List<StreamInfo> objects) {
        super(context, textViewResourceId, objects);

        vodEpisodeInfo = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EpisodeViewHodler holder;
        // Binds only for positions inside the list. With 3 items, positions 0 to 2 pass, since 2 +
        // 1 <= 3. Position 3 fails, and the view is returned as it was passed in.
        if (vodEpisodeInfo != null
                && (position + 1 <= vodEpisodeInfo.size())) {
            // Get the current vodEpisodeInfo
            _currVodEpisodeInfo = (VodEpisodeInfo) vodEpisodeInfo.get(position);
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.episodes_list_item, null);
                holder = new EpisodeViewHodler();
                holder.episodeTitleTxt = (TextView) convertView
                        .findViewById(R.id.episode_title_txt);
                holder.episodeDescriptionTxt = (TextView) convertView
                        .findViewById(R.id.episode_description_txt);
                holder.episodeDateTxt = (TextView) convertView
                        .findViewById(R.id.episode_time_txt);
                convertView.setTag(holder);
            } else
                holder = (EpisodeViewHodler) convertView.getTag();

            // A description that is blank after trimming, such as "   ", counts as missing and
            // shows the fallback text; otherwise the trimmed text is shown.
            if (_currVodEpisodeInfo.get_description() != null
                    && !_currVodEpisodeInfo.get_description().trim().isEmpty()) {
                holder.episodeDescriptionTxt.setText(_currVodEpisodeInfo
                        .get_description().trim());
            } else {
                holder.episodeDescriptionTxt
                        .setText("No description available");
            }

            holder.episodeTitleTxt.setText(_currVodEpisodeInfo.get_title());
            // The air date is shown with surrounding whitespace trimmed.
            holder.episodeDateTxt.setText(_currVodEpisodeInfo
                    .get_onAirDate().trim());
        }
        return convertView;

    }

    /**
     * Caches the three text views of one row so they are looked up only once per inflated row.
     */
    private class EpisodeViewHodler {
        TextView episodeTitleTxt, episodeDateTxt, episodeDescriptionTxt;
    }
}
