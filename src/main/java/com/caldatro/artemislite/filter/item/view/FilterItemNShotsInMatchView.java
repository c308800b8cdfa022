/*
 * Edits the shot count of a FilterItemNShotsInMatch through one text field. Every edit is parsed
 * and stored in the item, and reloadView() writes the item's count back into the field as text.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.item.FilterItemNShotsInMatch;

public class FilterItemNShotsInMatchView   extends FilterItemView<FilterItemNShotsInMatch>
{
    private EditText mNShotsInMatch_et;

    public FilterItemNShotsInMatchView(Context context)
    {
        super(context);
        init();
    }

    public FilterItemNShotsInMatchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public FilterItemNShotsInMatchView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        inflateView( R.layout.filteritem_nshotsinmatch,
                     R.id.filteritem_nshotsinmatch_help);

        mNShotsInMatch_et = (EditText) findViewById(R.id.filteritem_nshotsinmatch_n);

        mNShotsInMatch_et.addTextChangedListener( new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            // Runs after every single edit, so partial input is stored too: typing 1 then 2 stores
            // 1 and then 12.
            @Override
            public void afterTextChanged(Editable s)
            {
                int n = 0;
                try
                {
                    // Empty text, non-digits and numbers beyond int range all throw and end up as
                    // 0. A leading minus parses, so "-3" is stored as -3.
                    n = Integer.parseInt( mNShotsInMatch_et.getText().toString());
                }
                catch ( NumberFormatException nfe)
                { // unable to convert
                    n = 0;
                }

                if ( filterItem != null)
                { // there is FilterItem assigned to this View
                    filterItem.setNShotsInMatch( n);
                }
            }


        });
    } // init()


    @Override
    public void reloadView()
    {
        // setText fires afterTextChanged, which parses the text just written and, with an item
        // assigned, stores the same count back.
        mNShotsInMatch_et.setText( String.valueOf(filterItem.getNShotsInMatch()));
    } // reloadView()

}
