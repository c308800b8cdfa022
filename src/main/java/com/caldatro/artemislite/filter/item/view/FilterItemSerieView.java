/*
 * Edits the range of series in a FilterItemSerie through two number fields, a start and an end.
 * Each field's watcher parses its text after every edit, raises the result to at least 1 and
 * stores it in the item. reloadView() writes both stored numbers back as text.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.item.FilterItemSerie;

public class FilterItemSerieView   extends FilterItemView<FilterItemSerie>
{
    private EditText fromEnd_et;
    private EditText toInclEnd_et;

    public FilterItemSerieView(Context context)
    {
        super(context);
        init();
    }

    public FilterItemSerieView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public FilterItemSerieView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        inflateView( R.layout.filteritem_serie, R.id.filteritem_serie_help);
 
        fromEnd_et = (EditText) findViewById(R.id.filteritem_serie_from);
        fromEnd_et.addTextChangedListener( new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Empty or non-numeric text falls back to 1, and the check below raises zero or
                // negatives to 1: "0" gives 1, "-4" gives 1, "7" gives 7.
                int nFrom = 1;
                try
                {
                    nFrom = Integer.parseInt( fromEnd_et.getText().toString());
                }
                catch ( NumberFormatException nfe)
                { // unable to convert
                    nFrom = 1;
                }
                if ( nFrom < 1)
                { nFrom = 1; }

                // Edits made before an item is assigned are not kept.
                if ( filterItem != null)
                { // there is FilterItem assigned to this View
                    filterItem.setNFrom( nFrom);
                }

            }


        });


        toInclEnd_et = (EditText) findViewById(R.id.filteritem_serie_to_incl);
        toInclEnd_et.addTextChangedListener( new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Uses the same parsing and floor of 1 as the start field. The two fields are not
                // compared, so a start above the end is stored as typed.
                int nTo = 1;
                try
                {
                    nTo = Integer.parseInt( toInclEnd_et.getText().toString());
                }
                catch ( NumberFormatException nfe)
                { // unable to convert
                    nTo = 1;
                }
                if ( nTo < 1)
                { nTo = 1; }

                if ( filterItem != null)
                { // there is FilterItem assigned to this View
                    filterItem.setNTo( nTo);
                }

            }


        });

    } // init()

    @Override
    public void reloadView()
    {
        // Each setText triggers that field's watcher, which stores the parsed value back. A stored
        // value below 1 therefore comes back as 1: 0 is shown as "0" and then rewritten to 1.
        fromEnd_et.setText( String.valueOf( filterItem.getNFrom()));

        toInclEnd_et.setText( String.valueOf( filterItem.getNTo()));

    } // reloadView()

}
