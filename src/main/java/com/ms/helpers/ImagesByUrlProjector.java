/*
 * Contract for showing the image at a URL in an ImageView.
 */
package com.ms.helpers;

import android.widget.ImageView;

public interface ImagesByUrlProjector {

	public void displayImage(String url, ImageView imageView);
}
