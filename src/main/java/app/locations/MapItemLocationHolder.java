package app.locations;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.icons.AnimationUtils;
import app.model.Location;

import com.alrelor.myforest.databinding.MapItemLocationBinding;

/**
 * The Map page's location panel (layout map_item_location): title, category and description of the
 * selected location, with edit, menu and directions buttons. It slides in from the bottom edge when
 * shown and out when hidden. visible tells whether it shows and location what it shows; height and
 * heightData hold its height in px while it shows, which the map takes as bottom padding.
 */
public final class MapItemLocationHolder {
    public interface Listener {
        void onEditLocationRequested(Location location);

        void showItemMenu(View v, Location location);

        void openDirections(double latitude, double longitude);
    }

    public final MutableLiveData<Boolean> visible = new MutableLiveData<>(false);
    public final MutableLiveData<Location> location = new MutableLiveData<>(null);
    public int height;
    public final MutableLiveData<Integer> heightData = new MutableLiveData<>();
    /** The edit, menu and directions buttons. */
    public final View editButton;
    public final View menuButton;
    public final View directionsButton;
    private final MapItemLocationBinding binding;
    private final Listener listener;

    public MapItemLocationHolder(View root, Listener listener) {
        this.binding = MapItemLocationBinding.bind(root);
        this.listener = listener;
        editButton = binding.mapItemLocationEdit;
        menuButton = binding.mapItemLocationMore;
        directionsButton = binding.mapItemLocationDirections;
    }

    /** Shows the location (a null category title leaves the category empty) and returns the panel's height. */
    public int show(Location shown, String categoryTitle, boolean animate) {
        View root = binding.root;
        binding.mapItemLocationTitle.setText(shown.title);
        binding.mapItemLocationCategory.setText(categoryTitle);
        binding.mapItemLocationDescription.setText(shown.description);
        editButton.setOnClickListener(v -> listener.onEditLocationRequested(shown));
        menuButton.setOnClickListener(v -> listener.showItemMenu(v, shown));
        directionsButton.setOnClickListener(v -> listener.openDirections(shown.latitude, shown.longitude));
        root.setVisibility(View.VISIBLE);
        root.measure(View.MeasureSpec.makeMeasureSpec(((View) root.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = root.getMeasuredHeight();
        if (animate) {
            root.setTranslationY(height);
            AnimationUtils.animator.animateTranslationY(root, 0f, AnimationUtils.mediumAnimTime, null);
        } else {
            root.setTranslationY(0f);
        }
        this.height = height;
        heightData.setValue(height);
        location.setValue(shown);
        visible.setValue(true);
        return height;
    }

    /** Slides the panel out below the bottom edge; FadeAnimationListener marks it hidden. */
    public void hide() {
        location.setValue(null);
        AnimationUtils.animator.animateTranslationY(binding.root, binding.root.getHeight(), AnimationUtils.shortAnimTime,
                new FadeAnimationListener(this));
    }
}
