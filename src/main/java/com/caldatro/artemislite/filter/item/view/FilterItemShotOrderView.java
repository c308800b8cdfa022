/*
 * Edits a shot range of two whole numbers, a start and an inclusive end, through two text fields,
 * and writes each parsed value into the attached FilterItemShotOrder as the user types. reloadView
 * pushes the item's current values back into the fields. Because setText fires the same watchers,
 * it also writes those values straight back into the item.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.item.FilterItemShotOrder;

public class FilterItemShotOrderView extends FilterItemView<FilterItemShotOrder> {

    private EditText fromShot_et;
    private EditText toInclShot_et;

    public FilterItemShotOrderView(Context context) {
        super(context);
        init();
    }

    public FilterItemShotOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterItemShotOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        inflateView(R.layout.filteritem_shotorder, R.id.filteritem_order_help);

        fromShot_et = findViewById(R.id.filteritem_order_from);
        fromShot_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {

                // The whole field is parsed again on every edit. Empty or non-numeric text, such
                // as "" or "abc", falls back to 1, and zero or negative numbers are raised to 1.
                // So "-3" stores 1 and "12" stores 12, while the text in the field stays as typed.
                int n;
                try {
                    n = Integer.parseInt(fromShot_et.getText().toString());
                } catch (NumberFormatException e) {
                    n = 1;
                }
                if (n < 1) {
                    n = 1;
                }

                // Edits can arrive before attachFilterItem has set the item, and they are dropped
                // in that case.
                if (filterItem != null) {
                    filterItem.setNFrom(n);
                }
            }
        });

        toInclShot_et = findViewById(R.id.filteritem_order_to_incl);
        toInclShot_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {

                // This uses the same parsing and floor of 1 as the start field, and the result is
                // stored as the inclusive end; for example "0" stores 1.
                int n;
                try {
                    n = Integer.parseInt(toInclShot_et.getText().toString());
                } catch (NumberFormatException e) {
                    n = 1;
                }
                if (n < 1) {
                    n = 1;
                }

                if (filterItem != null) {
                    filterItem.setNTo(n);
                }
            }
        });
    }

    /**
     * Needs an attached item, since it reads filterItem without a null check.
     */
    @Override
    public void reloadView() {

        fromShot_et.setText(String.valueOf(filterItem.getNFrom()));
        toInclShot_et.setText(String.valueOf(filterItem.getNTo()));
    }
}
