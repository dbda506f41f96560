/*
 * Wraps ObjectAnimator for a view's alpha and translationX properties, and gives an empty
 * AnimatorListener to subclass.
 */
package com.dratavia.ptchildpassport.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorUtil {
    /**
     * 立即开始透明度动画
     */
    public static void alphaAnimator(View view, float from, float to) {
        // Sets no duration, so the animator's default applies, and the animator isn't returned, so
        // callers can't cancel it.
        ObjectAnimator.ofFloat(view, "alpha", from, to).start();
    }

    /**
     * 横向平移动画，由调用者启动
     */
    public static ObjectAnimator translationXAnimator(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, "translationX", from, to);
    }

    /**
     * Every callback is empty, so a subclass overrides only the events it needs.
     */
    public static class SimpleAnimationListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
