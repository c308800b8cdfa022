/*
 * Binds cursor rows of answers to list rows showing question, date and answer, while
 * MultiSelectListItemAdapter handles selection highlighting. getView reuses row views through a
 * ViewHolder kept in the view tag, and it decodes each row into one shared AnswerX.
 */
package com.caldatro.artemislite.isa;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.views.AnswerX;
import com.caldatro.artemislite.databinding.AnswerlistRowBinding;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;

import org.joda.time.format.DateTimeFormat;

public class AnswerItemAdapter extends MultiSelectListItemAdapter {
    /**
     * Overwritten for every row bound, so its values are valid only inside the current getView
     * call.
     */
    private final AnswerX answerX = new AnswerX(); // reuse object

    public AnswerItemAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags, R.layout.answerlist_row);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // reuse views
        ViewHolder viewHolder;
        if (view == null) {
            view = newView(context, this.cursor, parent);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // fill data
        Cursor cursor = this.cursor;    // capture
        if (cursor != null) {
            // The shared cursor must be moved to the requested row before decoding, or the row
            // would show another answer's data.
            cursor.moveToPosition(position);
            answerX.dbRetrieve(this.cursor);
            viewHolder.binding.question.setText(answerX.getQuestion());
            viewHolder.binding.date.setText(answerX.getLocalDate().toString(DateTimeFormat.mediumDate()));
            // A free numeric value is shown only when option 0 is null. %f prints six decimals, so
            // 3.5 becomes 3.500000.
            if (answerX.getOption(0) == null && answerX.getFreeValue() != null) {
                viewHolder.binding.answer.setText(String.format("%f", answerX.getFreeValue().doubleValue()));
            } else {
                viewHolder.binding.answer.setText(answerX.getAnswerOption());
            }
        }

        // Highlighting runs even when there is no cursor yet.
        highlightSelectedPosition(view, position);
        return view;
    }

    static class ViewHolder {
        public final AnswerlistRowBinding binding;

        public ViewHolder(View view) {
            binding = AnswerlistRowBinding.bind(view);
        }
    }

}
