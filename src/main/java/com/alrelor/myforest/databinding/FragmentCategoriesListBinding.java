package com.alrelor.myforest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrelor.myforest.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** View binding of R.layout.fragment_categories_list. */
public final class FragmentCategoriesListBinding {
    private final CoordinatorLayout root;
    public final TextView emptyView;
    public final FloatingActionButton fab;
    public final RecyclerView recycler;

    public FragmentCategoriesListBinding(CoordinatorLayout root, TextView emptyView, FloatingActionButton fab, RecyclerView recycler) {
        this.root = root;
        this.emptyView = emptyView;
        this.fab = fab;
        this.recycler = recycler;
    }

    public CoordinatorLayout getRoot() {
        return root;
    }

    public static FragmentCategoriesListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.fragment_categories_list, parent, attachToParent));
    }

    public static FragmentCategoriesListBinding bind(View view) {
        return new FragmentCategoriesListBinding((CoordinatorLayout) view,
                view.findViewById(R.id.categories_empty_informer),
                view.findViewById(R.id.categories_fab),
                view.findViewById(R.id.categories_rv));
    }
}
