/*
 * The two views of one grid row, which the image callbacks update.
 */
package com.android.fragment;

import android.widget.ImageView;
import android.widget.ProgressBar;

class GridViewHolder {
	ImageView imageView;
	ProgressBar progressBar;
}
