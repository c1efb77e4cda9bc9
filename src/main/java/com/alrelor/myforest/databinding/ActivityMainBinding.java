/*
 * Binds the four views of layout activity_main to fields by id lookups under a LinearLayout root.
 * inflate creates the layout without a parent and hands it to bind.
 */
package com.alrelor.myforest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.alrelor.myforest.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** View binding of layout activity_main. */
public final class ActivityMainBinding {
    private final LinearLayout rootView;
    public final ImageView mainLogo;
    public final BottomNavigationView mainNavigation;
    public final Toolbar mainToolbar;
    public final ViewPager2 mainViewPager;

    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.mainLogo = rootView.findViewById(R.id.main_logo);
        this.mainNavigation = rootView.findViewById(R.id.main_navigation);
        this.mainToolbar = rootView.findViewById(R.id.main_toolbar);
        this.mainViewPager = rootView.findViewById(R.id.main_view_pager);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent the root is not attached and its XML layout parameters are not
        // applied.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static ActivityMainBinding bind(View view) {
        // Throws ClassCastException if the view is not a LinearLayout; any id missing from it
        // leaves its field null.
        return new ActivityMainBinding((LinearLayout) view);
    }
}
