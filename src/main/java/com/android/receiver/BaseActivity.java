/*
 * Hosts the app's fragments in base_container and restores which one stays attached after the
 * activity is recreated. A fresh start adds a HomeFragment; on save, the tag stored under
 * pref_key_open_share_fragment, or DefaultFragment.TAG when none is stored, goes into the state
 * bundle, and on restore every other fragment is detached.
 */
package com.android.receiver;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.android.fragment.DefaultFragment;
import com.android.fragment.HomeFragment;
import com.theme.cc.maozi.R;

import java.util.List;

public class BaseActivity extends FragmentActivity {
	/**
	 * Goes through the entry at each index and skips null entries. An entry is detached unless its
	 * tag equals savedFragment. If savedFragment is null, equals never matches, so every non-null
	 * entry is detached.
	 */
	private void detachOtherFragments(String savedFragment) {
		List<Fragment> list = getSupportFragmentManager().getFragments();
		for (int i = 0; i < list.size(); i++) {
			Fragment fragment = list.get(i);
			if (fragment != null && !fragment.getTag().equals(savedFragment)) {
				// Each detach is its own transaction, committed one by one while walking the list.
				getSupportFragmentManager().beginTransaction().detach(fragment).commit();
			}
		}

	}

	private void showBaseFragment() {
		getSupportFragmentManager().beginTransaction()
				.add(R.id.base_container, new HomeFragment(), HomeFragment.TAG).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("test", " BaseActivity  onCreate! ");
		setContentView(R.layout.activity_base);
		// A null bundle means a first launch, so HomeFragment is added only then; on recreation
		// the fragment manager already holds the earlier fragments.
		if (savedInstanceState == null) {
			showBaseFragment();
		} else {
			String savedFragment = savedInstanceState
					.getString("save_instance_state_fragment");
			Log.d("test", "savedInstanceState : ---- >>>  : " + savedFragment);
			detachOtherFragments(savedFragment);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("test", " BaseActivity  onPause! ");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("test", " BaseActivity  onResume! ");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		String currentFragment = sp.getString(
				"pref_key_open_share_fragment",
				DefaultFragment.TAG);
		// Written before super so the value is inside the bundle the framework saves.
		outState.putString("save_instance_state_fragment", currentFragment);
		super.onSaveInstanceState(outState);
	}

}
