/*
 * One LiveData observer class serves two fragments, and kind picks the owner type and the
 * reaction. Kind 0 toggles the empty view of CategoriesListFragment and submits the list to its
 * adapter. Any other kind clears the map of LocationsMapFragment and both marker lookup tables,
 * then rebuilds the markers from the new list.
 */
package app.locations;

import android.os.RemoteException;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import kotlin.jvm.internal.Intrinsics;

public final class ObserverDispatcher implements Observer {
    public final int kind;
    public final Fragment owner;

    public ObserverDispatcher(Fragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                List list = (List) value;
                CategoriesListFragment fragment = (CategoriesListFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // binding must be non-null, so this branch must only receive changes while the
                // fragment's view exists, or checkNotNull throws.
                if (list.isEmpty()) {
                    com.alrelor.myforest.databinding.FragmentCategoriesListBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.emptyView.setVisibility(View.VISIBLE);
                } else {
                    com.alrelor.myforest.databinding.FragmentCategoriesListBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.emptyView.setVisibility(View.GONE);
                }

                ListAdapter adapter = fragment.adapter;
                // adapter is late-initialised, so a change delivered before it is set throws the
                // uninitialised-property exception.
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }

                adapter.submitList(list);
                break;
            }
            default: {
                List list = (List) value;
                LocationsMapFragment fragment = (LocationsMapFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                GoogleMap googleMap = fragment.googleMap;
                // With no map yet, clearing is skipped, but the lookup tables are still emptied
                // and the markers rebuilt.
                if (googleMap != null) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        googleMap.delegate.clear();
                    } catch (RemoteException e) {
                        // A RemoteException from the map delegate is rethrown unchecked as
                        // RuntimeRemoteException.
                        throw new RuntimeRemoteException(e);
                    }
                }

                // Both tables are emptied before the rebuild, so markers from the earlier list
                // leave no hash or id entries behind.
                fragment.locationsByMarkerHash.clear();
                fragment.markersByLocationId.clear();
                Intrinsics.checkNotNullExpressionValue(list, "it");
                fragment.updateMarkers(list);
            }
        }

    }
}
