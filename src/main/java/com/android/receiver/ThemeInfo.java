package com.android.receiver;

/**
 * The theme package the locker shows, and the package to fall back on.
 */
public class ThemeInfo {
	private String packageName;
	private String fallbackPackage;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getFallbackPackage() {
		return fallbackPackage;
	}

	public void setFallbackPackage(String fallbackPackage) {
		this.fallbackPackage = fallbackPackage;
	}
}
