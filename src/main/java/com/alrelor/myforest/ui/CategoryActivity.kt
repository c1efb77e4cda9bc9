/*
 * Edits a single category: its title, its description and an icon picked from a horizontal list. A
 * CategoryActivityViewModel holds both the working draft and an untouched copy of the loaded
 * category. onCreate builds the binding by hand, loads the category from the intent extras only
 * when the view model has none yet, and fills the fields from the draft. Every way out passes
 * through navigateBack, which copies the fields into the draft and then inserts a new category,
 * updates a changed one, or warns once about an empty title. onStop keeps the draft current so a
 * recreated screen shows the user's edits.
 */
package com.alrelor.myforest.ui

import app.listing.IconAdapter
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.locations.HiltInjectableActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.alrelor.myforest.R
import com.alrelor.myforest.ui.viewmodels.CategoryActivityViewModel
import com.alrelor.myforest.databinding.CategoryBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.Category
import app.icons.DateFormatterUtils
import java.util.Date

/**
 * Acts as its own listener for icon taps, delete dialog buttons and title edits, so those
 * callbacks share the activity's fields directly.
 */
class CategoryActivity : HiltInjectableActivity(),
    IconAdapter.OnIconSelectedListener,
    DialogInterface.OnClickListener,
    TextWatcher {

    private lateinit var binding: CategoryBinding
    private lateinit var adapter: IconAdapter

    /**
     * Set by the first back press with an empty title and never reset, so a later back press with
     * an empty title finishes without saving; the delete confirmation sets it to skip the warning.
     */
    private var errorShown = false
    /** Set once a new category's insert has started, so a second back press can't repeat it. */
    private var insertStarted = false

    private lateinit var deleteAlertDialog: AlertDialog
    private lateinit var viewModel: CategoryActivityViewModel

    companion object {
        const val INITIAL_POSITION = 0
        private val TAG = CategoryActivity::class.simpleName
    }

    /**
     * Chooses between insert, update, warning and plain finish from the title text and the draft's
     * id, where id 0 marks a category not yet stored. The insert path finishes later from its
     * coroutine, the warning path returns without finishing, and the update path falls through to
     * the finish at the end.
     */
    private fun navigateBack() {
        if (binding.categoryTitle.text.toString().isNotEmpty()) {
            // Copies the fields first so both the change check and the stored values see the
            // current input.
            saveFieldsToModel()

            if (viewModel.draftCategory.id == 0L) {
                if (insertStarted) return
                insertStarted = true
                // New category, return the new item
                Toast.makeText(
                    this,
                    getString(R.string.category_info_saved_new),
                    Toast.LENGTH_SHORT
                ).show()
                // The insert runs on the IO dispatcher, and setting the result and finishing
                // switch back to the main thread. The result carries whatever insertCategory
                // returns, not the draft itself.
                CoroutineScope(Dispatchers.IO).launch {
                    val category = viewModel.insertCategory(viewModel.draftCategory)
                    withContext(Dispatchers.Main) {
                        Intent().let {
                            it.action = "action_created"
                            it.putExtra("category", category)
                            setResult(Activity.RESULT_OK, it)
                        }
                        finish()
                        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_bottom)
                    }
                }
                // The activity is finished once the new item is stored
                return
            } else {

                // category is set together with the draft when a stored category arrives in the
                // intent, so a non-zero id means the copy exists.
                val category = viewModel.category!!

                // Editing existing item, save it if modified
                if (viewModel.draftCategory != category) {
                    // Stamping the time before saving makes createdAt and modifiedAt differ, which
                    // shows the modified line the next time this category opens.
                    viewModel.draftCategory.modifiedAt = Date().time
                    viewModel.updateCategory(viewModel.draftCategory)

                    Toast.makeText(
                        this,
                        getString(R.string.category_info_updated),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else if (!this@CategoryActivity.errorShown) {

            this@CategoryActivity.errorShown = true
            binding.categoryTitleLayout.error = getString(R.string.required)
            binding.categoryTitle.requestFocus()

            // Title is empty, warn once before discarding the item
            Toast.makeText(
                this,
                getString(R.string.category_info_press_to_discard),
                Toast.LENGTH_SHORT
            ).show()

            // Prevent from going back
            return
        }

        finish()
        this.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_bottom)
    }

    private fun saveFieldsToModel() {
        viewModel.draftCategory.title = binding.categoryTitle.text.toString().trim()
        viewModel.draftCategory.description = binding.categoryDescription.text.toString().trim()
        viewModel.draftCategory.iconId = adapter.selectedIcon
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent; the binding is assembled by hand from its children below.
        val view = layoutInflater.inflate(R.layout.activity_category, null, false)

        // Find a required child view, failing when the layout lacks it
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val created = requireChild<TextView>(R.id.category_created)
        val descriptionInput = requireChild<TextInputEditText>(R.id.category_description)
        // Looked up only so that a layout lacking it fails here; it is not passed to the binding.
        requireChild<TextInputLayout>(R.id.category_description_layout)
        val modified = requireChild<TextView>(R.id.category_modified)
        val recycler = requireChild<RecyclerView>(R.id.category_rv)
        val titleInput = requireChild<TextInputEditText>(R.id.category_title)
        val titleLayout = requireChild<TextInputLayout>(R.id.category_title_layout)
        val toolbar = requireChild<Toolbar>(R.id.category_toolbar)
        val toolbarTitle = requireChild<TextView>(R.id.category_toolbar_title)
        binding = CategoryBinding(
            view as ConstraintLayout,
            created,
            descriptionInput,
            modified,
            recycler,
            titleInput,
            titleLayout,
            toolbar,
            toolbarTitle
        )

        setContentView(view)

        viewModel = ViewModelProvider(this)[CategoryActivityViewModel::class.java]

        // Load the category passed in the intent extras, unless one is already loaded
        if (viewModel.draftCategory.id == 0L && intent.hasExtra("category")) {
            // The id 0 check keeps a recreated activity from overwriting the retained draft. The
            // Gson round trip below gives category a separate object, so later edits to the draft
            // leave it unchanged.
            viewModel.draftCategory = intent.getParcelableExtra<Category>("category")!!
            // Also save a copy to detect changes afterwards
            viewModel.category = Gson().fromJson(
                Gson().toJson(viewModel.draftCategory),
                Category::class.java
            )
        }

        setSupportActionBar(binding.categoryToolbar)
        // Clearing the bar's own title leaves the toolbar's title TextView as the only heading.
        supportActionBar?.title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (viewModel.draftCategory.id == 0L) {
            binding.categoryToolbarTitle.text = getString(R.string.category_title_new)
        }

        binding.categoryTitle.addTextChangedListener(this@CategoryActivity)

        // The list gives icon ids in display order: a row position maps to an id through
        // icons[position], and an id maps back to its row through indexOf.
        adapter = IconAdapter(this@CategoryActivity,
            this@CategoryActivity,
            listOf(1, 5, 3, 2, 4, 19, 17, 18, 20, 16, 6, 10, 8, 14, 13, 15, 12, 11, 9, 7)
        )

        binding.categoryRv.apply {
            layoutManager = LinearLayoutManager(
                this@CategoryActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = this@CategoryActivity.adapter
            setHasFixedSize(true)
            // Caching as many views as there are icons lets every icon stay built once it has been
            // scrolled past.
            setItemViewCacheSize(this@CategoryActivity.adapter.itemCount)
        }

        // Always enabled, so system back never finishes the activity directly; it goes through
        // navigateBack's save and warning logic.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = navigateBack()
        })

        viewModel.draftCategory.let {
            binding.categoryTitle.setText(it.title)

            binding.categoryDescription.setText(it.description)

            // Marks the draft's icon by rebinding every row; indexOf yields -1 if the id is not in
            // the list.
            adapter.selectedIcon = it.iconId
            adapter.notifyDataSetChanged()
            binding.categoryRv.scrollToPosition(adapter.icons.indexOf(adapter.selectedIcon))

            binding.categoryCreated.visibility = View.VISIBLE
            binding.categoryCreated.text =
                getString(R.string.created, DateFormatterUtils.instance.formatDate(
                    this@CategoryActivity,
                    it.createdAt
                ))

            // Equal timestamps mean the category was never updated, so the modified line stays
            // hidden.
            if (it.createdAt != it.modifiedAt) {
                binding.categoryModified.visibility = View.VISIBLE
                binding.categoryModified.text =
                    getString(R.string.modified, DateFormatterUtils.instance.formatDate(
                        this@CategoryActivity,
                        it.modifiedAt
                    ))
            } else {
                binding.categoryModified.visibility = View.GONE
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_category, menu)

        // Disable delete option if is new category
        if (viewModel.draftCategory.id == 0L) {
            // An unstored category has nothing to delete, so the option is hidden.
            menu?.findItem(R.id.action_category_delete)?.isVisible = false
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            navigateBack()
            true
        }
        R.id.action_category_delete -> {
            // Ask for confirmation before deleting an existing item
            if (viewModel.draftCategory.id != 0L) {
                // The dialog is kept in a field so onClick can tell its buttons apart from any
                // other dialog's.
                deleteAlertDialog = AlertDialog.Builder(this@CategoryActivity)
                    .setTitle(getString(R.string.category_info_delete_dialog_title))
                    .setMessage(getString(R.string.category_info_delete_dialog_message))
                    .setPositiveButton(getString(R.string.accept), this)
                    .setNegativeButton(getString(R.string.cancel), this)
                    .show()
                true
            } else {
                navigateBack()
                true
            }
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onIconSelected(position: Int) {
        // Positions come from the adapter, while the selection is stored as an icon id. For
        // example, with the list above, selected id 3 gives old position 2; tapping position 0
        // selects id 1 and redraws rows 2 and 0.
        val oldPosition = adapter.icons.indexOf(adapter.selectedIcon)

        if (position != oldPosition) {
            adapter.selectedIcon = adapter.icons[position]

            adapter.notifyItemChanged(oldPosition)
            adapter.notifyItemChanged(position)
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.toString().isNotEmpty()) {

            // Clears the required error as soon as any text is typed and disables the error area;
            // errorShown stays set.
            if (binding.categoryTitleLayout.error != null) {
                binding.categoryTitleLayout.isErrorEnabled = false
                binding.categoryTitleLayout.error = null
            }
        }
    }

    override fun onClick(dialog: DialogInterface?, option: Int) {
        when (dialog) {
            deleteAlertDialog -> {
                when (option) {
                    AlertDialog.BUTTON_POSITIVE -> {
                        // Return a delete action for the item to be removed from the list
                        Intent().let {
                            it.action = "action_delete"
                            it.putExtra("category", viewModel.draftCategory)
                            setResult(Activity.RESULT_OK, it)
                            // A cleared title must not hold the delete back at the required error.
                            errorShown = true
                            // navigateBack still takes its usual path after the delete result is
                            // set: a non-empty title also saves a changed draft before finishing,
                            // and an empty one finishes directly.
                            navigateBack()
                        }
                    }
                    AlertDialog.BUTTON_NEGATIVE -> {
                        // Cancel only closes the dialog, leaving the category and the result
                        // untouched.
                        deleteAlertDialog.dismiss()
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Keeps the draft matching the fields whenever the screen goes to the background, so a
        // recreated activity refills from it in onCreate.
        saveFieldsToModel()
    }
}
