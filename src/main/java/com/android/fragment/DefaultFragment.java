package com.android.fragment;

/**
 * Names the screen BaseActivity keeps when no other was chosen.
 */
public class DefaultFragment extends BaseFragment {

	public static final String TAG = DefaultFragment.class.getSimpleName();
}
