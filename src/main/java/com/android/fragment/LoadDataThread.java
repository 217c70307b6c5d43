/*
 * Runs off the main thread. It fetches the theme list URL, parses each JSON entry into an AppInfo
 * and asks the package manager about each package. It then posts MSG_LOADED with the list, or
 * MSG_FAILED, to the fragment's handler, which shows the result.
 */
package com.android.fragment;

import android.content.Context;

import com.android.a.AppInfo;
import com.android.b.AppUtils;
import com.theme.cc.maozi.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GETs the theme list and hands it, or the failure, to the fragment's handler. A theme whose
 * package is installed is local.
 */
class LoadDataThread extends Thread {
	final MoreInfoFragment fragment;
	private final Context context;

	LoadDataThread(MoreInfoFragment fragment) {
		this.fragment = fragment;
		// Captured while the fragment is attached; run needs only resources and the package
		// manager.
		context = fragment.getActivity().getApplicationContext();
	}

	@Override
	public void run() {
		try {
			JSONArray items = new JSONArray(
					AppUtils.httpGet(context.getString(R.string.theme_list_url)));
			List<AppInfo> list = new ArrayList<AppInfo>();
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				AppInfo appInfo = new AppInfo();
				// A missing key throws JSONException, so one bad entry fails the whole list.
				appInfo.imageUrl = item.getString("image_url");
				appInfo.downloadUrl = item.getString("download_url");
				appInfo.packageName = item.getString("package_name");
				appInfo.isLocal = AppUtils.isPackageInstalled(context, appInfo.packageName);
				if (appInfo.isLocal) {
					// sourceDir is the path of the installed package's APK.
					appInfo.localPath = context.getPackageManager()
							.getApplicationInfo(appInfo.packageName, 0).sourceDir;
				}
				list.add(appInfo);
			}
			fragment.handler.obtainMessage(MoreInfoHandler.MSG_LOADED, list).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, from the network or from parsing, ends in MSG_FAILED, and no partial
			// list is sent.
			fragment.handler.sendEmptyMessage(MoreInfoHandler.MSG_FAILED);
		}
	}
}
