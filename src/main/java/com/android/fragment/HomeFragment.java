/*
 * Inflates the home layout and wires its more button to open MoreInfoFragment.
 */
package com.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.theme.cc.maozi.R;

/**
 * BaseActivity's first screen. Its button shows MoreInfoFragment over it, on the back stack.
 */
public class HomeFragment extends BaseFragment {

	/**
	 * The tag that findFragmentByTag lookups use, as the tests do.
	 */
	public static final String TAG = HomeFragment.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		// add rather than replace keeps HomeFragment underneath, and addToBackStack lets back
		// remove MoreInfoFragment and show Home again.
		view.findViewById(R.id.home_more_button).setOnClickListener(
				button -> getFragmentManager().beginTransaction()
						.add(R.id.base_container, new MoreInfoFragment(), MoreInfoFragment.TAG)
						.addToBackStack(null).commit());
		return view;
	}
}
