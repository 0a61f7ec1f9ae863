/*
 * Renders UserReviews items into list rows showing user name, review text and a reformatted date.
 * A row is inflated only when no recycled view is offered, and its three TextViews are cached in a
 * holder kept as the view's tag, so reused rows skip the lookups.
 */
package com.ms.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ms.classes.UserReviews;
import com.ms.islambox.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class UserReviewListAdaptor extends ArrayAdapter<UserReviews> {
    List<UserReviews> reviewList = null;
    /**
     * Overwritten on each getView call with the item being drawn; it carries nothing between
     * calls.
     */
    UserReviews userReview = null;

    private class ReviewViewHodler {
        TextView reviewDate;
        TextView reviewText;
        TextView userName;
    }

    public UserReviewListAdaptor(Context context, int textViewResourceId, List<UserReviews> items) {
        super(context, textViewResourceId, items);
        reviewList = items;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A null list or a position at or past the end returns convertView unchanged, which may be
        // null.
        if (reviewList != null && position + 1 <= reviewList.size()) {
            this.userReview = reviewList.get(position);
            if (convertView == null) {
                convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.user_review_list_item, null);
                ReviewViewHodler viewHolder = new ReviewViewHodler();
                viewHolder.userName = (TextView) convertView.findViewById(R.id.review_user_name);
                viewHolder.reviewText = (TextView) convertView.findViewById(R.id.userReviewTxt);
                viewHolder.reviewDate = (TextView) convertView.findViewById(R.id.review_date);
                convertView.setTag(viewHolder);
            }
            ReviewViewHodler itemHolder = (ReviewViewHodler) convertView.getTag();
            itemHolder.userName.setText(this.userReview.get_userName());
            itemHolder.reviewText.setText(this.userReview.get_reviewText());
            // Dates are read as MM/dd/yyyy and rewritten as day, full month name, comma and
            // four-digit year, with month names from the default locale.
            SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yyyy");
            try {
                itemHolder.reviewDate.setText(new SimpleDateFormat("dd MMMM, yyyy").format(curFormater.parse(this.userReview.get_reviewDate())));
            } catch (ParseException ex) {
                ex.printStackTrace();
                itemHolder.reviewDate.setText("");
            }
        }
        return convertView;
    }
}
