/*
 * Shows the category list with a floating add button, a sort toggle in the menu and navigation to
 * a category editor. onCreateView builds the binding, view model, FAB animator and adapter, then
 * observes the view model's categories and registers the result launcher. onDestroyView clears the
 * binding, so the click, scroll and observer paths that read the binding only work between those
 * two calls. The fragment listens on the default EventBus between onStart and onStop, and it shows
 * its FAB for only one bottom-navigation position. Sorting writes a flipped order into the view
 * model's preferences and then asks the view model to reload.
 */
package app.locations;

import kotlin.collections.CollectionsKt;
import androidx.viewbinding.ViewBindings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alrelor.myforest.R;
import com.alrelor.myforest.ui.CategoryActivity;
import com.alrelor.myforest.ui.viewmodels.CategoriesListFragmentViewModel;

import app.animation.FabAnimator;
import com.alrelor.myforest.databinding.FragmentCategoriesListBinding;
import androidx.activity.result.contract.ActivityResultContracts;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.events.BottomNavigationEvent;
import app.listing.CategoryListAdapter;
import androidx.core.view.MenuProvider;
import app.model.Category;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Reflection;
import results.ResultCallbacks;
import kotlin.jvm.internal.Intrinsics;
import androidx.activity.result.ActivityResultLauncher;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that lists categories. It owns the binding from view creation until onDestroyView sets it to null,
 * so code that reads the binding must only run while a view exists.
 */
public final class CategoriesListFragment extends HiltBaseFragment implements BottomNavigationEvent.Listener, View.OnClickListener, CategoryListAdapter.OnCategoryClickListener, MenuProvider {
    /**
     * Empty holder created once for the class; it declares no members.
     */
    public static final Companion companion = new Companion();
    /**
     * Non-null only between onCreateView and onDestroyView. onClick and the scroll listener
     * dereference it, so they must not fire outside that window.
     */
    public FragmentCategoriesListBinding binding;
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it survives view recreation.
     * Every method that reads it throws an uninitialized-property exception if onCreateView has
     * not yet assigned it.
     */
    public CategoriesListFragmentViewModel viewModel;
    /**
     * Wraps a one-element list holding the binding's FAB. Bottom-navigation events and a rebuild
     * from saved state drive it.
     */
    public FabAnimator fabAnimator;
    /**
     * Built with this fragment as its click listener, so taps on a category row arrive in
     * onCategoryClicked.
     */
    public CategoryListAdapter adapter;
    /**
     * Results from CategoryActivity started through this launcher go to the ResultCallbacks built
     * in onCreateView; a plain startActivity returns nothing here.
     */
    public ActivityResultLauncher<Intent> categoryLauncher;

