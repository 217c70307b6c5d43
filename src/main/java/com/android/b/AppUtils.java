/*
 * Asks the package manager whether a package is installed, and fetches a URL's body as a string;
 * LoadDataThread and ThemeHelper's loader thread call these off the main thread.
 */
package com.android.b;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUtils {

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			// An uninstalled name throws NameNotFoundException, which becomes the false answer.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * GETs url as UTF-8 text; null when the server has nothing there (404).
	 */
	public static String httpGet(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Ten seconds each for connecting and reading, so a silent server ends in an IOException
		// rather than a hang.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			// Other error codes fall through; getInputStream then throws an IOException for them.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			// Decoded once at the end, so a multibyte character split across two reads still
			// decodes whole.
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
