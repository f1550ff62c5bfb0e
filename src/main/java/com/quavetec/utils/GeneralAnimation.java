/*
 * Static helpers that each start one animation, loaded from a res/anim resource, on the given
 * view, so a screen can animate a view in a single call. No method keeps state or waits for its
 * animation to end, and callers may invoke them in any order.
 */
package com.quavetec.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.quavetec.R;

/**
 * These are view animations. They change how the view is drawn, not its layout bounds or where it
 * receives touches.
 */
public class GeneralAnimation {

    //Grow from middle Animation
    public static void growFromMiddle(View v, Context mContext) {
        // loadAnimation builds a new Animation object from the resource on every call, so calls
        // never share timing. startAnimation replaces any animation already running on that view,
        // so a repeat call restarts the effect.
        v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.grow_from_middle));
    }

    //Move down Animation
    public static void moveDown(View v, Context mContext) {
        v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.move_down));
    }


    //Left to Right Animation
    public static void leftToRight(View v, Context mContext) {
        v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_to_right));
    }

    //Slide in Animation
    public static void slideIn(View v, Context mContext) {
        v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in));
    }

    //Right to Left Animation
    public static void rightToLeft(View v, Context mContext) {
        v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in));
    }

    //Shrink to middle Animation
    public static void shrinkToMiddle(View v, Context mContext) {
        v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shrink_to_middle));
    }

    //Move Up Animation
    public static void moveUp(View v, Context mContext) {
        v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.move_up));
    }

    //Enter Animation
    public static void enter(View v, Context mContext) {
        v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.enter));
    }

    //Up from Bottom Animation
    public static void upFromBottom(View v, Context mContext) {
        v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.up_from_bottom));
    }

    //Fade In Animation
    public static void fadeIn(View v, Context mContext) {
        v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
    }

    //Shake Animation
    public static void shake(View v, Context mContext) {
        v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake));
    }

    //Bottom from Up Animation
    public static void bottomFromUp(View v, Context mContext) {
        // The resource is named botom_up, and this line must keep that exact spelling to compile
        // against the generated R class.
        v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.botom_up));
    }

    //Fall Down Animation
    public static void fallDown(View v, Context mContext) {
        v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fall_down));
    }
}
