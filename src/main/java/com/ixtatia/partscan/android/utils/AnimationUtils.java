package com.ixtatia.partscan.android.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Height animations for the collapsible rows.
 */
public class AnimationUtils {

    private static final int DURATION = 200;

    /**
     * Measures the full height, shows the view and grows it from zero to that height.
     */
    public static void expand(final View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, 0, targetHeight, ViewGroup.LayoutParams.WRAP_CONTENT, View.VISIBLE);
    }

    /**
     * Shrinks the view from its height to zero and hides it.
     */
    public static void collapse(final View view) {
        animateHeight(view, view.getMeasuredHeight(), 0, ViewGroup.LayoutParams.WRAP_CONTENT, View.GONE);
    }

    private static void animateHeight(final View view, int from, int to, final int endHeight, final int endVisibility) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            view.requestLayout();
            if (animation.getAnimatedFraction() == 1f) {
                view.getLayoutParams().height = endHeight;
                view.setVisibility(endVisibility);
            }
        });
        animator.start();
    }
}
