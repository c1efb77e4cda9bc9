package app.locations;

import android.os.RemoteException;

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

/**
 * Same dispatch pattern as MixedObserver: kind selects the owner type and the payload type, and
 * both casts must match.
 */
public final class LocationsObserver implements Observer {
    // Selects which owner this observer serves: 0 photo pager, 1 locations list, else map categories
    public final int kind;
    public final Object target;

    public LocationsObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // Only the map branch uses this. It stays null when the map_map fragment is missing or is
        // not a SupportMapFragment.
        SupportMapFragment supportMapFragment = null;
        switch (this.kind) {
            case 0: {
                LocationActivity locationActivity = (LocationActivity) this.target;
                PhotoPageState photoPageState = (PhotoPageState) obj;
                String str = LocationActivity.TAG;
                Intrinsics.checkNotNullParameter(locationActivity, "this$0");
                CategoryPagerAdapter photoPagerAdapter = locationActivity.photoFragmentAdapter;
                if (photoPagerAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("photoFragmentAdapter");
                    throw null;
                }
                // If the first adapter item has id 0, the counter and both arrows are removed. The
                // adapter must hold at least one item, or get(0) throws.
                if (photoPagerAdapter.items.get(0).id != 0L) {
                    // The label is one-based: position 2 of count 5 reads "3/5".
                    String str2 = (photoPageState.position + 1) + "/" + photoPageState.count;
                    ActivityLocationBinding locationBinding = locationActivity.binding;
                    if (locationBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    locationBinding.positionText.setText(str2);
                    ActivityLocationBinding locationBinding2 = locationActivity.binding;
                    if (locationBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    locationBinding2.positionText.setVisibility(0);
                    int count = photoPageState.count;
                    // With a single photo, both arrows are dimmed to 0.25 and disabled.
                    if (count != 1) {
                        int position = photoPageState.position;
                        // On the first page, previous is dimmed and disabled, and next is at 0.85
                        // and enabled.
                        if (position == 0) {
                            ActivityLocationBinding locationBinding3 = locationActivity.binding;
                            if (locationBinding3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            locationBinding3.previousButton.setAlpha(0.25f);
                            ActivityLocationBinding locationBinding4 = locationActivity.binding;
                            if (locationBinding4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            locationBinding4.previousButton.setEnabled(false);
                            ActivityLocationBinding locationBinding5 = locationActivity.binding;
                            if (locationBinding5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            locationBinding5.nextButton.setAlpha(0.85f);
                            ActivityLocationBinding locationBinding6 = locationActivity.binding;
                            if (locationBinding6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            locationBinding6.nextButton.setEnabled(true);
                        } else if (position <= 0 || position >= count - 1) {
                            if (position == count - 1) {
                                ActivityLocationBinding locationBinding7 = locationActivity.binding;
                                if (locationBinding7 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                locationBinding7.previousButton.setAlpha(0.85f);
                                ActivityLocationBinding locationBinding8 = locationActivity.binding;
                                if (locationBinding8 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                locationBinding8.previousButton.setEnabled(true);
                                ActivityLocationBinding locationBinding9 = locationActivity.binding;
                                if (locationBinding9 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                locationBinding9.nextButton.setAlpha(0.25f);
                                ActivityLocationBinding locationBinding10 = locationActivity.binding;
                                if (locationBinding10 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                locationBinding10.nextButton.setEnabled(false);
                            }
                        } else {
                            // Strictly between first and last, both arrows are enabled at 0.85.
                            // With count 3, position 1 lands here.
                            ActivityLocationBinding locationBinding11 = locationActivity.binding;
                            if (locationBinding11 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            locationBinding11.previousButton.setAlpha(0.85f);
                            ActivityLocationBinding locationBinding12 = locationActivity.binding;
                            if (locationBinding12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            locationBinding12.previousButton.setEnabled(true);
                            ActivityLocationBinding locationBinding13 = locationActivity.binding;
                            if (locationBinding13 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            locationBinding13.nextButton.setAlpha(0.85f);
                            ActivityLocationBinding locationBinding14 = locationActivity.binding;
                            if (locationBinding14 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            locationBinding14.nextButton.setEnabled(true);
                        }
                    } else {
                        ActivityLocationBinding locationBinding15 = locationActivity.binding;
                        if (locationBinding15 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        locationBinding15.previousButton.setAlpha(0.25f);
                        ActivityLocationBinding locationBinding16 = locationActivity.binding;
                        if (locationBinding16 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        locationBinding16.previousButton.setEnabled(false);
                        ActivityLocationBinding locationBinding17 = locationActivity.binding;
                        if (locationBinding17 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        locationBinding17.nextButton.setAlpha(0.25f);
                        ActivityLocationBinding locationBinding18 = locationActivity.binding;
                        if (locationBinding18 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        locationBinding18.nextButton.setEnabled(false);
                    }
                    ActivityLocationBinding locationBinding19 = locationActivity.binding;
                    if (locationBinding19 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Both arrows are made visible after their state is set, for every count
                    // including 1.
                    locationBinding19.previousButton.setVisibility(0);
                    ActivityLocationBinding locationBinding20 = locationActivity.binding;
                    if (locationBinding20 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    locationBinding20.nextButton.setVisibility(0);
                } else {
                    ActivityLocationBinding locationBinding21 = locationActivity.binding;
                    if (locationBinding21 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    locationBinding21.positionText.setVisibility(8);
                    ActivityLocationBinding locationBinding22 = locationActivity.binding;
                    if (locationBinding22 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    locationBinding22.previousButton.setVisibility(8);
                    ActivityLocationBinding locationBinding23 = locationActivity.binding;
                    if (locationBinding23 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    locationBinding23.nextButton.setVisibility(8);
                }
                return;
            }
            case 1: {
                LocationsListFragment locationsListFragment = (LocationsListFragment) this.target;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(locationsListFragment, "this$0");
                LocationListAdapter locationListAdapter = locationsListFragment.locationsListAdapter;
                if (locationListAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(list, "it");
                    // The adapter's list is replaced wholesale by the emitted list before the
                    // adapter is notified.
                    locationListAdapter.categories = list;
                    locationListAdapter.notifyDataSetChanged();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("locationsListAdapter");
                throw null;
            }
            default: {
                LocationsMapFragment locationsMapFragment = (LocationsMapFragment) this.target;
                List<Category> list2 = (List) obj;
                Intrinsics.checkNotNullParameter(locationsMapFragment, "this$0");
                // The id map is rebuilt from scratch on each emission. If two categories share an
                // id, the later one wins.
                locationsMapFragment.categoriesById.clear();
                for (Category category : list2) {
                    locationsMapFragment.categoriesById.put(category.id, category);
                }
                // The first emission sets the flag and requests the map. Every later emission
                // reloads locations instead.
                if (locationsMapFragment.hasPendingCategories) {
                    LocationsMapFragmentViewModel locationsMapFragmentViewModel = locationsMapFragment.viewModel;
                    if (locationsMapFragmentViewModel != null) {
                        LocationsMapFragmentViewModel.loadLocations(locationsMapFragmentViewModel);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    locationsMapFragment.hasPendingCategories = true;
                    // The flag is set even when no SupportMapFragment is found. In that case the
                    // map is never requested, and later emissions only reload locations.
                    Fragment mapFragment = locationsMapFragment.getChildFragmentManager().findFragmentById(R.id.map_map);
                    if (mapFragment instanceof SupportMapFragment) {
                        supportMapFragment = (SupportMapFragment) mapFragment;
                    }
                    if (supportMapFragment != null) {
                        // Throws if this is not the main thread. LiveData delivers observer calls
                        // on the main thread.
                        Preconditions.checkMainThread("getMapAsync must be called on the main thread.");
                        MapLifecycleHelper mapLifecycleHelper = supportMapFragment.lifecycleHelper;
                        LifecycleDelegate delegate = mapLifecycleHelper.delegate;
                        // With a delegate present, the callback goes straight to the remote map.
                        // Without one, the fragment is queued in pendingCallbacks.
                        if (delegate != null) {
                            MapFragmentDelegate mapFragmentDelegate = (MapFragmentDelegate) delegate;
                            try {
                                // keeps the RemoteException catch valid
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                mapFragmentDelegate.remote.getMapAsync(new MapReadyCallbackWrapper(locationsMapFragment));
                            } catch (RemoteException e) {
                                // The checked RemoteException is rethrown unchecked as
                                // RemoteCallException.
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
