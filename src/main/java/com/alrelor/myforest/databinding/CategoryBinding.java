/*
 * Holds the views of the category screen layout as final fields. It looks nothing up, so whoever
 * calls the constructor must find each view and pass it in order.
 */
package com.alrelor.myforest.databinding;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of R.layout.activity_category. */
public final class CategoryBinding {
    private final ConstraintLayout root;
    public final TextView categoryCreated;
    public final TextInputEditText categoryDescription;
    public final TextView categoryModified;
    public final RecyclerView categoryRv;
    public final TextInputEditText categoryTitle;
    public final TextInputLayout categoryTitleLayout;
    public final Toolbar categoryToolbar;
    public final TextView categoryToolbarTitle;

    /**
     * The arguments are stored as given, with no null checks. After root, the parameters follow
     * the field names in alphabetical order, so swapping two views of the same type, such as
     * categoryCreated and categoryModified, still compiles.
     */
    public CategoryBinding(ConstraintLayout root, TextView categoryCreated, TextInputEditText categoryDescription,
                           TextView categoryModified, RecyclerView categoryRv, TextInputEditText categoryTitle,
                           TextInputLayout categoryTitleLayout, Toolbar categoryToolbar, TextView categoryToolbarTitle) {
        this.root = root;
        this.categoryCreated = categoryCreated;
        this.categoryDescription = categoryDescription;
        this.categoryModified = categoryModified;
        this.categoryRv = categoryRv;
        this.categoryTitle = categoryTitle;
        this.categoryTitleLayout = categoryTitleLayout;
        this.categoryToolbar = categoryToolbar;
        this.categoryToolbarTitle = categoryToolbarTitle;
    }
}
