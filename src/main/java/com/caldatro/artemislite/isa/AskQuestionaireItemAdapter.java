/*
 * Renders each AnswerX as a question row whose answer is either one of up to five radio options or
 * a free numeric value, and writes what the user enters back into that AnswerX. getView reuses
 * inflated rows through a ViewHolder kept in the view tag. It detaches the listeners left by the
 * row's previous item, fills the widgets, then attaches fresh listeners bound to the current item.
 * That order matters: filling the widgets while the old listeners are still attached would write
 * the new item's shown values into the previously bound AnswerX.
 */
package com.caldatro.artemislite.isa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.views.AnswerX;
import com.caldatro.artemislite.databinding.AskquestionaireItemBinding;

import java.util.ArrayList;
import java.util.Objects;

public class AskQuestionaireItemAdapter extends ArrayAdapter<AnswerX> {
    @SuppressWarnings("unused")
    private static final String TAG = "AskQuestionaireItemAdapter";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Kept to get a LayoutInflater for new rows.
     */
    private final Context context;

    public AskQuestionaireItemAdapter(@NonNull Context context, ArrayList<AnswerX> data) {
        // Resource 0 is never used for inflation, because getView inflates its own layout.
        super(context, 0, data);
        this.context = context;
    }

    @SuppressLint({"SimpleDateFormat", "Recycle"})
    @Override
    public @NonNull
    View getView(int pos, View v, @NonNull ViewGroup parent) {
        // May be null; then the fill step is skipped, but the listeners are still attached.
        final AnswerX answerX = getItem(pos);
        ViewHolder holder;

        // A null convertView means a new row, so the layout is inflated and bound once. A recycled
        // row gets its holder back from the tag.
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.askquestionaire_item, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        /*
         * Remove listeners when the view is reused
         */
        holder.binding.optionsGroup.setTag(pos);
        // Detaching before clearCheck and setChecked below stops those programmatic changes from
        // firing the listener of the item this row showed before.
        holder.binding.optionsGroup.setOnCheckedChangeListener(null);
        holder.binding.freevalue.setTag(pos);
        // The watcher is null only on a freshly inflated row; removal is needed because
        // addTextChangedListener adds watchers rather than replacing them.
        if (holder.freeValueWatcher != null) {
            holder.binding.freevalue.removeTextChangedListener(holder.freeValueWatcher);
        }

        /*
         * Fill the view
         */
        if (answerX != null) {
            holder.binding.question.setText(answerX.getQuestion());

            // Visibility is set in both branches, because a recycled row may still be GONE or
            // VISIBLE from its previous item.
            if (answerX.getHelp() == null)
                holder.binding.help.setVisibility(View.GONE);
            else {
                holder.binding.help.setVisibility(View.VISIBLE);
                holder.binding.help.setText(answerX.getHelp());
            }

            // Each of the five radios is shown only when its option text is non-null, so an item
            // with three options shows option1 to option3.
            if (answerX.getOption(0) == null)
                holder.binding.option1Rb.setVisibility(View.GONE);
            else {
                holder.binding.option1Rb.setVisibility(View.VISIBLE);
                holder.binding.option1Rb.setText(answerX.getOption(0));
            }

            if (answerX.getOption(1) == null)
                holder.binding.option2Rb.setVisibility(View.GONE);
            else {
                holder.binding.option2Rb.setVisibility(View.VISIBLE);
                holder.binding.option2Rb.setText(answerX.getOption(1));
            }

            if (answerX.getOption(2) == null)
                holder.binding.option3Rb.setVisibility(View.GONE);
            else {
                holder.binding.option3Rb.setVisibility(View.VISIBLE);
                holder.binding.option3Rb.setText(answerX.getOption(2));
            }

            if (answerX.getOption(3) == null)
                holder.binding.option4Rb.setVisibility(View.GONE);
            else {
                holder.binding.option4Rb.setVisibility(View.VISIBLE);
                holder.binding.option4Rb.setText(answerX.getOption(3));
            }

            if (answerX.getOption(4) == null)
                holder.binding.option5Rb.setVisibility(View.GONE);
            else {
                holder.binding.option5Rb.setVisibility(View.VISIBLE);
                holder.binding.option5Rb.setText(answerX.getOption(4));
            }

            /*
             * Check the previous answer
             */
            holder.binding.optionsGroup.clearCheck();

            // A null first option marks a free-value question: the radio group is hidden and the
            // numeric field shows the stored value. Otherwise the field is emptied, so a recycled
            // row does not keep the previous item's text.
            if (answerX.getOption(0) == null) {
                holder.binding.optionsGroup.setVisibility(View.GONE);
                holder.binding.freevalue.setVisibility(View.VISIBLE);
                if (answerX.getFreeValue() != null) {
                    holder.binding.freevalue.setText(answerX.getFreeValue().toString());
                } else {
                    holder.binding.freevalue.setText("");
                }
            }
            else {
                holder.binding.optionsGroup.setVisibility(View.VISIBLE);
                holder.binding.freevalue.setVisibility(View.GONE);
                // Answers are 1-based, so 1 checks the first radio; any value outside 1 to 5, such
                // as 0, leaves the group cleared by clearCheck.
                switch (answerX.getAnswer()) {
                    case 1:
                        holder.binding.option1Rb.setChecked(true);
                        break;
                    case 2:
                        holder.binding.option2Rb.setChecked(true);
                        break;
                    case 3:
                        holder.binding.option3Rb.setChecked(true);
                        break;
                    case 4:
                        holder.binding.option4Rb.setChecked(true);
                        break;
                    case 5:
                        holder.binding.option5Rb.setChecked(true);
                        break;
                }
            }
        }

        /*
         * Setup a callback for when the answer changes
         */
        holder.binding.optionsGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The listener fires only on user changes, since the programmatic checks above happen
            // before it is attached; it throws if the row had no item.
            Objects.requireNonNull(answerX);
            // Maps radio ids back to the same 1-based numbers that the fill switch reads, so a
            // selection survives scrolling away and back.
            switch (checkedId) {
                case R.id.option1_rb:
                    answerX.setAnswer(1);
                    break;
                case R.id.option2_rb:
                    answerX.setAnswer(2);
                    break;
                case R.id.option3_rb:
                    answerX.setAnswer(3);
                    break;
                case R.id.option4_rb:
                    answerX.setAnswer(4);
                    break;
                case R.id.option5_rb:
                    answerX.setAnswer(5);
                    break;
            }
        });

        // A new watcher is made on every bind so that it captures this row's current AnswerX; it
        // is kept in the holder so the next bind can remove it.
        holder.freeValueWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Double d;
                try {
                    // For example, "3." parses to 3.0, while "", "-" or "abc" throw. Clearing the
                    // field therefore leaves the stored value unchanged.
                    d = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    // Empty or incomplete number, keep the previous value
                    return;
                }
                if (answerX != null) {
                    answerX.setFreeValue(d);
                }
            }
        };
        holder.binding.freevalue.addTextChangedListener(holder.freeValueWatcher);

        /*
         * Return completed view
         */
        return v;
    }

    /**
     * Caches the binding once per inflated row, so recycled rows skip view lookups.
     */
    static class ViewHolder {
        public final AskquestionaireItemBinding binding;
        /**
         * The watcher currently attached to freevalue, or null before the first bind.
         */
        TextWatcher freeValueWatcher;

        public ViewHolder(View v) {
            binding = AskquestionaireItemBinding.bind(v);
        }
    }
}
