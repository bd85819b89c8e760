/*
 * Shows and hides a progress overlay in a FrameLayout, making the activity's window ignore touches
 * while it is visible; only hideProgressBar clears that touch block.
 */
package com.sydario.gmonitordemo.utils

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout

class ProgressBarManager {

    companion object {
        /**
         * Hold the latest fade animations; every call replaces them, and they are shared by all
         * callers.
         */
        var inAnimation: AlphaAnimation? = null
        var outAnimation: AlphaAnimation? = null

        fun showProgressBar(activity: Activity,progressBarHolder: FrameLayout) {
            // Passing the flag as both value and mask turns it on until hideProgressBar clears it.
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            inAnimation = AlphaAnimation(0f, 1f)
            progressBarHolder.setAnimation(inAnimation)
            progressBarHolder.visibility = View.VISIBLE
        }

        fun hideProgressBar(activity: Activity, progressBarHolder: FrameLayout) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            outAnimation = AlphaAnimation(1f, 0f)
            progressBarHolder.setAnimation(outAnimation)
            progressBarHolder.visibility = View.GONE
        }
    }

}
