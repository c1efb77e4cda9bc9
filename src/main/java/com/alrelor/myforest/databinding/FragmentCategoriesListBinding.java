/*
 * Holds the root, empty-state text, floating action button and list of the categories list layout.
 * The caller finds the views and passes them to the constructor, which stores them without checks.
 */
package com.alrelor.myforest.databinding;

import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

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
}
