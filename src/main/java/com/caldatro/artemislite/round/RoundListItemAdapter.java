/*
 * Builds list rows for rounds from a cursor. getView reuses a recycled row or creates one, keeps
 * its view binding in a ViewHolder stored as the view's tag, and moves the cursor to the row's
 * position. It then loads that row into one shared RoundX and copies the fields into the row
 * widgets. The score style reflects whether all matches are finished, and selection highlighting
 * is left to highlightSelectedPosition from the base class, which also supplies context and
 * cursor.
 */
package com.caldatro.artemislite.round;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.views.RoundX;
import com.caldatro.artemislite.databinding.RoundlistRowBinding;
import com.caldatro.artemislite.helper.ColorUtils;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;

import java.text.NumberFormat;
import java.util.Locale;

import org.joda.time.format.DateTimeFormat;

/**
 * Shows the list of rounds and some information contained in the round view and the archive flag,
 * taking the rows from the cursor supplied to the adapter.
 */

public class RoundListItemAdapter extends MultiSelectListItemAdapter {
    /**
     * Set in the constructor to US formatting without fraction digits, so 12.6 formats as "13".
     */
    final NumberFormat numberFormat;
    /**
     * One instance is overwritten by dbRetrieve for every row, so its values must be copied into
     * the views before getView returns.
     */
    private final RoundX roundX = new RoundX();

    /**
     * Caches the row binding on the view's tag, so recycled rows are not bound again.
     */
    static class ViewHolder {
        private final RoundlistRowBinding binding;

        ViewHolder(View view) {
            this.binding = RoundlistRowBinding.bind(view);
        }

        static RoundlistRowBinding getBinding(ViewHolder viewHolder) {
            return viewHolder.binding;
        }
    }

    public RoundListItemAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags, R.layout.roundlist_row);
        this.numberFormat = NumberFormat.getInstance(Locale.US);
        this.numberFormat.setMaximumFractionDigits(0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new views get a holder; recycled views already carry one as their tag.
        if (convertView == null) {
            convertView = newView(context, cursor, parent);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With a null cursor, the view is returned without data or highlighting.
        if (cursor != null) {
            // Move to the correct row and update the view
            cursor.moveToPosition(position);

            // Fill the data structure from the cursor
            roundX.dbRetrieve(cursor);

            ViewHolder.getBinding(holder).roundlistitemThumb.setImageResource(roundX.getRoundType().getThumbResId());
            ViewHolder.getBinding(holder).roundlistitemDate.setText(roundX.getLocalDate().toString(DateTimeFormat.mediumDate()));
            ViewHolder.getBinding(holder).roundlistitemLocation.setText(roundX.getLocation());
            ViewHolder.getBinding(holder).roundlistitemName.setText(roundX.getName());
            ViewHolder.getBinding(holder).roundlistitemType.setText(roundX.getRoundType().toString());
            ViewHolder.getBinding(holder).roundlistitemRules.setImageDrawable(ContextCompat.getDrawable(context, roundX.getRoundType().getRulesType().logoid()));
            ViewHolder.getBinding(holder).roundlistitemScore.setText(String.valueOf(roundX.getScore()));
            // Shows shots taken over maximum shots, for example "36/72".
            ViewHolder.getBinding(holder).roundlistitemProgress.setText(String.format(Locale.getDefault(), "%d/%d", roundX.getNShots(), roundX.getMaxShots()));
            // The score is styled as finished when the match and finished-match counts are equal,
            // which includes a round with zero matches.
            if (roundX.getNMatches() == roundX.getNFinishedMatches()) {
                TextViewCompat.setTextAppearance(ViewHolder.getBinding(holder).roundlistitemScore, R.style.Text_RoundScore_Finished);
            } else {
                TextViewCompat.setTextAppearance(ViewHolder.getBinding(holder).roundlistitemScore, R.style.Text_RoundScore_Unfinished);
            }
            ViewHolder.getBinding(holder).roundlistitemLeftframe.setBackgroundResource(ColorUtils.getCompetitionTypeColorRes(roundX.getCompetition()));
            // GONE instead of INVISIBLE, so the archive marker takes no space when hidden.
            ViewHolder.getBinding(holder).roundlistitemArchived.setVisibility(roundX.isArchived() ? View.VISIBLE : View.GONE);

            // Runs after the fields are filled, so the selection look is applied on top of the
            // styling above.
            highlightSelectedPosition(convertView, position);
        }
        return convertView;
    }
}
