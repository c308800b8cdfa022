// Stand-in for the unserved colour picker library (package colorpicker): a plain dialog of colour swatches.
package colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog of colour swatches, the default colour ringed (and added first when it is not one of the
 * palette). Tapping a swatch closes the dialog and hands the colour to the colour listener, by
 * default the context when it is an OnColorSelectedListener; the tag is that of the dialog, which
 * this builder leaves null.
 */
public class ColorPickerDialog {

    /** Receives the colour picked in a ColorPickerDialog. */
    public interface OnColorSelectedListener {
        void onColorSelected(int color, String tag);
    }

    private static final int[] PALETTE = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7,
            0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4,
            0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39,
            0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722,
            0xFF795548, 0xFF9E9E9E, 0xFF607D8B, 0xFF000000,
    };
    private static final int COLUMNS = 4;

    /** Builds and shows a ColorPickerDialog. */
    public static class Builder {
        private final Context context;
        private ColorShape colorShape = ColorShape.CIRCLE;
        private int defaultColor = Color.WHITE;
        private OnColorSelectedListener colorListener;

        public Builder(Context context) {
            this.context = context;
            if (context instanceof OnColorSelectedListener) {
                colorListener = (OnColorSelectedListener) context;
            }
        }

        public Builder setColorListener(OnColorSelectedListener colorListener) {
            this.colorListener = colorListener;
            return this;
        }

        public Builder setColorShape(ColorShape colorShape) {
            this.colorShape = colorShape;
            return this;
        }

        public Builder setDefaultColor(int defaultColor) {
            this.defaultColor = defaultColor;
            return this;
        }

        public void show() {
            final float density = context.getResources().getDisplayMetrics().density;
            final int size = (int) (48 * density);
            final int margin = (int) (8 * density);

            boolean inPalette = false;
            for (int c : PALETTE) {
                inPalette |= c == defaultColor;
            }
            final int[] colors = new int[PALETTE.length + (inPalette ? 0 : 1)];
            if (!inPalette) {
                colors[0] = defaultColor;
            }
            System.arraycopy(PALETTE, 0, colors, inPalette ? 0 : 1, PALETTE.length);

            final GridLayout grid = new GridLayout(context);
            grid.setColumnCount(COLUMNS);
            grid.setPadding(margin, margin, margin, margin);
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(grid)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();

            for (final int color : colors) {
                final GradientDrawable swatch = new GradientDrawable();
                swatch.setShape(colorShape == ColorShape.CIRCLE ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
                swatch.setColor(color);
                // the default colour gets a ring of its contrasting colour, the others a thin grey edge
                if (color == defaultColor) {
                    swatch.setStroke((int) (4 * density), isLight(color) ? Color.BLACK : Color.WHITE);
                } else {
                    swatch.setStroke((int) density, Color.GRAY);
                }
                final View view = new View(context);
                view.setBackground(swatch);
                view.setContentDescription(String.format("#%06X", 0xFFFFFF & color));
                final GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                lp.width = size;
                lp.height = size;
                lp.setMargins(margin, margin, margin, margin);
                view.setLayoutParams(lp);
                view.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (colorListener != null) {
                        colorListener.onColorSelected(color, null);
                    }
                });
                grid.addView(view);
            }
            dialog.show();
        }

        private static boolean isLight(int color) {
            return Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 128000;
        }
    }
}
