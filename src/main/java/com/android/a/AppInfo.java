package com.android.a;

/**
 * One theme of the theme list. localPath is set only for an installed (local) theme.
 */
public class AppInfo {
	public String imageUrl;
	public String downloadUrl;
	public String packageName;
	public String localPath;
	public boolean isLocal;
}
