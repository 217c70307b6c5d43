/*
 * Handles a tap on a grid cell: with the Play Store package installed it opens the item's download
 * link there, otherwise it applies a locally stored theme or shows a failure toast.
 */
package com.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.a.AppInfo;
import com.android.b.AppUtils;
import com.android.receiver.ThemeHelper;
import com.theme.cc.maozi.R;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final MoreInfoFragment fragment;

	GridItemClickListener(MoreInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		// The cast holds because GridAdapter.getItem returns the AppInfo at that position.
		AppInfo appInfo = (AppInfo) adapter.getItem(position);
		boolean availableGp = AppUtils.isPackageInstalled(
				fragment.getActivity(), "com.android.vending");
		if (availableGp) {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(appInfo.downloadUrl));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage("com.android.vending");
			fragment.startActivity(intent);
		}else {
			// isLocal is read only on this branch; with the store installed, every item goes to
			// its store link.
			if (appInfo.isLocal) {
				ThemeHelper.applyTheme(fragment.getActivity(),
						appInfo.packageName, appInfo.localPath);
			} else {
				Toast.makeText(fragment.getActivity(), fragment.getString(R.string.grid_image_loading_failed), Toast.LENGTH_SHORT).show();
			}
		} 
	}
}
