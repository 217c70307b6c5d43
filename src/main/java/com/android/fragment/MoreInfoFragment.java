/*
 * Shows a screen whose header, promo block and image grid are all sized from the display, and
 * holds the state its helper classes read through package-private fields. onCreate builds the
 * image display options and starts a LoadDataThread before any view exists; onViewCreated then
 * narrows rootView to the main view and runs initViews. GridAdapter, GridItemClickListener and the
 * click listeners each take this fragment and read fields such as screenHeight, imageLoader,
 * displayOptions and itemList.
 */
package com.android.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.a.AppInfo;
import com.android.view.LeanTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.theme.cc.maozi.R;

import java.util.List;

public class MoreInfoFragment extends BaseFragment {

	public static final String TAG = MoreInfoFragment.class.getSimpleName();

	private View rootView;

	/**
	 * Both are set only in initViews, so they hold 0 until onViewCreated has run; GridAdapter
	 * reads screenHeight for each newly inflated cell.
	 */
	private int screenWidth;
	int screenHeight;

	GridView gridView;
	LinearLayout loadingView;
	LinearLayout noNetworkView;

	/**
	 * The image loader library's shared instance; GridAdapter calls displayImage on it with
	 * displayOptions.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	DisplayImageOptions displayOptions;

	/**
	 * Null until filled, which GridAdapter.getCount treats as an empty grid.
	 */
	List<AppInfo> itemList = null;

	Handler handler = new MoreInfoHandler(this);

	AdapterView.OnItemClickListener itemClickListener = new GridItemClickListener(
			this);

	/**
	 * Reads the display size once and derives every dimension from it, so it must run after
	 * rootView is set. Example with a 1920 px screen height: title bar 192, back icon 160 high by
	 * 128 wide, share icon 160 square, vertical icon padding 38, button text 1920 / 35 = 54 px.
	 */
	@SuppressWarnings("deprecation")
	private void initViews() {
		screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();

		// sizes, margins and text sizes scale with the screen height
		rootView.findViewById(R.id.title_layout).getLayoutParams().height = screenHeight / 10;

		View backIcon = rootView.findViewById(R.id.back_icon_view);
		backIcon.setOnClickListener(new BackClickListener(this));
		LinearLayout.LayoutParams backIconParams = (LinearLayout.LayoutParams) backIcon
				.getLayoutParams();
		backIconParams.height = screenHeight / 12;
		backIconParams.width = screenHeight / 15;
		backIcon.setPadding(0, screenHeight / 50, 0, screenHeight / 50);

		View shareIcon = rootView.findViewById(R.id.share_icon_view);
		shareIcon.setOnClickListener(new ShareClickListener(this));
		LinearLayout.LayoutParams shareIconParams = (LinearLayout.LayoutParams) shareIcon
				.getLayoutParams();
		shareIconParams.height = screenHeight / 12;
		shareIconParams.width = screenHeight / 12;
		shareIcon.setPadding(0, screenHeight / 50, screenHeight / 100,
				screenHeight / 50);

		Button lastStep = (Button) rootView.findViewById(R.id.last_step_tip);
		LinearLayout.LayoutParams lastStepParams = (LinearLayout.LayoutParams) lastStep
				.getLayoutParams();
		lastStepParams.setMargins(screenHeight / 80, screenHeight / 50, 0, 0);
		lastStep.setPadding(screenHeight / 50, screenHeight / 80,
				screenHeight / 20, screenHeight / 80);
		lastStep.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 35);

