/*
 * Lists subscription packages, with each row showing the package title and an icon picked from
 * that title. Each row is inflated from package_list_item once and then reused through a
 * PackageViewHolder kept in the row tag. getView reads the list given to the constructor and
 * stores the package being bound in a field.
 */
package com.ms.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.classes.Package;
import com.ms.islambox.R;

import java.util.List;

public class PackagesAdapter extends ArrayAdapter<Package> {

    List<Package> _packages;
    /**
     * Overwritten on each getView call with the package being bound.
     */
    Package _currentPackage;

    public PackagesAdapter(Context context, int textViewResourceId,
                           List<Package> packages) {
        super(context, textViewResourceId, packages);
        _packages = packages;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackageViewHolder holder;

        // Binds only when the position is below the list size. For example, position 4 in a list
        // of 4 fails, since 5 > 4, and the view is then returned as it was passed in.
        if (_packages != null && (position + 1 <= _packages.size())) {

            // Get the current package
            _currentPackage = _packages.get(position);
            // Only a newly inflated row looks up its views; a recycled row reads the holder back
            // from its tag.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.package_list_item, null);
                holder = new PackageViewHolder();
                holder.ivThumb = (ImageView) convertView
                        .findViewById(R.id.packageImage);
                holder.tvTitle = (TextView) convertView
                        .findViewById(R.id.txtPackageTitle);
                convertView.setTag(holder);
            } else
                holder = (PackageViewHolder) convertView.getTag();

            // The icon is picked from the displayed title, trimmed and compared ignoring case. For
            // example, " free mobile " maps to icon_free. A title matching no case shows no icon.
            holder.tvTitle.setText(_currentPackage.get_title());
            // Check the package type and assign the package image
            if (holder.tvTitle.getText().toString().trim()
                    .equalsIgnoreCase("Free")
                    | holder.tvTitle.getText().toString().trim()
                    .equalsIgnoreCase("Free Mobile")) {
                // "Free" and "Free Mobile" share one icon.
                holder.ivThumb.setImageResource(R.drawable.icon_free);
            } else if (holder.tvTitle.getText().toString().trim()
                    .equalsIgnoreCase("Islambox Basic Service")) {
                holder.ivThumb.setImageResource(R.drawable.ico_isb_basicservice);
            } else if (holder.tvTitle.getText().toString().trim()
                    .equalsIgnoreCase("Arabic")) {
                holder.ivThumb.setImageResource(R.drawable.icon_arabic);
            } else if (holder.tvTitle.getText().toString().trim()
                    .equalsIgnoreCase("Urdu")) {
                holder.ivThumb.setImageResource(R.drawable.icon_urdu);
            } else if (holder.tvTitle.getText().toString().trim()
                    .equalsIgnoreCase("Kids")) {
                holder.ivThumb.setImageResource(R.drawable.icon_kids);
            } else if (holder.tvTitle.getText().toString().trim()
                    .equalsIgnoreCase("World Languages")) {
                holder.ivThumb.setImageResource(R.drawable.icon_worldlanguage);
            } else if (holder.tvTitle.getText().toString().trim()
                    .equalsIgnoreCase("Coming Soon...")) {

                // The match includes the three dots, so a title of "Coming Soon" without them
                // falls to the last branch.
                holder.ivThumb.setImageResource(R.drawable.icon_comingsoon);
            } else {
                // A recycled row may still show the icon of an earlier package, so the image is
                // cleared rather than left as it is.
                holder.ivThumb.setImageDrawable(null);
            }

        }
        return convertView;
    }

    /**
     * Keeps the two views of a row together so they are found once per inflated row and reused on
     * later binds.
     */
    public class PackageViewHolder {
        public ImageView ivThumb;
        public TextView tvTitle;
    }
}
