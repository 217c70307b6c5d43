package com.android.receiver;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the LoadingView when its fade-out ends.
 */
class FadeOutListener implements Animation.AnimationListener {
	final LoadingView view;

	FadeOutListener(LoadingView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Without its animation a gone view is no longer drawn at all.
		view.clearAnimation();
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
