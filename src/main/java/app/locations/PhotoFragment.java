package app.locations;

import a4.p4_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.t_2;

import com.alrelor.myforest.R;

import t8.PhotoEvent;

import u1.Intrinsics;

import v9.ClassReference;
import v9.Reflection;

import w.BindingViews;

/**
 * Shows one image. A click on Q with no image posts an empty PhotoEvent, a long click on Q with an
 * image enters action mode, and accept posts a PhotoEvent with the current URI.
 */
public final class PhotoFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {
   public static final PhotoFragment.Companion Companion = new PhotoFragment.Companion();
   public BindingViews binding;
   public final t_2<String> imageUriLiveData = new t_2();

   static {
      ((ClassReference) Reflection.a(PhotoFragment.class)).b();
   }

   public PhotoFragment() {
   }

   /**
    * Action mode swaps click handling. When enabled, accept and cancel listen, Q does not, the
    * image dims to 0.5 alpha, and the dialog card is shown. When disabled, all of this is
    * reversed.
    */
   public final void setActionMode(boolean enabled) {
      // 8 is View.GONE, used to hide the dialog card when action mode ends.
      byte hiddenVisibility = 8;
      View view;
      int visibility;
      if (enabled) {
         BindingViews binding = this.binding;
         // binding is set only between onCreateView and a0, so this method must not run outside
         // that window.
         Intrinsics.e(binding);
         ((Button)((BindingViews)binding.second).first).setOnClickListener(this);
         binding = this.binding;
         Intrinsics.e(binding);
         ((Button)((BindingViews)binding.second).second).setOnClickListener(this);
         view = this.Q;
         if (view != null) {
            view.setOnClickListener((View.OnClickListener)null);
         }

         binding = this.binding;
         Intrinsics.e(binding);
         ((ImageView)binding.third).setAlpha(0.5F);
         binding = this.binding;
         Intrinsics.e(binding);
         view = (View)((CardView)((BindingViews)binding.second).root);
         visibility = 0;
      } else {
         BindingViews binding = this.binding;
         Intrinsics.e(binding);
         ((Button)((BindingViews)binding.second).first).setOnClickListener((View.OnClickListener)null);
         binding = this.binding;
         Intrinsics.e(binding);
         ((Button)((BindingViews)binding.second).second).setOnClickListener((View.OnClickListener)null);
         view = this.Q;
         if (view != null) {
            view.setOnClickListener(this);
         }

         binding = this.binding;
         Intrinsics.e(binding);
         ((ImageView)binding.third).setAlpha(1.0F);
         binding = this.binding;
         Intrinsics.e(binding);
         view = (View)((CardView)((BindingViews)binding.second).root);
         visibility = hiddenVisibility;
      }

      view.setVisibility(visibility);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.i(inflater, "inflater");
      // Each required view is looked up in turn. missingId and missingDialogId track which lookup
      // failed, so the error names the right resource.
      View root = inflater.inflate(R.layout.fragment_photo, container, false);
      int missingId = R.id.photo_add_layout;
      LinearLayout addLayout = (LinearLayout)p4_2.g(root, R.id.photo_add_layout);
      // Leaving this block means a view directly under root is missing; dialog children that are
      // missing are reported inside it with dialogView's resources.
      missing: {
         if (addLayout != null) {
            missingId = R.id.photo_deletion_dialog;
            View dialogView = p4_2.g(root, R.id.photo_deletion_dialog);
            if (dialogView != null) {
               int missingDialogId = R.id.photo_delete_accept;
               Button acceptButton = (Button)p4_2.g(dialogView, R.id.photo_delete_accept);
               if (acceptButton != null) {
                  missingDialogId = R.id.photo_delete_cancel;
                  Button cancelButton = (Button)p4_2.g(dialogView, R.id.photo_delete_cancel);
                  if (cancelButton != null) {
                     missingDialogId = R.id.photo_delete_info;
                     TextView infoView = (TextView)p4_2.g(dialogView, R.id.photo_delete_info);
                     if (infoView != null) {
                        BindingViews dialogBinding = new BindingViews((CardView)dialogView, acceptButton, cancelButton, infoView);
                        ImageView imageView = (ImageView)p4_2.g(root, R.id.photo_image);
                        if (imageView != null) {
                           ConstraintLayout rootLayout = (ConstraintLayout)root;
                           // Order must match BindingViews: root, add layout, dialog card binding,
                           // then image. Other methods read the image as third and the dialog as
                           // second.
                           this.binding = new BindingViews(rootLayout, addLayout, dialogBinding, imageView);
                           Intrinsics.h(rootLayout, "bind.root");
                           rootLayout.getRootView().setOnClickListener(this);
                           rootLayout.getRootView().setOnLongClickListener(this);
                           t_2<String> imageUri = this.imageUriLiveData;
                           Bundle arguments = this.r;
                           String uri;
                           if (arguments != null) {
                              // Missing arguments or a missing image_uri key leave the URI null,
                              // which the click handlers treat as no image.
                              uri = arguments.getString("image_uri");
                           } else {
                              uri = null;
                           }

                           imageUri.l(uri);
                           // Registered with N(), and a0 passes the same N() to j when the view
                           // goes away.
                           this.imageUriLiveData.e(this.N(), new FragmentLiveDataObserver(this, 1));
                           return rootLayout;
                        }

                        missingId = R.id.photo_image;
                        break missing;
                     }
                  }
               }

               String resourceName = dialogView.getResources().getResourceName(missingDialogId);
               throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
         }
      }

      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void a0() {
      this.O = true;
      // binding is cleared here, so any later binding use, including setActionMode, would find
      // null.
      this.imageUriLiveData.j(this.N());
      this.binding = null;
   }

   @Override
   public final void f0() {
      this.O = true;
      // Action mode never survives f0, so Q handles clicks again and the dialog card is hidden.
      this.setActionMode(false);
   }

   @Override
   public final void onClick(View view) {
      na.b_2 bus;
      PhotoEvent event;
      if (Intrinsics.d(view, this.Q)) {
         t_2<String> imageUri = this.imageUriLiveData;
         // With an image present, a click on Q does nothing; only the long click acts on it.
         if (imageUri.d() != null) {
            return;
         }

         bus = na.b_2.b();
         event = new PhotoEvent();
      } else {
         BindingViews binding = this.binding;
         Intrinsics.e(binding);
         // Accept posts the current URI; cancel only leaves action mode; any other view is
         // ignored.
         if (!Intrinsics.d(view, (Button)((BindingViews)binding.second).first)) {
            binding = this.binding;
            Intrinsics.e(binding);
            if (Intrinsics.d(view, (Button)((BindingViews)binding.second).second)) {
               this.setActionMode(false);
            }

            return;
         }

         bus = na.b_2.b();
         // Accept does not leave action mode itself; the card stays shown until cancel or f0.
         event = new PhotoEvent((String)this.imageUriLiveData.d());
      }

      bus.f(event);
   }

   @Override
   public final boolean onLongClick(View view) {
      // Any long click on Q is reported as handled, even without an image; other views return
      // false so default handling continues.
      boolean isRootView = Intrinsics.d(view, this.Q);
      boolean handled = true;
      if (isRootView) {
         t_2<String> imageUri = this.imageUriLiveData;
         if (imageUri.d() != null) {
            this.setActionMode(true);
         }
      } else {
         handled = false;
      }

      return handled;
   }

   public static final class Companion {
   }
}
