package com.android.receiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;

import com.theme.cc.maozi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The launcher: applies this theme, or opens the locker's detail screen once it is applied. A
 * loading overlay covers it for a short splash.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.main_button).setOnClickListener(new MainButtonClickListener(this));
		findViewById(R.id.more_button).setOnClickListener(
				view -> startActivity(new Intent(this, BaseActivity.class)));
		LoadingView loadingView = new LoadingView(this);
		addContentView(loadingView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		loadingView.postDelayed(loadingView::fadeOut, 1500);
	}

	public static boolean deleteFile(File file) {
		return file.delete();
	}

	/**
	 * Writes text to relativePath under external storage, making its folders first.
	 */
	public static void writeFile(String relativePath, String text) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), relativePath);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		}
	}
}
