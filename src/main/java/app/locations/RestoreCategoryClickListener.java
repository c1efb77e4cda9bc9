package app.locations;

import android.view.View;
import android.widget.Toast;

import com.alrelor.myforest.R;
import com.alrelor.myforest.ui.viewmodels.CategoriesListFragmentViewModel;

import app.model.Category;
import runtime.Checks;
import support.ViewUtils;
import app.viewmodel.tasks.InsertCategoryCoroutine;
import app.viewmodel.tasks.RestoreLocationsCoroutine;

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
            Checks.checkNotNullParameter(category2, "category");
            // Both jobs are launched in the view model's scope and nothing here waits for either.
            // Locations are restored under category2.id, the id held in this object.
            androidx.appcompat.widget.n_2.j(ViewUtils.getViewModelScope(categoriesListFragmentViewModel), null, new InsertCategoryCoroutine(categoriesListFragmentViewModel, category2, null), 3);
            CategoriesListFragmentViewModel categoriesListFragmentViewModel2 = categoriesListFragment.viewModel;
            if (categoriesListFragmentViewModel2 != null) {
                long j = category2.id;
                Checks.checkNotNullParameter(list, "locations");
                androidx.appcompat.widget.n_2.j(ViewUtils.getViewModelScope(categoriesListFragmentViewModel2), null, new RestoreLocationsCoroutine(list, j, categoriesListFragmentViewModel2, null), 3);
                // The toast appears as soon as both jobs are launched, before either one finishes.
                Toast.makeText(categoriesListFragment.r0(), categoriesListFragment.getString(R.string.categories_info_restored), 0).show();
                return;
            }
            Checks.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Checks.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
