package com.calranor.indo.zx;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The slides of a page turn: the new page comes in from one side while the old one leaves by the
 * other.
 */
public class AnimationHelper {
    private static final int DURATION = 350;

    public static Animation inFromRightAnimation() {
        return slide(1f, 0f);
    }

    public static Animation outToLeftAnimation() {
        return slide(0f, -1f);
    }

    public static Animation inFromLeftAnimation() {
        return slide(-1f, 0f);
    }

    public static Animation outToRightAnimation() {
        return slide(0f, 1f);
    }

    private static Animation slide(float fromX, float toX) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
