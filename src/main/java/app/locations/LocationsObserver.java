/*
 * LiveData observer whose kind picks one of three handlers for the owner held in target. Kind 0
 * sets a location screen's photo counter and its previous/next buttons from a PhotoPageState. Kind
 * 1 hands a category list to a locations list adapter. Any other kind rebuilds a map fragment's
 * category index and then either reloads locations or starts map setup. The target and the
 * delivered value are cast to the types the kind expects, so a mismatched pair throws
 * ClassCastException on the first change.
 */
package app.locations;

import android.os.RemoteException;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.gms.maps.SupportMapFragment;
import com.alrelor.myforest.R;
import com.alrelor.myforest.ui.LocationActivity;
import com.alrelor.myforest.ui.viewmodels.LocationsMapFragmentViewModel;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.alrelor.myforest.databinding.ActivityLocationBinding;
import app.listing.LocationListAdapter;
import app.listing.CategoryPagerAdapter;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.MapFragmentDelegate;
import com.google.android.gms.maps.MapLifecycleHelper;
import com.google.android.gms.maps.MapReadyCallbackWrapper;
import app.model.Category;
import app.photos.PhotoPageState;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LocationsObserver implements Observer {
    // Selects which owner this observer serves: 0 photo pager, 1 locations list, else map categories
    public final int kind;
    /**
     * Must be the owner type that matches kind: LocationActivity for 0, LocationsListFragment for
     * 1, LocationsMapFragment otherwise.
     */
    public final Object target;

    public LocationsObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Stays null unless the map child found later is a SupportMapFragment.
        SupportMapFragment supportMapFragment = null;
        switch (this.kind) {
            case 0: {
                LocationActivity locationActivity = (LocationActivity) this.target;
                PhotoPageState photoPageState = (PhotoPageState) value;
                Intrinsics.checkNotNullParameter(locationActivity, "this$0");
                CategoryPagerAdapter photoPagerAdapter = locationActivity.photoFragmentAdapter;
                if (photoPagerAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("photoFragmentAdapter");
                    throw null;
                }
                // A first pager item with id 0 hides the counter and both buttons in the else
                // branch. Any other id shows them. This reads element 0, so the adapter needs at
                // least one item.
                if (photoPagerAdapter.items.get(0).id != 0L) {
                    // One-based label: position 2 with count 5 reads "3/5".
                    String positionLabel = (photoPageState.position + 1) + "/" + photoPageState.count;
                    ActivityLocationBinding bindingForPositionText = locationActivity.binding;
                    if (bindingForPositionText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    bindingForPositionText.positionText.setText(positionLabel);
                    ActivityLocationBinding bindingForPositionVisibility = locationActivity.binding;
                    if (bindingForPositionVisibility == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    bindingForPositionVisibility.positionText.setVisibility(View.VISIBLE);
                    int count = photoPageState.count;
                    // A single page takes the final else branch, where both buttons are dimmed to
                    // 0.25 and disabled.
                    if (count != 1) {
                        int position = photoPageState.position;
                        // First page: previous is dimmed to 0.25 and disabled, next is at 0.85 and
                        // enabled. For example, position 0 of count 4.
                        if (position == 0) {
                            ActivityLocationBinding bindingForPreviousAlpha = locationActivity.binding;
                            if (bindingForPreviousAlpha == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            bindingForPreviousAlpha.previousButton.setAlpha(0.25f);
                            ActivityLocationBinding bindingForPreviousEnabled = locationActivity.binding;
                            if (bindingForPreviousEnabled == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            bindingForPreviousEnabled.previousButton.setEnabled(false);
                            ActivityLocationBinding bindingForNextAlpha = locationActivity.binding;
                            if (bindingForNextAlpha == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            bindingForNextAlpha.nextButton.setAlpha(0.85f);
                            ActivityLocationBinding bindingForNextEnabled = locationActivity.binding;
                            if (bindingForNextEnabled == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            bindingForNextEnabled.nextButton.setEnabled(true);
                        } else if (position <= 0 || position >= count - 1) {
                            if (position == count - 1) {
                                // Last page, for example position 4 of count 5: previous is
                                // enabled at 0.85, next is dimmed to 0.25 and disabled.
                                ActivityLocationBinding bindingForPreviousAlpha = locationActivity.binding;
                                if (bindingForPreviousAlpha == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                bindingForPreviousAlpha.previousButton.setAlpha(0.85f);
                                ActivityLocationBinding bindingForPreviousEnabled = locationActivity.binding;
                                if (bindingForPreviousEnabled == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                bindingForPreviousEnabled.previousButton.setEnabled(true);
                                ActivityLocationBinding bindingForNextAlpha = locationActivity.binding;
                                if (bindingForNextAlpha == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                bindingForNextAlpha.nextButton.setAlpha(0.25f);
                                ActivityLocationBinding bindingForNextEnabled = locationActivity.binding;
                                if (bindingForNextEnabled == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                bindingForNextEnabled.nextButton.setEnabled(false);
                            }
                        } else {
                            // Middle page, 0 < position < count - 1, for example position 2 of
                            // count 5: both buttons are enabled at 0.85.
                            ActivityLocationBinding bindingForPreviousAlpha = locationActivity.binding;
                            if (bindingForPreviousAlpha == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            bindingForPreviousAlpha.previousButton.setAlpha(0.85f);
                            ActivityLocationBinding bindingForPreviousEnabled = locationActivity.binding;
                            if (bindingForPreviousEnabled == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            bindingForPreviousEnabled.previousButton.setEnabled(true);
                            ActivityLocationBinding bindingForNextAlpha = locationActivity.binding;
                            if (bindingForNextAlpha == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            bindingForNextAlpha.nextButton.setAlpha(0.85f);
                            ActivityLocationBinding bindingForNextEnabled = locationActivity.binding;
                            if (bindingForNextEnabled == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            bindingForNextEnabled.nextButton.setEnabled(true);
                        }
                    } else {
                        // Exactly one page: there is nowhere to move, so both buttons are dimmed
                        // and disabled.
                        ActivityLocationBinding bindingForPreviousAlpha = locationActivity.binding;
                        if (bindingForPreviousAlpha == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        bindingForPreviousAlpha.previousButton.setAlpha(0.25f);
                        ActivityLocationBinding bindingForPreviousEnabled = locationActivity.binding;
                        if (bindingForPreviousEnabled == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        bindingForPreviousEnabled.previousButton.setEnabled(false);
                        ActivityLocationBinding bindingForNextAlpha = locationActivity.binding;
                        if (bindingForNextAlpha == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        bindingForNextAlpha.nextButton.setAlpha(0.25f);
                        ActivityLocationBinding bindingForNextEnabled = locationActivity.binding;
                        if (bindingForNextEnabled == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        bindingForNextEnabled.nextButton.setEnabled(false);
                    }
                    // In every branch that shows the counter, both buttons end up visible,
                    // whatever their enabled state.
                    ActivityLocationBinding bindingForPreviousVisibility = locationActivity.binding;
                    if (bindingForPreviousVisibility == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    bindingForPreviousVisibility.previousButton.setVisibility(View.VISIBLE);
                    ActivityLocationBinding bindingForNextVisibility = locationActivity.binding;
                    if (bindingForNextVisibility == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    bindingForNextVisibility.nextButton.setVisibility(View.VISIBLE);
                } else {
                    // Id 0 in the first item hides the counter and both buttons, leaving their
                    // alpha and enabled state untouched.
                    ActivityLocationBinding bindingForPositionVisibility = locationActivity.binding;
                    if (bindingForPositionVisibility == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    bindingForPositionVisibility.positionText.setVisibility(View.GONE);
                    ActivityLocationBinding bindingForPreviousVisibility = locationActivity.binding;
                    if (bindingForPreviousVisibility == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    bindingForPreviousVisibility.previousButton.setVisibility(View.GONE);
                    ActivityLocationBinding bindingForNextVisibility = locationActivity.binding;
                    if (bindingForNextVisibility == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    bindingForNextVisibility.nextButton.setVisibility(View.GONE);
                }
                return;
            }
            case 1: {
                // The list fragment's adapter must exist before the first change arrives;
                // otherwise an uninitialized-property exception is thrown.
                LocationsListFragment locationsListFragment = (LocationsListFragment) this.target;
                List categories = (List) value;
                Intrinsics.checkNotNullParameter(locationsListFragment, "this$0");
                LocationListAdapter locationListAdapter = locationsListFragment.locationsListAdapter;
                if (locationListAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(categories, "it");
                    // Replaces the adapter's category list reference and rebinds every row with
                    // notifyDataSetChanged, without computing a diff.
                    locationListAdapter.categories = categories;
                    locationListAdapter.notifyDataSetChanged();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("locationsListAdapter");
                throw null;
            }
            default: {
                LocationsMapFragment locationsMapFragment = (LocationsMapFragment) this.target;
                List<Category> categories = (List) value;
                Intrinsics.checkNotNullParameter(locationsMapFragment, "this$0");
                // Clearing first drops categories that are missing from the new list. If two
                // entries share an id, the later one overwrites the earlier one.
                locationsMapFragment.categoriesById.clear();
                for (Category category : categories) {
                    locationsMapFragment.categoriesById.put(category.id, category);
                }
                // The first delivery only starts map setup. Every later delivery reloads locations
                // through the view model, which then has the fresh category index.
                if (locationsMapFragment.categoriesLoaded) {
                    LocationsMapFragmentViewModel locationsMapFragmentViewModel = locationsMapFragment.viewModel;
                    if (locationsMapFragmentViewModel != null) {
                        LocationsMapFragmentViewModel.loadLocations(locationsMapFragmentViewModel);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    // Set before the map lookup, so later deliveries take the reload branch even
                    // if no SupportMapFragment is found here.
                    locationsMapFragment.categoriesLoaded = true;
                    Fragment mapFragment = locationsMapFragment.getChildFragmentManager().findFragmentById(R.id.map_map);
                    if (mapFragment instanceof SupportMapFragment) {
                        supportMapFragment = (SupportMapFragment) mapFragment;
                    }
                    if (supportMapFragment != null) {
                        // Throws IllegalStateException when called off the main thread.
                        Preconditions.checkMainThread("getMapAsync must be called on the main thread.");
                        MapLifecycleHelper mapLifecycleHelper = supportMapFragment.lifecycleHelper;
                        LifecycleDelegate delegate = mapLifecycleHelper.delegate;
                        // With a live delegate, the request goes straight to the remote map.
                        // Without one, the fragment is appended to the helper's pendingCallbacks
                        // list instead.
                        if (delegate != null) {
                            MapFragmentDelegate mapFragmentDelegate = (MapFragmentDelegate) delegate;
                            try {
                                // keeps the RemoteException catch valid
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                // The map fragment itself is wrapped as the map-ready callback.
                                mapFragmentDelegate.remote.getMapAsync(new MapReadyCallbackWrapper(locationsMapFragment));
                            } catch (RemoteException e) {
                                // The checked RemoteException is rethrown unchecked as
                                // RuntimeRemoteException.
                                throw new RuntimeRemoteException(e);
                            }
                        } else {
                            mapLifecycleHelper.pendingCallbacks.add(locationsMapFragment);
                        }
                    }
                }
                return;
            }
        }
    }
}