		RelativeLayout topLayout = (RelativeLayout) rootView
				.findViewById(R.id.more_info_top_layout);
		LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) topLayout
				.getLayoutParams();
		topLayoutParams.setMargins(screenHeight / 80, screenHeight / 100,
				screenHeight / 80, screenHeight / 50);

		ImageView launcherIcon = (ImageView) rootView
				.findViewById(R.id.launcher_icon_view);
		RelativeLayout.LayoutParams launcherIconLayoutParams = (RelativeLayout.LayoutParams) launcherIcon
				.getLayoutParams();
		launcherIconLayoutParams.setMargins(screenHeight / 50,
				screenHeight / 50, screenHeight / 50, screenHeight / 80);

		LeanTextView launcherView = (LeanTextView) rootView
				.findViewById(R.id.joyscreen_free_view);
		RelativeLayout.LayoutParams launcherViewParams = (RelativeLayout.LayoutParams) launcherView
				.getLayoutParams();
		launcherViewParams.height = screenHeight / 10;
		launcherViewParams.width = screenHeight / 10;
		launcherView.setPadding(screenHeight / 40, 0, 0, 0);
		launcherView.setText(getString(R.string.joyscreen_for_free));
		launcherView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 40);

		LinearLayout downloadLayout = (LinearLayout) rootView
				.findViewById(R.id.joyscreen_details_layout);
		RelativeLayout.LayoutParams downloadLayoutParams = (RelativeLayout.LayoutParams) downloadLayout
				.getLayoutParams();
		downloadLayoutParams.topMargin = screenHeight / 150;
		downloadLayoutParams.rightMargin = screenHeight / 50;

		Button download = (Button) rootView.findViewById(R.id.download_button);
		download.setOnClickListener(new DownloadClickListener(this));
		LinearLayout.LayoutParams downloadParams = (LinearLayout.LayoutParams) download
				.getLayoutParams();
		downloadParams.height = screenHeight / 16;
		// The download button's side margins are the only values here taken from the width: 15%
		// each, e.g. 1080 px gives 162 px per side.
		downloadParams.setMargins((int) (screenWidth * 0.15),
				screenHeight / 80, (int) (screenWidth * 0.15),
				screenHeight / 80);
		download.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 35);

		// Starts in the loading state: the no-network notice hidden, the loading view visible.
		noNetworkView = (LinearLayout) rootView.findViewById(R.id.no_network);
		noNetworkView.setPadding(screenHeight / 50, 0, screenHeight / 50, 0);
		noNetworkView.setVisibility(View.GONE);

		loadingView = (LinearLayout) rootView.findViewById(R.id.loading_view);
		loadingView.setVisibility(View.VISIBLE);

		TextView noNetworkTextView = (TextView) rootView
				.findViewById(R.id.no_network_text);
		noNetworkTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 30);

		ImageView perfectLocker = (ImageView) rootView
				.findViewById(R.id.perfect_locker_view);
		LinearLayout.LayoutParams perfectLockerParams = (LinearLayout.LayoutParams) perfectLocker
				.getLayoutParams();
		perfectLockerParams.height = screenHeight / 30;
		perfectLockerParams.setMargins(screenHeight / 50, screenHeight / 50,
				screenHeight / 100, 0);

		TextView perfectLockerTitle = (TextView) rootView
				.findViewById(R.id.perfect_locker_title);
		perfectLockerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 35);

		// Spacing follows the same height scale: 1920 gives 38 px between columns and 19 px
		// between rows.
		gridView = (GridView) rootView.findViewById(R.id.perfect_locker_grid_view);
        LinearLayout.LayoutParams gridLayoutParams = (LinearLayout.LayoutParams)gridView.getLayoutParams();
        gridLayoutParams.setMargins(screenHeight / 50, screenHeight / 100, screenHeight / 50, 0);
        gridView.setHorizontalSpacing(screenHeight / 50);
        gridView.setVerticalSpacing(screenHeight / 100);
	}

	private void initRootView(View rootView) {
		// Replaces the field with the more_info_main_view child, so every later findViewById in
		// initViews searches under that view rather than the inflated root.
		this.rootView = rootView.findViewById(R.id.more_info_main_view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout root's own layout_* attributes are not applied.
		return inflater.inflate(R.layout.fragment_more_info, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initRootView must come first, because initViews looks up every widget through rootView.
		initRootView(view);
		initViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("test", " MoreInfoFragment  onCreate! ");
		super.onCreate(savedInstanceState);
		// Stub, empty and error drawables cover loading, an empty URL and a failed load; images
		// are cached in memory and on disk, follow EXIF orientation and decode as RGB_565 at 2
		// bytes per pixel.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// Started on each onCreate, which runs before onCreateView, so loading goes on while the
		// layout is being built.
		LoadDataThread loadDataThread = new LoadDataThread(this);
		loadDataThread.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("test", " MoreInfoFragment  onResume! ");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("test", " MoreInfoFragment  onPause! ");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("test", " MoreInfoFragment  onDestroy! ");
	}
}
