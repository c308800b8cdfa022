/*
 * Lets the user type a limit and an offset, and keeps the bound filter item in step with each
 * edit. init inflates the layout and attaches one TextWatcher to each field. After every change,
 * that watcher parses the whole field and hands the number to the item. reloadView works the other
 * way: it writes the item's values into the fields, which fires the same watchers again.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.item.FilterItemVolume;

public class FilterItemVolumeView extends FilterItemView<FilterItemVolume> {
    private EditText mLimit_et;
    private EditText mOffset_et;

    public FilterItemVolumeView(Context context) {
        super(context);
        init();
    }

    public FilterItemVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterItemVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflateView(R.layout.filteritem_volume, R.id.filteritem_volume_help);

        mLimit_et = findViewById(R.id.filteritem_volume_limit);
        mLimit_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Falls back to 0 when the text is not a valid int. An empty field, "12a" or
                // "3000000000" (above Integer.MAX_VALUE) all set the limit to 0, while "-5" passes
                // through as -5.
                int limit = 0;
                try {
                    limit = Integer.parseInt(mLimit_et.getText().toString());
                }catch (NumberFormatException e){
                    // do nothing
                }
                // Edits made before a filter item is bound are parsed but not stored anywhere.
                if (filterItem != null) {
                    filterItem.setLimit(limit);
                }
            }
        });

        mOffset_et = findViewById(R.id.filteritem_volume_offset);
        mOffset_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same parsing rule as the limit: text that does not parse as an int gives an
                // offset of 0.
                int offset = 0;
                try {
                    offset = Integer.parseInt(mOffset_et.getText().toString());
                }catch (NumberFormatException e){
                    // do nothing
                }
                if (filterItem != null) {
                    filterItem.setOffset(offset);
                }
            }
        });
    }

    @Override
    public void reloadView() {
        mLimit_et.setText(String.valueOf(filterItem.getLimit()));
        mOffset_et.setText(String.valueOf(filterItem.getOffset()));
    }
}
