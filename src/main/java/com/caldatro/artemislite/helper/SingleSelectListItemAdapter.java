package com.caldatro.artemislite.helper;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import androidx.cardview.widget.CardView;

import com.caldatro.artemislite.R;

/**
 * <p>{@link android.widget.CursorAdapter} extension that can be used to create an
 * overview of data rows from a database cursor where at most one of the rows
 * can be selected.</p>
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public abstract class SingleSelectListItemAdapter extends CursorAdapter {

    protected final Context context;
    protected final LayoutInflater layoutInflater;
    protected Cursor cursor;
    // The ID of the custom layout to use for rows in the list.
    private final int rowLayoutResId;
    // ID and position of the selected item / row.
    private long selectedId;
    private int selectedPosition;

    /**
     * Constructor. Takes the item / row layout ID as additional parameter.
     *
     * @param context      context to use for the view inflater
     * @param cursor       cursor to the result data
     * @param flags        the CursorAdapter flags
     * @param layoutResId  row / item layout ID
     */
    public SingleSelectListItemAdapter(Context context, Cursor cursor, int flags, int layoutResId) {
        super(context, cursor, flags);
        this.context = context;
        this.cursor = cursor;
        this.layoutInflater = LayoutInflater.from(context);
        this.rowLayoutResId = layoutResId;

        // -1 marks that nothing is selected. No row has position -1, so no row is highlighted.
        selectedPosition = -1;
        selectedId = -1L;
    }

    /**
     * Highlight the selected position of the row.
     *
     * @param view the row view
     * @param thisPosition the position of the row
     * @see #newView(Context, Cursor, ViewGroup)
     */
    protected void highlightSelectedPosition(View view, int thisPosition) {
        // Card rows are dimmed to half alpha instead of recoloured. Both branches set a value in
        // either case, so a recycled row never keeps an old highlight.
        if (view instanceof CardView) {
            if (selectedPosition == thisPosition) {
                ((CardView) view).setAlpha(0.5f);
            } else {
                ((CardView) view).setAlpha(1.0f);
            }
        } else {
            if (selectedPosition == thisPosition) {
                view.setBackgroundResource(R.color.material_grey_400);
            } else {
                view.setBackgroundResource(R.color.material_white);
            }
        }
    }

    /**
     * Reset any selection.
     */
    public void reset() {
        selectedPosition = -1;
        selectedId = -1L;
        // Rebinds all rows so the previous highlight disappears.
        notifyDataSetChanged();
    }

    /**
     * Select a database row by id and position.
     *
     * @param positionToSelect the position of the row to be selected
     * @param idToSelect        the id of to the row to be selected
     */
    public void select(int positionToSelect, long idToSelect) {
        // Position and id are stored as given; nothing checks that they refer to the same row.
        selectedId = idToSelect;
        selectedPosition = positionToSelect;
        notifyDataSetChanged();
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // The selection is cleared before the swap because old positions and ids need not match
        // rows of the new cursor. The field is kept in step with the adapter's cursor.
        this.cursor = cursor;
        reset();
        return super.swapCursor(cursor);
    }

    /** For custom behavior this method can be overridden. */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {}

    // Returns -1 when nothing is selected.
    public long getSelectedId() {
        return selectedId;
    }

    /** Inflates the row layout. Override {@link #bindView(View, Context, Cursor)} to fill it. */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return layoutInflater.inflate(rowLayoutResId, parent, false);
    }
}
