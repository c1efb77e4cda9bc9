/*
 * Animator callbacks that disable a map location item while it fades. On start, the edit, menu and
 * directions click listeners are detached and the published height drops to zero. On end, the
 * visible flag is set to false if it was true.
 */
package app.locations;

import android.animation.Animator;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FadeAnimationListener implements Animator.AnimatorListener {
   public final MapItemLocationHolder host;

   public FadeAnimationListener(MapItemLocationHolder host) {
      this.host = host;
   }

   @Override
   public final void onAnimationCancel(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
      Object active = this.host.visible.getValue();
      // visible must hold a value when the animation ends, or this check throws.
      Intrinsics.checkNotNull(active);
      if ((Boolean) active) {
         this.host.visible.setValue(false);
      }

   }

   @Override
   public final void onAnimationRepeat(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
   }

   @Override
   public final void onAnimationStart(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
      // The buttons stop reacting to clicks during and after the fade; none of these callbacks
      // restores the listeners.
      this.host.editButton.setOnClickListener((View.OnClickListener)null);
      this.host.menuButton.setOnClickListener((View.OnClickListener)null);
      this.host.directionsButton.setOnClickListener((View.OnClickListener)null);
      MapItemLocationHolder holder = this.host;
      // height is reset and published only when positive, so an already-zero height triggers no
      // update.
      if (holder.height > 0) {
         holder.height = 0;
         holder.heightData.setValue(0);
      }

   }
}
