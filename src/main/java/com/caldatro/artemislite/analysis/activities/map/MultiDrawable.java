/*
 * Draws up to four child drawables into this drawable's bounds, one per grid cell, so that they
 * show as a single image; children past the fourth are never drawn. Alpha and color filter are
 * passed to every child in the list, and the opacity is always reported as translucent.
 */
package com.caldatro.artemislite.analysis.activities.map;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * One drawable made of several: one fills the bounds, two stand side by side and three or four
 * share a 2x2 grid. Each part is scaled into its cell.
 */
public class MultiDrawable extends Drawable {
    private final List<Drawable> mDrawables;

    public MultiDrawable(@NonNull List<Drawable> drawables) {
        mDrawables = drawables;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // n picks the grid: 1 gives 1×1, 2 gives 2×1, and 3 or 4 give 2×2. Three children in
        // 200×100 bounds get 100×50 cells, the third at column 0, row 1, and the fourth cell stays
        // empty.
        final int n = Math.min(4, mDrawables.size());
        if (n == 0) {
            return;
        }
        final Rect bounds = getBounds();
        final int columns = n == 1 ? 1 : 2;
        final int rows = n > 2 ? 2 : 1;
        final float cellWidth = bounds.width() / (float) columns;
        final float cellHeight = bounds.height() / (float) rows;

        for (int i = 0; i < n; i++) {
            Drawable drawable = mDrawables.get(i);
            Rect own = drawable.getBounds();
            // A child without bounds is taken to be as big as this drawable, which also keeps the
            // scale below from dividing by zero.
            float ownWidth = own.width() > 0 ? own.width() : bounds.width();
            float ownHeight = own.height() > 0 ? own.height() : bounds.height();

            canvas.save();
            // Cell i sits at column i % columns and row i / columns.
            canvas.translate(bounds.left + (i % columns) * cellWidth, bounds.top + (i / columns) * cellHeight);
            canvas.clipRect(0, 0, cellWidth, cellHeight);
            // Width and height are scaled separately, so a child is stretched to fill its cell
            // without keeping its aspect ratio; a 50×50 child in a 100×50 cell is scaled 2 by 1.
            canvas.scale(cellWidth / ownWidth, cellHeight / ownHeight);
            // Moves the child's own top-left corner to the cell origin, because the child draws at
            // its own bounds.
            canvas.translate(-own.left, -own.top);
            drawable.draw(canvas);
            // restore undoes the clip and the transforms, so each child starts from the untouched
            // canvas.
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        for (Drawable drawable : mDrawables) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        for (Drawable drawable : mDrawables) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
