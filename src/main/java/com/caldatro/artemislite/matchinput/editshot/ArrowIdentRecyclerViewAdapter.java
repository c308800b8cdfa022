package com.caldatro.artemislite.matchinput.editshot;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.databinding.EditshotArrowidentItemBinding;
import com.caldatro.artemislite.helper.ColorUtils;

import java.util.List;
import java.util.Objects;

/**
 * Adapter for the ArrowIdent RecyclerView showing arrow idents as selectable (toggle) buttons.
 * Depending on the mode setting, only unused arrow idents are shown (new shot) or
 * unused arrow idents and the arrow idents of the current shot (edit shot).
 */
public class ArrowIdentRecyclerViewAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ArrowIdentRecyclerViewAdapter";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Interface for the listener for arrow selection.
     */
    public interface ArrowSelectionListener {
        /**
         * Call on clicking an arrow button.
         *
         * @param arrowId ID of clicked arrow
         */
        void onArrowClicked(long arrowId);
    }

    private final ArrowSelectionListener arrowSelectionListener; // Interface to listen for and communicate arrow selection with
    private final Context context; // Access to resources

    // The list of arrow idents to show
    private List<SelectArrow> arrows;

    // In edit shot mode show the arrow idents selected for the current shot as selected and only unused arrow idents in new shot mode
    private final EditMode editMode;

    /**
     * The list is held, not copied, so later changes to it are seen only after setArrows or a
     * notify call.
     */
    ArrowIdentRecyclerViewAdapter(Context context, ArrowSelectionListener arrowSelectionListener, EditMode editMode, List<SelectArrow> arrows) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(arrowSelectionListener);
        Objects.requireNonNull(arrows);
        this.context = context;
        this.arrows = arrows;
        this.editMode = editMode;
        this.arrowSelectionListener = arrowSelectionListener;
    }

    /**
     * Provides a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public class SelectArrowViewHolder extends RecyclerView.ViewHolder {

        private final EditshotArrowidentItemBinding binding;

        /**
         * Constructor.
         * Reference to the views of an item.
         *
         * @param itemView The container binding for an item
         */
        SelectArrowViewHolder(View itemView) {
            super(itemView);
            binding = EditshotArrowidentItemBinding.bind(itemView);
        }

        /**
         * Look up the drawable resource id for the nock color.
         *
         * @param nockColor Nock color
         * @return Drawable resource
         */
        private int getDrawableResourceIdFromNockColor(int nockColor) {
            // Colors are compared by exact value against the resolved color resources; any color
            // that matches none of them falls back to the none background.
            int id = R.drawable.bg_arrowselector_none;
            if (nockColor == ContextCompat.getColor(context, R.color.color_nock_bg_none)) {
                id = R.drawable.bg_arrowselector_none;
            } else if (nockColor == ContextCompat.getColor(context, R.color.color_nock_red)) {
                id = R.drawable.bg_arrowselector_red;
            } else if (nockColor == ContextCompat.getColor(context, R.color.color_nock_yellow)) {
                id = R.drawable.bg_arrowselector_yellow;
            } else if (nockColor == ContextCompat.getColor(context, R.color.color_nock_blue)) {
                id = R.drawable.bg_arrowselector_blue;
            } else if (nockColor == ContextCompat.getColor(context, R.color.color_nock_light_blue)) {
                id = R.drawable.bg_arrowselector_light_blue;
            } else if (nockColor == ContextCompat.getColor(context, R.color.color_nock_light_green)) {
                id = R.drawable.bg_arrowselector_light_green;
            } else if (nockColor == ContextCompat.getColor(context, R.color.color_nock_light_orange)) {
                id = R.drawable.bg_arrowselector_light_orange;
            } else if (nockColor == ContextCompat.getColor(context, R.color.color_nock_dark_blue)) {
                id = R.drawable.bg_arrowselector_dark_blue;
            } else if (nockColor == ContextCompat.getColor(context, R.color.color_nock_dark_green)) {
                id = R.drawable.bg_arrowselector_dark_green;
            } else if (nockColor == ContextCompat.getColor(context, R.color.color_nock_dark_orange)) {
                id = R.drawable.bg_arrowselector_dark_orange;
            } else if (nockColor == ContextCompat.getColor(context, R.color.color_nock_white)) {
                id = R.drawable.bg_arrowselector_white;
            } else if (nockColor == ContextCompat.getColor(context, R.color.color_nock_black)) {
                id = R.drawable.bg_arrowselector_black;
            } else if (nockColor == ContextCompat.getColor(context, R.color.color_nock_purple)) {
                id = R.drawable.bg_arrowselector_purple;
            }
            return id;
        }

        /**
         * Bind the arrow information to the viewholder.
         *
         * @param arrow Arrow information
         */
        public void bind(final SelectArrow arrow) {
            // Every branch sets visibility and the click listener because holders are recycled. A
            // hidden button must not keep a listener or visibility from an arrow bound earlier.
            // Used arrows stay visible only in edit mode and only when selected for this shot.
            if (arrow.isUsed() && editMode == EditMode.NEW) {
                // In new shot mode already used arrows should not be shown
                binding.button.setVisibility(View.GONE);
                binding.button.setOnClickListener(null);
            } else if (arrow.isUsed() && editMode == EditMode.EDIT && !arrow.isSelected()) {
                // In edit shot mode, arrows used on other shots should not be shown
                binding.button.setVisibility(View.GONE);
                binding.button.setOnClickListener(null);
            } else {
                // Show unused arrows and the arrows selected for this shot
                binding.button.setVisibility(View.VISIBLE);
                // The arrow id is also kept as the view tag.
                binding.button.setTag(arrow.getId());
                binding.button.setText(String.valueOf(arrow.getIdent()));

                // Set text color
                final int nockColor = arrow.getNockColor();
                // 0 means no nock color and always gets white text; otherwise a luminance of 165
                // or more gets black text for contrast, and darker colors get white.
                if (nockColor == 0) {
                    // No nock color set
                    binding.button.setTextColor(Color.WHITE);
                } else if ((ColorUtils.luminance(nockColor) >= 165f)) {
                    binding.button.setTextColor(Color.BLACK);
                } else {
                    binding.button.setTextColor(Color.WHITE);
                }

                // Set background color depending on nock color
                final Drawable drawable = ContextCompat.getDrawable(context, getDrawableResourceIdFromNockColor(nockColor));
                // The selector drawable also carries the selected state set just below, so the
                // background must be set before setSelected takes effect visually.
                binding.button.setBackground(drawable);

                // Set selected state, this is another part of the background!
                binding.button.setSelected(arrow.isSelected());

                // Create and set click listener per arrow view, so we don't need to retrieve the arrow id of the clicked view
                binding.button.setOnClickListener(v -> arrowSelectionListener.onArrowClicked(arrow.getId()));
            }
        }
    }

    /**
     * Create a new view holder.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to an adapter position
     * @param viewType The view type of the new View
     * @return A new ViewHolder that holds a View of the given view type.
     */
    @NonNull
    @Override
    public SelectArrowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(R.layout.editshot_arrowident_item, parent, false);
        return new SelectArrowViewHolder(view);
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     * This method should update the contents of the itemView to reflect the item at the given position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The adapter is declared with the raw ViewHolder type; this cast holds because
        // onCreateViewHolder only creates SelectArrowViewHolder.
        onBindViewHolder((SelectArrowViewHolder) holder, position);
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     * This method should update the contents of the itemView to reflect the item at the given position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    public void onBindViewHolder(@NonNull SelectArrowViewHolder holder, int position) {
        // Get element from your dataset at this position and replace the contents of the view with that element
        holder.bind(arrows.get(position));
    }

    /**
     * Sets the ArrowIdent information to use in the adapter.
     *
     * @param arrows List of ArrowIdent information
     */
    public void setArrows(@NonNull List<SelectArrow> arrows) {
        Objects.requireNonNull(arrows);
        this.arrows = arrows;
        // Any change rebinds every item, since no finer-grained change is reported.
        notifyDataSetChanged();
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return arrows.size();
    }
}
