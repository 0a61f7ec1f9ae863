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
import com.ms.SoapService.VOD.SubCategory;
import com.ms.interfaces.RecyclerViewClickListener;
import com.ms.islambox.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Provide views to RecyclerView with data from subCategoryList.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ContactViewHolder> {
    // Serves the debugging purpose..
    private static final String TAG = CategoryAdapter.class.getSimpleName();
    // List of Data Set To Sub Categories..
    private List<SubCategory> subCategoryList;
    private Context mContext;
    private RecyclerViewClickListener mListener;

    /**
     * The list is kept by reference and never copied. setData clears and refills this same list,
     * so the caller's list changes too, and it must be non-null and modifiable.
     */
    public CategoryAdapter(Context context, List<SubCategory> subCategories, RecyclerViewClickListener listener) {
        this.subCategoryList = subCategories;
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
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a layout update is
            // pending. The listener receives that value unchanged.
            mListener.onClick(v, getAdapterPosition());
        }

    }

    // Create new views (invoked by the layout manager)
    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate a new card view
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.single_row_channels, null);
        ContactViewHolder contactViewHolder = new ContactViewHolder(view, mListener);
        return contactViewHolder;


    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        if (subCategoryList != null) {
            SubCategory subCategory = subCategoryList.get(position);
            if (subCategory != null) {
                holder.title.setText(subCategory.getTitle());
                holder.description.setText(subCategory.getDescription());
                // no_image is shown while loading and again if the load fails. Picasso also shows
                // the placeholder when the image path is null.
                Picasso.get().load(subCategory.getSDImage()).error(R.drawable.no_image)
                        .placeholder(R.drawable.no_image).into(holder.iv_package);
                // Load arrow Image with the help of Picasso...
                Picasso.get().load(android.R.drawable.arrow_up_float).rotate(90)
                        .into(holder.iv_arrow);
            } else {
                // Nothing is reset here, so a recycled row keeps the title, description and images
                // it showed before.
                Log.d(TAG, "onBindViewHolder: Object is null");
            }
        } else {
            Log.d(TAG, "onBindViewHolder: List is Null...");
            // Besides the log line, a null list is sent to Crashlytics as a non-fatal exception.
            Crashlytics.logException(new Exception("Category Adapter List Is Null "));

        }


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != subCategoryList ? subCategoryList.size() : 0);
    }

    /**
     * Replaces the contents in place, reporting the old items as removed and the new ones as
     * inserted at position 0. For example, 3 old and 5 new items report 3 removed and 5 inserted.
     * Passing the adapter's own list empties it, because clear runs before addAll. Null input
     * leaves the current data untouched.
     */
    public void setData(List<SubCategory> listofSubCategory) {
        if (listofSubCategory != null) {
            Log.d(TAG, "setData: " + listofSubCategory);
            int oldSize = subCategoryList.size();
            subCategoryList.clear();
            notifyItemRangeRemoved(0, oldSize);
            subCategoryList.addAll(listofSubCategory);
            notifyItemRangeInserted(0, listofSubCategory.size());
        } else {
            Log.d(TAG, "setData: List is Null");
            Crashlytics.log("setData: List is Null ");
        }
    }
}
