/*
 * LiveData observer whose kind picks one of three handlers for the owner held in target. Kind 0
 * feeds categories to a location screen's category picker, creating the picker on the first
 * non-empty list. Kind 1 toggles a list fragment's empty informer and submits locations to its
 * adapter. Any other kind animates a map fragment's progress value through a
 * ProgressUpdateListener. The target and the value are cast to the types the kind expects.
 */
package app.locations;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alrelor.myforest.ui.LocationActivity;

import kotlin.collections.CollectionsKt;
import app.icons.AnimationUtils;
import com.alrelor.myforest.databinding.FragmentLocationsListBinding;
import y8.CategoryPicker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MixedObserver implements Observer {
    // Selects which owner this observer serves: 0 location screen, 1 locations list, else map progress
    public final int kind;
    /**
     * Must be LocationActivity for kind 0, LocationsListFragment for 1, and LocationsMapFragment
     * otherwise.
     */
    public final Object target;

    public MixedObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                LocationActivity locationActivity = (LocationActivity) this.target;
                List categories = (List) value;
                Intrinsics.checkNotNullParameter(locationActivity, "this$0");
                // The picker is created lazily and only once the list is non-empty. Empty lists
                // delivered before that leave it null and skip the submit below.
                if (locationActivity.categoryPicker == null) {
                    Intrinsics.checkNotNullExpressionValue(categories, "it");
                    if (!categories.isEmpty()) {
                        locationActivity.categoryPicker = new CategoryPicker(locationActivity, locationActivity);
                    }
                }
                CategoryPicker categoryPicker = locationActivity.categoryPicker;
                if (categoryPicker != null) {
                    Intrinsics.checkNotNullExpressionValue(categories, "it");
                    // Submits a copy, because ListAdapter ignores a list instance it already
                    // holds. A new instance makes it diff the contents every time.
                    categoryPicker.adapter.submitList(CollectionsKt.toList(categories));
                }
                return;
            }
            case 1: {
                LocationsListFragment locationsListFragment = (LocationsListFragment) this.target;
                List locations = (List) value;
                Intrinsics.checkNotNullParameter(locationsListFragment, "this$0");
                FragmentLocationsListBinding fragmentLocationsListBinding = locationsListFragment.binding;
                // An empty list shows the informer and a non-empty list hides it. Both branches
                // need the binding, so a delivery after the view is gone throws.
                if (locations.isEmpty()) {
                    Intrinsics.checkNotNull(fragmentLocationsListBinding);
                    fragmentLocationsListBinding.listLocationsEmptyInformer.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.checkNotNull(fragmentLocationsListBinding);
                    fragmentLocationsListBinding.listLocationsEmptyInformer.setVisibility(View.GONE);
                }
                androidx.recyclerview.widget.ListAdapter locationsListAdapter = locationsListFragment.locationsListAdapter;
                if (locationsListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("locationsListAdapter");
                    throw null;
                }
                // ListAdapter diffs the new list against the old one and updates only the rows
                // that changed.
                locationsListAdapter.submitList(locations);
                return;
            }
            default: {
                LocationsMapFragment locationsMapFragment = (LocationsMapFragment) this.target;
                Integer height = (Integer) value;
                Intrinsics.checkNotNullParameter(locationsMapFragment, "this$0");
                ValueAnimator animator;
                int duration;
                // A non-zero value animates from 0 up to that value over the medium time; for
                // example, 120 runs from 0 to 120. A value of 0 takes the short duration.
                if (height == null || height.intValue() != 0) {
                    animator = ValueAnimator.ofInt(new int[]{0, height.intValue()});
                    Intrinsics.checkNotNullExpressionValue(animator, "ofInt(\n                0\u2026         it\n            )");
                    duration = AnimationUtils.mediumAnimTime;
                } else {
                    animator = ValueAnimator.ofInt(new int[]{height.intValue(), 0});
                    Intrinsics.checkNotNullExpressionValue(animator, "ofInt(\n                i…          0\n            )");
                    duration = AnimationUtils.shortAnimTime;
                }
                animator.setDuration(duration);
                // The listener pushes each animated value into the map fragment while the
                // animation runs.
                animator.addUpdateListener(new ProgressUpdateListener(locationsMapFragment));
                animator.start();
                return;
            }
        }
    }
}
