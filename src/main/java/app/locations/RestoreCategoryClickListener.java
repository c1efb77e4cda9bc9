package app.locations;

import android.view.View;
import android.widget.Toast;

import com.alrelor.myforest.R;
import com.alrelor.myforest.ui.viewmodels.CategoriesListFragmentViewModel;

import app.model.Category;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.tasks.RestoreLocationsCoroutineKt;

import java.util.List;

/**
 * Holds a category and its locations so that one click can put both back.
 */
public final class RestoreCategoryClickListener implements View.OnClickListener {
    public final Category category;
    public final CategoriesListFragment fragment;
    public final List locations;

    public RestoreCategoryClickListener(CategoriesListFragment categoriesListFragment, Category category2, List list) {
        this.fragment = categoriesListFragment;
        this.category = category2;
        this.locations = list;
    }

    @Override
    public final void onClick(View view) {
        CategoriesListFragment categoriesListFragment = this.fragment;
        Category category2 = this.category;
        List list = this.locations;
        CategoriesListFragmentViewModel categoriesListFragmentViewModel = categoriesListFragment.viewModel;
        if (categoriesListFragmentViewModel != null) {
            Intrinsics.checkNotNullParameter(category2, "category");
            // One job in the view model's scope re-inserts the category and then restores its locations.
            // Locations are restored under category2.id, the id held in this object.
            CategoriesListFragmentViewModel categoriesListFragmentViewModel2 = categoriesListFragment.viewModel;
            if (categoriesListFragmentViewModel2 != null) {
                long j = category2.id;
                Intrinsics.checkNotNullParameter(list, "locations");
                RestoreLocationsCoroutineKt.launchRestoreCategory(categoriesListFragmentViewModel2, category2, list);
                // The toast appears as soon as the job is launched, before it finishes.
                Toast.makeText(categoriesListFragment.requireContext(), categoriesListFragment.getString(R.string.categories_info_restored), 0).show();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
