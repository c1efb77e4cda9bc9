/*
 * Runs property animations on views, with durations read from the platform's animation-time
 * resources. The static block reads the short and medium times once, when the class loads, through
 * the application context from BaseApplication.Companion. Each AnimatorHelper method ends in
 * startAnimation, which builds a new ObjectAnimator, sets its duration, attaches an optional
 * listener and starts it at once. Nothing is kept between calls, so animations started on the same
 * property run side by side.
 */
package app.icons;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

import androidx.annotation.Nullable;

import com.alrelor.myforest.BaseApplication;

public abstract class AnimationUtils {
	public static final AnimatorHelper animator = new AnimatorHelper();
	public static final int shortAnimTime;
	public static final int mediumAnimTime;
	/**
	 * Alpha keyframes shared by every call: showKeyframes fades from 0 to 1 and hideKeyframes from
	 * 1 to 0.
	 */
	public static final float[] showKeyframes;
	public static final float[] hideKeyframes;

	static {
		final BaseApplication.Companion companion = BaseApplication.Companion;
		shortAnimTime = companion.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
		mediumAnimTime = companion.getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime);
		// the long animation time is read but not kept
		companion.getContext().getResources().getInteger(android.R.integer.config_longAnimTime);
		showKeyframes = new float[]{0.0f, 1.0f};
		hideKeyframes = new float[]{1.0f, 0.0f};
	}

	public static final class AnimatorHelper {
		public final void animateTranslationX(
			final View targetView,
			final float to,
			final int time,
			final int mode,
			@Nullable final Animator.AnimatorListener listener) {
			// With a single target value, ObjectAnimator starts from the property's current value.
			startAnimation(targetView, time, View.TRANSLATION_X, listener, to);
			// Mode 0 only translates, mode 1 also fades in, and any other value fades out. The
			// listener is attached only to the translation animator.
			if (mode != 0){
				final float[] keyframes;
				if (mode == 1) {
					keyframes = showKeyframes;
				}else{
					keyframes = hideKeyframes;
				}
				startAnimation(targetView, time, View.ALPHA, null, keyframes);
			}
		}

		public final void animateTranslationY(
			final View targetView,
			final float to,
			final int time,
			@Nullable final Animator.AnimatorListener listener) {
			startAnimation(targetView, time, View.TRANSLATION_Y, listener, to);
		}

		public final void startAnimation(final View view,
		                   final int time,
		                   final Property<View, Float> property,
		                   @Nullable final Animator.AnimatorListener listener,
		                   final float... values) {

			// One value animates from the current property value to it, and two values give an
			// explicit start and end. Duration is in milliseconds.
			final ObjectAnimator anim = ObjectAnimator.ofFloat(view,
					property,
					values)
					.setDuration(time);

			if (listener != null) {
				anim.addListener(listener);
			}

			anim.start();
		}
	}
}
