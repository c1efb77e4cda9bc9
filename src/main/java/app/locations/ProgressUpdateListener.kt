/*
 * Applies each animated integer as the bottom padding of the owner's map, skipping frames while no
 * map is set.
 */
package app.locations

import android.animation.ValueAnimator

class ProgressUpdateListener(val owner: LocationsMapFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        owner.googleMap?.setPadding(0, 0, 0, animator.animatedValue as Int)
    }
}
