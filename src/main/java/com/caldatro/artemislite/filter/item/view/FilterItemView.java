/*
 * Base class for the filter item editors. It inflates a subclass layout into itself together with
 * a shared header, and it binds to one FilterItem and observes that item for changes. The expected
 * order is construction first, during which the subclass calls inflateView, and then
 * attachFilterItem. attachFilterItem registers the view as an observer and fills the header, the
 * visibility and the widgets. After that, every notification from the item runs
 * setFilterVisibility and the subclass's reloadView again.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;
import com.caldatro.artemislite.filter.item.FilterItem;
import com.caldatro.artemislite.helper.ColorUtils;

import java.util.Observable;
import java.util.Observer;

import util.Preconditions;

public abstract class FilterItemView<T extends FilterItem> extends LinearLayout implements Observer {

    private static final String TAG = "FilterItemView";
    private static final boolean LOCAL_LOGV = false;

    @SuppressWarnings("WeakerAccess")
    protected final Context context;
    private final SharedPreferences sharedPreferences;

    private View headerView;
    private TextView title_tv;
    private ImageButton delete_btn;
    /**
     * Null from construction until attachFilterItem is called.
     */
    @SuppressWarnings("WeakerAccess")
    protected T filterItem = null;

    public FilterItemView(Context context) {
        super(context);
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public FilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public FilterItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private void setFilterVisibility() {

        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(sharedPreferences);

        // Before an item is attached, the view keeps the visibility it has from its layout.
        if (filterItem == null) {
            // only prepare the framework
            return;
        }

        if (filterItem.isEnabled()) {
            setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a disabled item takes no space in its parent.
            setVisibility(View.GONE);
        }
    }

    /**
     * Runs from both inflateView and attachFilterItem. It only does work once both the item and
     * the inflated header exist, so whichever of the two calls comes second fills the header.
     */
    private void setHeader() {

        Preconditions.checkNotNull(context);

        if (filterItem == null) {
            return;
        }

        if (headerView == null || title_tv == null) {
            return;
        }

        if (delete_btn != null && filterItem.isForcedEnabled()) {
            delete_btn.setVisibility(View.GONE);
        }

        // Dataset filters colour the header by their filter index, and every other filter type
        // uses the colour for -1.
        if (filterItem.getFilter().getType() == Filter.Type.DATASET_FILTER) {
            headerView.setBackgroundColor(ColorUtils.getColorForSet(context, filterItem.getFilter().getIndex()));
        } else {
            headerView.setBackgroundColor(ColorUtils.getColorForSet(context, -1));
        }

        title_tv.setText(filterItem.getTitleResId());
    }

    @SuppressWarnings("WeakerAccess")
    public void attachFilterItem(T filterItem) {

        Preconditions.checkNotNull(filterItem);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(sharedPreferences);

        this.filterItem = filterItem;
        // Registering as an observer means later changes to the item reach update().
        filterItem.addObserver(this);

        setHeader();
        setFilterVisibility();
        reloadView();
    }

    protected void inflateView(int layoutResId, int helpViewId) {

        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(sharedPreferences);

        // Inflate the new view
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Preconditions.checkNotNull(layoutInflater);
        //noinspection ConstantConditions
        layoutInflater.inflate(layoutResId, this);

        headerView = findViewById(R.id.filteritem_header);
        title_tv = findViewById(R.id.filteritem_title);

        // The layout passed in must contain the header, title and delete views, because the delete
        // button is dereferenced directly.
        delete_btn = findViewById(R.id.filteritem_delete);
        delete_btn.setOnClickListener(v -> {
            if (filterItem != null) {
                // Deleting only disables the item. The view is hidden once setFilterVisibility
                // runs again, for instance from update() when the item notifies its observers.
                filterItem.setEnabled(false);
            }
        });

        setHeader();
        setFilterVisibility();
    }

    /**
     * Called through java.util.Observable.notifyObservers on the attached item. The arguments are
     * ignored and the whole view is refreshed.
     */
    @Override
    public void update(Observable observable, Object object) {

        setFilterVisibility();
        reloadView();
    }

    public void onScroll() {}

    /**
     * Subclasses copy the item's current values into their widgets here. It is called on attach
     * and on each item update.
     */
    abstract void reloadView();

    public T getFilterItem() {
        return filterItem;
    }
}
