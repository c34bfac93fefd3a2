/*
 * Spins the receiving view endlessly around its own centre, one full turn every 2.5 seconds, and
 * sets that as the view's animation.
 */
package com.eltevel.appcore

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation

fun View.getRotateAnimation() {
    val anim = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    anim.duration = 2500
    anim.repeatCount = Animation.INFINITE
    animation = anim
    anim.start()
}
