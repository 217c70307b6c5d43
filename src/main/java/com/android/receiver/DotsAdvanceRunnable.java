package com.android.receiver;

/**
 * One step of the LoadingView's dot cycle.
 */
class DotsAdvanceRunnable implements Runnable {
	final LoadingView view;

	DotsAdvanceRunnable(LoadingView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.advanceDotColors();
	}
}
