/*
 * Shows Package objects in a RecyclerView, one row per entry, with title, description, a
 * Picasso-loaded image and an arrow icon. The list passed to the constructor is kept by reference,
 * and setData empties and refills that same list before reporting removed and inserted ranges.
 * Each row's holder forwards taps to the constructor's listener with the row's adapter position. A
 * null list gives zero rows.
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
import com.ms.SoapService.PackagesIslam.Package;
import com.ms.interfaces.RecyclerViewClickListener;
import com.ms.islambox.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PackagesAdapterN extends RecyclerView.Adapter<PackagesAdapterN.ContactViewHolder> {
    private static final String TAG = PackagesAdapterN.class.getSimpleName();
    /**
     * Shared with the constructor's caller, not copied; setData needs it non-null and modifiable
     * because it calls size, clear and addAll on it.
     */
    private List<Package> packageList;
    private Context mContext;
    private RecyclerViewClickListener mListener;

    public PackagesAdapterN(Context context, List<Package> packageList, RecyclerViewClickListener listener) {
        this.packageList = packageList;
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
         * The position is read at tap time, so it follows later list changes; while a layout
         * update is pending it can be RecyclerView.NO_POSITION, which is passed on unchanged.
         */
        public void onClick(View v) {
            this.mListener.onClick(v, getAdapterPosition());
        }
    }

    /**
     * A null entry at position only logs, so a recycled row keeps the text and images it showed
     * before.
     */
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        if (this.packageList != null) {
            Package aPackage = this.packageList.get(position);
            if (aPackage != null) {
                holder.title.setText(aPackage.getTitle());
                holder.description.setText(aPackage.getDescription());
                // no_image fills the view while the download runs and also when it fails.
                Picasso.get().load(aPackage.getImage()).error(R.drawable.no_image).placeholder(R.drawable.no_image).into(holder.iv_package);
                Picasso.get().load(android.R.drawable.arrow_up_float).rotate(90.0f).into(holder.iv_arrow);
                return;
            }
            Log.d(TAG, "onBindViewHolder: Object is null");
            return;
        }
        Log.d(TAG, "onBindViewHolder: List is Null...");
        Crashlytics.logException(new Exception("Get Packages List is Null "));
    }

    /**
     * Inflated with a null parent, so the row root's XML layout parameters are not resolved
     * against the RecyclerView.
     */
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.single_row_packages, null);
        return new ContactViewHolder(view, this.mListener);
    }

    public int getItemCount() {
        return this.packageList != null ? this.packageList.size() : 0;
    }

    /**
     * Clears and refills the list given to the constructor, so the caller's list changes too. A
     * null argument is ignored apart from logging. The old items are announced as removed, then
     * the range 0..size as inserted.
     */
    public void setData(List<Package> listofPackages) {
        if (listofPackages != null) {
            Log.d(TAG, "setData: " + listofPackages);
            // Read before clear so the removal notice covers every old row; e.g. 5 old and 3 new
            // entries give 5 removed at 0, then 3 inserted at 0.
            int oldSize = this.packageList.size();
            this.packageList.clear();
            notifyItemRangeRemoved(0, oldSize);
            this.packageList.addAll(listofPackages);
            notifyItemRangeInserted(0, listofPackages.size());
            return;
        }
        Log.d(TAG, "setData: List is Null");
        Crashlytics.log("Get Packages List is Null Set Data  ");
    }
}
