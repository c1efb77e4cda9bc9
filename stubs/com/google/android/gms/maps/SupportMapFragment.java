// Stands in for Google Maps' com.google.android.gms.maps.SupportMapFragment (Play services, not here): a
// fragment whose view is an in-memory MapService; map callbacks go through its lifecycle helper.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    public final MapLifecycleHelper lifecycleHelper = new MapLifecycleHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleHelper.createDelegate(new MapFragmentDelegate(new MapService()));
        lifecycleHelper.delegate.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return lifecycleHelper.delegate.onCreateView(inflater, container, savedInstanceState);
    }
}
