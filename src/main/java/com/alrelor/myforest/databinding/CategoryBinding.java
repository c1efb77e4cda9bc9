package com.alrelor.myforest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrelor.myforest.R;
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

    public ConstraintLayout getRoot() {
        return root;
    }

    public static CategoryBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_category, null, false));
    }

    public static CategoryBinding bind(View view) {
        return new CategoryBinding((ConstraintLayout) view,
                view.findViewById(R.id.category_created),
                view.findViewById(R.id.category_description),
                view.findViewById(R.id.category_modified),
                view.findViewById(R.id.category_rv),
                view.findViewById(R.id.category_title),
                view.findViewById(R.id.category_title_layout),
                view.findViewById(R.id.category_toolbar),
                view.findViewById(R.id.category_toolbar_title));
    }
}
