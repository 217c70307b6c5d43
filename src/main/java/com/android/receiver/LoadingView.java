/*
 * Builds a full-screen loading view in code: a rotating spinner with an image on top, a row of
 * colored dots under it and a Loading... label under the dots, all sized from the display. The
 * constructor lays everything out and posts a DotsStartRunnable for 500 ms later. advanceDotColors
 * moves every dot to its next color and, while stopped is false, posts a DotsAdvanceRunnable for
 * another 500 ms later. fadeOut sets stopped, so later advanceDotColors calls neither recolor nor
 * post again, and plays a fade animation with a FadeOutListener.
 */
package com.android.receiver;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.theme.cc.maozi.R;

public class LoadingView extends RelativeLayout {

    private ImageView spinnerView;
    private LinearLayout dotContainer;
    /**
     * Set only by fadeOut and never cleared, so once stopped the dots keep their last colors.
     */
    private boolean stopped;
    /**
     * One color per dot; the length sets the dot count and the point where each dot's color index
     * wraps.
     */
    private int[] dotColors = new int[] {
            0xff5c5c5c, 0xffdbdbdb, 0xffb2b2b2, 0xff959595, 0xff797979
    };

    public LoadingView(Context context) {
        super(context);
        // Any exception while building the views is printed and swallowed, which can leave the
        // view partly built.
        try {
            initViews(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(Context context) {

        setBackgroundColor(0xff343333);

        WindowManager wind = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int devWidth = wind.getDefaultDisplay().getWidth();
        int devHeight = wind.getDefaultDisplay().getHeight();

        FrameLayout layout = new FrameLayout(context);
        // Fixed ids let the dot row sit BELOW this frame and the label BELOW the row through
        // RelativeLayout rules.
        layout.setId(1620);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A square a quarter of the width wide, its top a third of the height down; e.g. 1080 by
        // 1920 gives a 270 px square at 640 px.
        params.width = devWidth / 4;
        params.height = devWidth / 4;
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = devHeight / 3;
        layout.setLayoutParams(params);
        addView(layout);

        spinnerView = new ImageView(context);
        spinnerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        spinnerView.setImageResource(R.drawable.loading_circle);
        FrameLayout.LayoutParams p2 = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        layout.addView(spinnerView, p2);
        try {
            Animation rotateAnim = AnimationUtils.loadAnimation(context,
                    R.anim.rotate_anim);
            spinnerView.startAnimation(rotateAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView imgView = new ImageView(context);
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgView.setImageResource(R.drawable.loading_img);
        FrameLayout.LayoutParams mImgViewParams = new FrameLayout.LayoutParams(
                devWidth / 20, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        layout.addView(imgView, mImgViewParams);

        dotContainer = new LinearLayout(context);
        dotContainer.setId(1621);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.addRule(RelativeLayout.BELOW, 1620);
        params2.topMargin = devHeight / 16;
        dotContainer.setLayoutParams(params2);
        addView(dotContainer);
        for (int i = 0; i < dotColors.length; i++) {
            View dot = new View(context);
            // Each dot is devWidth / 40 square with devWidth / 200 margins, 27 and 5 px on a 1080
            // px wide screen.
            LinearLayout.LayoutParams params_dot = new LinearLayout.LayoutParams(
                    devWidth / 40, devWidth / 40);
            params_dot.setMargins(devWidth / 200, devWidth / 200,
                    devWidth / 200, devWidth / 200);
            dot.setLayoutParams(params_dot);
            dot.setBackgroundColor(dotColors[i]);
            // The tag holds the dot's current index into dotColors, starting at its own position,
            // so dot i first shows color i.
            dot.setTag(i);
            dotContainer.addView(dot);
        }

        TextView textView = new TextView(context);
        textView.setText("Loading...");
        textView.setTextColor(0xffffffff);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, devWidth / 25);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params3.addRule(RelativeLayout.BELOW, 1621);
        params3.topMargin = devHeight / 16;
        textView.setLayoutParams(params3);
        addView(textView);

        postDelayed(new DotsStartRunnable(this), 500);
    }

    final void advanceDotColors() {
        if (!stopped) {
            for (int i = 0; i < dotContainer.getChildCount(); i++) {
                View childView = dotContainer.getChildAt(i);
                // Each dot's index goes up by one and wraps to 0 past the end: tags 0,1,2,3,4
                // become 1,2,3,4,0, so the pattern shifts one place per tick.
                int tag = (Integer) childView.getTag();
                tag++;
                if (tag < dotColors.length) {
                    childView.setTag(tag);
                    childView.setBackgroundColor(dotColors[tag]);
                } else {
                    childView.setTag(0);
                    childView.setBackgroundColor(dotColors[0]);
                }
            }
            postDelayed(new DotsAdvanceRunnable(this), 500);
        }
    }

    /*
     * Stops the dot animation and fades this view out.
     */
    public void fadeOut() {
        stopped = true;
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.alpha_anim);
        // setFillAfter keeps the faded end state after the animation finishes instead of snapping
        // back.
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setAnimationListener(new FadeOutListener(this));
        try {
            startAnimation(fadeOutAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
