/*
 * Feeds the fragment's itemList into a grid of image cells, reading the list, screen height, image
 * loader and display options straight from the MoreInfoFragment it holds. Each cell keeps its
 * views in a GridViewHolder stored as the view tag, and every bind starts an image load whose
 * callbacks get this adapter, that holder and the item.
 */
package com.android.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.a.AppInfo;
import com.theme.cc.maozi.R;

public class GridAdapter extends BaseAdapter {
	final MoreInfoFragment fragment;

	public GridAdapter(MoreInfoFragment fragment) {
		this.fragment = fragment;
	}

	public AppInfo getItemAt(int position) {
		return fragment.itemList.get(position);
	}

	@Override
	public int getCount() {
		// Reports 0 while itemList is still null, so the grid can be attached before any data
		// arrives.
		return fragment.itemList == null ? 0 : fragment.itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder viewHolder;
		View view;
		// A cell is inflated only when there is nothing to recycle. The image height is fixed at
		// 2/9 of the screen height, e.g. 1920 gives 3840 / 9 = 426 px, and the cast needs the
		// image's parent in grid_image_item to be a FrameLayout.
		if (convertView == null) {
			viewHolder = new GridViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.grid_image_item, null);
			viewHolder.imageView = (ImageView) view
					.findViewById(R.id.grid_item_image);
			((FrameLayout.LayoutParams) viewHolder.imageView
					.getLayoutParams()).height = fragment.screenHeight * 2 / 9;
			viewHolder.progressBar = (ProgressBar) view
					.findViewById(R.id.grid_item_progress);
			view.setTag(viewHolder);
		} else {
			viewHolder = (GridViewHolder) convertView.getTag();
			view = convertView;
		}
		AppInfo appInfo = getItemAt(position);
		// Runs on every bind, recycled or not, so a reused cell gets the new item's image and
		// fresh callbacks.
		fragment.imageLoader.displayImage(appInfo.imageUrl, viewHolder.imageView,
				fragment.displayOptions, new ImageLoadingCallback(this, viewHolder,
						appInfo), new ImageLoadingProgressCallback(this, viewHolder));
		return view;
	}

}
