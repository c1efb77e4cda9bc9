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

    public RestoreCategoryClickListener(CategoriesListFragment fragment, Category category, List locations) {
        this.fragment = fragment;
        this.category = category;
        this.locations = locations;
    }

    @Override
    public final void onClick(View view) {
        CategoriesListFragment fragment = this.fragment;
        Category category = this.category;
        List locations = this.locations;
        CategoriesListFragmentViewModel categoriesListFragmentViewModel = fragment.viewModel;
        if (categoriesListFragmentViewModel != null) {
            Intrinsics.checkNotNullParameter(category, "category");
            // One job in the view model's scope re-inserts the category and then restores its locations.
            // Locations are restored under category.id, the id held in this object.
            CategoriesListFragmentViewModel viewModel = fragment.viewModel;
            if (viewModel != null) {
                Intrinsics.checkNotNullParameter(locations, "locations");
                RestoreLocationsCoroutineKt.launchRestoreCategory(viewModel, category, locations);
                // The toast appears as soon as the job is launched, before it finishes.
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.categories_info_restored), Toast.LENGTH_SHORT).show();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
