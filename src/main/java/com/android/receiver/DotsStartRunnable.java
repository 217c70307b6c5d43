package com.android.receiver;

/**
 * The first step of the LoadingView's dot cycle.
 */
class DotsStartRunnable extends DotsAdvanceRunnable {
	DotsStartRunnable(LoadingView view) {
		super(view);
	}
}
