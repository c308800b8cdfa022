/*
 * Binds each question row of a cursor into a list row. getView reuses or inflates a row view and
 * keeps its view binding in a ViewHolder tag. It then moves the shared cursor to the requested
 * position and loads that row into one reused QuestionX. From it, it fills the icon, question,
 * help text, up to five option rows with rounded answer percentages, and a schedule summary.
 * Selection highlighting is left to the multi-select parent adapter after binding.
 */
package com.caldatro.artemislite.isa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.views.QuestionX;
import com.caldatro.artemislite.databinding.QuestionlistRowBinding;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;

import java.util.Locale;

/**
 * Cursor adapter to handle the question list
 */
@SuppressLint("SetTextI18n")
public class QuestionItemAdapter extends MultiSelectListItemAdapter {
    /** question holder reused for every bind. */
    private final QuestionX questionX = new QuestionX();

    /**
     * The parent gets the row layout to inflate. The cursor may be null here, as the activity
     * creates this adapter with null and swaps a cursor in once loading finishes.
     */
    QuestionItemAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags, R.layout.questionlist_row);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;

        // A new view is inflated only when there is none to recycle. Its ViewHolder is stored as
        // the tag, so recycled views skip the binding lookup.
        if (convertView == null) {
            v = newView(context, cursor, parent);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        // With no cursor attached yet, the row is left unfilled but is still highlighted below.
        if (cursor != null) {
            // move cursor to the position specified
            cursor.moveToPosition(position);
            // dbRetrieve overwrites the single shared QuestionX. Because views are recycled, every
            // branch below sets visibility both ways; otherwise a row hidden for one question
            // would stay hidden for the next.
            questionX.dbRetrieve(cursor);
            if (questionX.isActive())   holder.binding.icon.setImageResource(R.drawable.ic_menu_isa);
            else    holder.binding.icon.setImageResource(R.drawable.ic_menu_isa_off);
            holder.binding.question.setText(questionX.getQuestion());
            // A null or empty help text hides the help line entirely.
            if (questionX.getHelp() == null || questionX.getHelp().length() == 0) {
                holder.binding.help.setVisibility(View.GONE);
            } else {
                holder.binding.help.setVisibility(View.VISIBLE);
                holder.binding.help.setText(questionX.getHelp());
            }
            // Each option row is shown or hidden on its own, so a null option hides only its own
            // row.
            if (questionX.getOption(0) == null) holder.binding.row1.setVisibility(View.GONE);
            else {
                holder.binding.row1.setVisibility(View.VISIBLE);
                holder.binding.rowOption1.setText(questionX.getOption(0));
                double nAnswersPerc = questionX.getNAnswersPercentage(0);
                // Math.round returns a long, which is cast to int. For example, 66.6 rounds to 67
                // and "%3d%%" renders " 67%", padded to three digits so the percentages line up.
                int ind = (int) Math.round(nAnswersPerc);
                holder.binding.rowNanswer1.setText(String.format(Locale.getDefault(),"%3d%%", ind));
            }
            if (questionX.getOption(1) == null) holder.binding.row2.setVisibility(View.GONE);
            else {
                holder.binding.row2.setVisibility(View.VISIBLE);
                holder.binding.rowOption2.setText(questionX.getOption(1));
                double nAnswersPerc = questionX.getNAnswersPercentage(1);
                int ind = (int) Math.round(nAnswersPerc);
                holder.binding.rowNanswer2.setText(String.format(Locale.getDefault(),"%3d%%", ind));
            }
            if (questionX.getOption(2) == null) holder.binding.row3.setVisibility(View.GONE);
            else {
                holder.binding.row3.setVisibility(View.VISIBLE);
                holder.binding.rowOption3.setText(questionX.getOption(2));
                double nAnswersPerc = questionX.getNAnswersPercentage(2);
                int ind = (int) Math.round(nAnswersPerc);
                holder.binding.rowNanswer3.setText(String.format(Locale.getDefault(),"%3d%%", ind));
            }
            if (questionX.getOption(3) == null) holder.binding.row4.setVisibility(View.GONE);
            else {
                holder.binding.row4.setVisibility(View.VISIBLE);
                holder.binding.rowOption4.setText(questionX.getOption(3));
                double nAnswersPerc = questionX.getNAnswersPercentage(3);
                int ind = (int) Math.round(nAnswersPerc);
                holder.binding.rowNanswer4.setText(String.format(Locale.getDefault(),"%3d%%", ind));
            }
            if (questionX.getOption(4) == null) holder.binding.row5.setVisibility(View.GONE);
            else {
                holder.binding.row5.setVisibility(View.VISIBLE);
                holder.binding.rowOption5.setText(questionX.getOption(4));
                double nAnswersPerc = questionX.getNAnswersPercentage(4);
                int ind = (int) Math.round(nAnswersPerc);
                holder.binding.rowNanswer5.setText(String.format(Locale.getDefault(),"%3d%%", ind));
            }
            // Builds the schedule text from four cases, depending on which of the from and to
            // dates are null. Every case ends with the repeat_every text plus the entry of
            // question_repeat_ENTRIES at index getFrequency(), so the frequency must be a valid
            // index into that array. For example, with only a to date, the text is ask_until, the
            // date, a newline, then the repeat line.
            Resources r = context.getResources();
            String repeat, fromTill;
            if (questionX.getFromDate() == null && questionX.getToDate() == null)
                fromTill = r.getString(R.string.repeat_every) + " " +
                        r.getStringArray(R.array.question_repeat_ENTRIES)[questionX.getFrequency()];
            else if (questionX.getFromDate() == null)
                fromTill = r.getString(R.string.ask_until) + " " + questionX.getToDate().toString() + "\n" +
                        r.getString(R.string.repeat_every) + " " +
                        r.getStringArray(R.array.question_repeat_ENTRIES)[questionX.getFrequency()];
            else if (questionX.getToDate() == null)
                fromTill = r.getString(R.string.ask_from) + " " + questionX.getFromDate().toString() + "\n" +
                        r.getString(R.string.repeat_every) + " " +
                        r.getStringArray(R.array.question_repeat_ENTRIES)[questionX.getFrequency()];
            else
                fromTill = r.getString(R.string.ask_between) + " " + questionX.getFromDate().toString() +
                        " " + r.getString(R.string.and) + " " + questionX.getToDate().toString() + "\n" +
                        r.getString(R.string.repeat_every) + " " +
                        r.getStringArray(R.array.question_repeat_ENTRIES)[questionX.getFrequency()];
            repeat = fromTill;
            holder.binding.repeat.setText(repeat);
        }
        // Runs even without a cursor, so the selection state always reflects the position.
        highlightSelectedPosition(v, position);
        return v;
    }

    /**
     * Holds the generated row binding, so each getView reaches the row's widgets without searching
     * the view tree again.
     */
    static class ViewHolder {
        public final QuestionlistRowBinding binding;
        public ViewHolder(View v) {
            binding = QuestionlistRowBinding.bind(v);
        }
    }
}
