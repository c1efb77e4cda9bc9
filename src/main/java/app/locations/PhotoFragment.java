package app.locations;

import androidx.viewbinding.ViewBindings;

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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.alrelor.myforest.R;

import app.events.PhotoItemEvent;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Reflection;

import com.alrelor.myforest.databinding.PhotoBinding;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows one image. A click on the view with no image posts an empty PhotoItemEvent, a long click on
 * the view with an image enters action mode, and accept posts a PhotoItemEvent with the current URI.
 */
public final class PhotoFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
   public static final PhotoFragment.Companion Companion = new PhotoFragment.Companion();
   public PhotoBinding binding;
   public final MutableLiveData<String> imageUriLiveData = new MutableLiveData<>();

   static {
      Reflection.getOrCreateKotlinClass(PhotoFragment.class).getSimpleName();
   }

   public PhotoFragment() {
   }

   /**
    * Action mode swaps click handling. When enabled, accept and cancel listen, the view does not, the
    * image dims to 0.5 alpha, and the dialog card is shown. When disabled, all of this is
    * reversed.
    */
   public final void setActionMode(boolean enabled) {
      View view;
      int visibility;
      if (enabled) {
         PhotoBinding binding = this.binding;
         // binding is set only between onCreateView and onDestroyView, so this method must not run outside
         // that window.
         Intrinsics.checkNotNull(binding);
         ((Button)((PhotoBinding)binding.second).first).setOnClickListener(this);
         binding = this.binding;
         Intrinsics.checkNotNull(binding);
         ((Button)((PhotoBinding)binding.second).second).setOnClickListener(this);
         view = this.getView();
         if (view != null) {
            view.setOnClickListener((View.OnClickListener)null);
         }

         binding = this.binding;
         Intrinsics.checkNotNull(binding);
         ((ImageView)binding.third).setAlpha(0.5F);
         binding = this.binding;
         Intrinsics.checkNotNull(binding);
         view = (View)((CardView)((PhotoBinding)binding.second).root);
         visibility = View.VISIBLE;
      } else {
         PhotoBinding binding = this.binding;
         Intrinsics.checkNotNull(binding);
         ((Button)((PhotoBinding)binding.second).first).setOnClickListener((View.OnClickListener)null);
         binding = this.binding;
         Intrinsics.checkNotNull(binding);
         ((Button)((PhotoBinding)binding.second).second).setOnClickListener((View.OnClickListener)null);
         view = this.getView();
         if (view != null) {
            view.setOnClickListener(this);
         }

         binding = this.binding;
         Intrinsics.checkNotNull(binding);
         ((ImageView)binding.third).setAlpha(1.0F);
         binding = this.binding;
         Intrinsics.checkNotNull(binding);
         view = (View)((CardView)((PhotoBinding)binding.second).root);
         visibility = View.GONE;
      }

      view.setVisibility(visibility);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // Each required view is looked up in turn. missingId and missingDialogId track which lookup
      // failed, so the error names the right resource.
      View root = inflater.inflate(R.layout.fragment_photo, container, false);
      int missingId = R.id.photo_add_layout;
      LinearLayout addLayout = (LinearLayout)ViewBindings.findChildViewById(root, R.id.photo_add_layout);
      // Leaving this block means a view directly under root is missing; dialog children that are
      // missing are reported inside it with dialogView's resources.
      missing: {
         if (addLayout != null) {
            missingId = R.id.photo_deletion_dialog;
            View dialogView = ViewBindings.findChildViewById(root, R.id.photo_deletion_dialog);
            if (dialogView != null) {
               int missingDialogId = R.id.photo_delete_accept;
               Button acceptButton = (Button)ViewBindings.findChildViewById(dialogView, R.id.photo_delete_accept);
               if (acceptButton != null) {
                  missingDialogId = R.id.photo_delete_cancel;
                  Button cancelButton = (Button)ViewBindings.findChildViewById(dialogView, R.id.photo_delete_cancel);
                  if (cancelButton != null) {
                     missingDialogId = R.id.photo_delete_info;
                     TextView infoView = (TextView)ViewBindings.findChildViewById(dialogView, R.id.photo_delete_info);
                     if (infoView != null) {
                        PhotoBinding dialogBinding = new PhotoBinding((CardView)dialogView, acceptButton, cancelButton, infoView);
                        ImageView imageView = (ImageView)ViewBindings.findChildViewById(root, R.id.photo_image);
                        if (imageView != null) {
                           ConstraintLayout rootLayout = (ConstraintLayout)root;
                           // Order must match PhotoBinding: root, add layout, dialog card binding,
                           // then image. Other methods read the image as third and the dialog as
                           // second.
                           this.binding = new PhotoBinding(rootLayout, addLayout, dialogBinding, imageView);
                           Intrinsics.checkNotNullExpressionValue(rootLayout, "bind.root");
                           rootLayout.getRootView().setOnClickListener(this);
                           rootLayout.getRootView().setOnLongClickListener(this);
                           MutableLiveData<String> imageUri = this.imageUriLiveData;
                           Bundle arguments = this.getArguments();
                           String uri;
                           if (arguments != null) {
                              // Missing arguments or a missing image_uri key leave the URI null,
                              // which the click handlers treat as no image.
                              uri = arguments.getString("image_uri");
                           } else {
                              uri = null;
                           }

                           imageUri.setValue(uri);
                           // Registered with getViewLifecycleOwner(), and onDestroyView passes the same
                           // getViewLifecycleOwner() to removeObservers when the view goes away.
                           this.imageUriLiveData.observe(this.getViewLifecycleOwner(), new FragmentLiveDataObserver(this, 1));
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
   public final void onDestroyView() {
      super.onDestroyView();
      // binding is cleared here, so any later binding use, including setActionMode, would find
      // null.
      this.imageUriLiveData.removeObservers(this.getViewLifecycleOwner());
      this.binding = null;
   }

   @Override
   public final void onPause() {
      super.onPause();
      // Action mode never survives onPause, so the view handles clicks again and the dialog card is hidden.
      this.setActionMode(false);
   }

   @Override
   public final void onClick(View view) {
      EventBus bus;
      PhotoItemEvent event;
      if (Intrinsics.areEqual(view, this.getView())) {
         MutableLiveData<String> imageUri = this.imageUriLiveData;
         // With an image present, a click on the view does nothing; only the long click acts on it.
         if (imageUri.getValue() != null) {
            return;
         }

         bus = EventBus.getDefault();
         event = new PhotoItemEvent();
      } else {
         PhotoBinding binding = this.binding;
         Intrinsics.checkNotNull(binding);
         // Accept posts the current URI; cancel only leaves action mode; any other view is
         // ignored.
         if (!Intrinsics.areEqual(view, (Button)((PhotoBinding)binding.second).first)) {
            binding = this.binding;
            Intrinsics.checkNotNull(binding);
            if (Intrinsics.areEqual(view, (Button)((PhotoBinding)binding.second).second)) {
               this.setActionMode(false);
            }

            return;
         }

         bus = EventBus.getDefault();
         // Accept does not leave action mode itself; the card stays shown until cancel or onPause.
         event = new PhotoItemEvent((String)this.imageUriLiveData.getValue());
      }

      bus.post(event);
   }

   @Override
   public final boolean onLongClick(View view) {
      // Any long click on the view is reported as handled, even without an image; other views return
      // false so default handling continues.
      boolean isRootView = Intrinsics.areEqual(view, this.getView());
      boolean handled = true;
      if (isRootView) {
         MutableLiveData<String> imageUri = this.imageUriLiveData;
         if (imageUri.getValue() != null) {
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