    static {
        // Resolves the class reference used for the companion's tag
        ((ClassReference) Reflection.getOrCreateKotlinClass(CategoriesListFragment.class)).getSimpleName();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the container. The returned view is the root that the
        // binding and this method hand back.
        View view = inflater.inflate(R.layout.fragment_categories_list, container, false);
        // missingId is updated before each lookup, so the exception after the nested checks names the
        // first child that was not found.
        int missingId = R.id.categories_empty_informer;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.categories_empty_informer);
        if (textView != null) {
            missingId = R.id.categories_fab;
            FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.categories_fab);
            if (floatingActionButton != null) {
                missingId = R.id.categories_rv;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.categories_rv);
                if (recyclerView != null) {
                    // The cast assumes the layout root is a CoordinatorLayout; any other root type
                    // throws ClassCastException.
                    CoordinatorLayout root = (CoordinatorLayout) view;
                    this.binding = new FragmentCategoriesListBinding(root, textView, floatingActionButton, recyclerView);
                    Intrinsics.checkNotNullExpressionValue(root, "bind.root");
                    // Passing the view lifecycle owner removes the menu provider when the view is
                    // destroyed, so a rebuilt view does not register a second copy.
                    requireActivity().addMenuProvider(this, getViewLifecycleOwner());
                    this.viewModel = new ViewModelProvider(this).get(CategoriesListFragmentViewModel.class);
                    Intrinsics.checkNotNull(this.binding);
                    List fabList = CollectionsKt.listOf(this.binding.fab);
                    this.fabAnimator = new FabAnimator(fabList);
                    // The adapter gets its rows from the categories observer registered below, not
                    // from this constructor.
                    this.adapter = new CategoryListAdapter(this);
                    // A non-null savedInstanceState means the view is being rebuilt from saved state, so the
                    // FAB is shown right away.
                    if (savedInstanceState != null) {
                        FabAnimator fabAnimator = this.fabAnimator;
                        if (fabAnimator != null) {
                            fabAnimator.show();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("fabAnimator");
                            throw null;
                        }
                    }
                    // The fragment handles FAB clicks itself; onClick checks that the clicked view
                    // is the FAB.
                    this.binding.fab.setOnClickListener(this);
                    RecyclerView recycler = this.binding.recycler;
                    recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
                    CategoryListAdapter adapter = this.adapter;
                    if (adapter != null) {
                        recycler.setAdapter(adapter);
                        // Any downward scroll (dy > 0) hides the FAB; every other scroll,
                        // including dy of 0, shows it. For example, dy 12 hides it and dy -5 shows
                        // it. These calls go to the FAB directly, not through fabAnimator.
                        this.binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                                if (dy > 0) {
                                    CategoriesListFragment.this.binding.fab.hide();
                                } else {
                                    CategoriesListFragment.this.binding.fab.show();
                                }
                            }
                        });
                        CategoriesListFragmentViewModel categoriesListFragmentViewModel = this.viewModel;
                        if (categoriesListFragmentViewModel != null) {
                            // Observing with the view lifecycle owner limits delivery to the time
                            // the view exists.
                            categoriesListFragmentViewModel.categories.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 0));
                            // The launcher is only assigned here, and only after the view model
                            // exists. onCategoryClicked throws if it runs before this point.
                            this.categoryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallbacks(this, 5));
                            return root;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
        }
        // Reached when any of the three lookups returns null. getResourceName turns missingId into
        // the resource's name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        CategoriesListFragmentViewModel categoriesListFragmentViewModel = this.viewModel;
        if (categoriesListFragmentViewModel != null) {
            categoriesListFragmentViewModel.categories.removeObservers(this);
            // The binding is dropped after the view model's observers are detached. Later reads
            // through checkNotNull then throw NullPointerException instead of touching a destroyed
            // view.
            this.binding = null;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public final void onResume() {
        TextView textView;
        super.onResume();
        Activity activity = getActivity();
        if (activity != null) {
            // The title view belongs to the host activity. When the fragment is detached or the id
            // is absent, the title stays as it was.
            textView = (TextView) activity.findViewById(R.id.main_title);
        } else {
            textView = null;
        }
        if (textView != null) {
            textView.setText(getString(R.string.categories_title));
        }
        // Makes the activity rebuild its options menu, so the menu matches this screen each time
        // it resumes.
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop form a pair. Bus events only arrive between
        // the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomNavigationEvent(BottomNavigationEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Only action 0 at position 3 shows the FAB. Any other pair hides it, for example action 0
        // at position 2 or action 1 at position 3.
        if (event.action != 0 || event.position != 3) {
            FabAnimator fabAnimator = this.fabAnimator;
            if (fabAnimator != null) {
                fabAnimator.hide();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("fabAnimator");
                throw null;
            }
        } else {
            FabAnimator fabAnimator = this.fabAnimator;
            if (fabAnimator != null) {
                fabAnimator.show();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("fabAnimator");
                throw null;
            }
        }
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNull(this.binding);
        // Only the FAB reacts here. It opens CategoryActivity with no category extra and through
        // plain startActivity, so no result comes back to categoryLauncher.
        if (Intrinsics.areEqual(view, this.binding.fab)) {
            startActivity(new Intent(requireContext(), CategoryActivity.class));
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Returning false for other items leaves them for other handlers.
        if (menuItem.getItemId() != R.id.action_categories_sort) {
            return false;
        }
        CategoriesListFragmentViewModel categoriesListFragmentViewModel = this.viewModel;
        if (categoriesListFragmentViewModel != null) {
            Context context = requireContext();
            SharedPreferences sharedPreferences = categoriesListFragmentViewModel.preferences;
            Intrinsics.checkNotNull(sharedPreferences);
            // Flips between two orders: a stored order of 0 is written as 1, and any other value
            // is written as 0, so both 1 and 2 become 0. The current order is read before the edit
            // is made.
            sharedPreferences.edit().putInt(context.getString(R.string.categories_action_sort_key), categoriesListFragmentViewModel.getSortOrder(context) == 0 ? 1 : 0).apply();
            // apply() updates the in-memory preferences at once, so a reload that reads the sort
            // key sees the new value even before the disk write ends.
            categoriesListFragmentViewModel.refreshCategories(context);
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Only checks its arguments and adds no items to the menu.
     */
    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
    }

    @Override
    public final void onCategoryClicked(Category category) {
        // The tapped category travels as the "category" extra. CLEAR_TOP reuses an existing
        // CategoryActivity in the task by clearing the activities above it. The launch goes
        // through categoryLauncher so the result reaches its callbacks.
        Intent intent = new Intent(requireContext(), CategoryActivity.class);
        intent.putExtra("category", category);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityResultLauncher<Intent> launcher = this.categoryLauncher;
        if (launcher != null) {
            launcher.launch(intent);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("categoryLauncher");
            throw null;
        }
    }

    public static final class Companion {
    }
}
