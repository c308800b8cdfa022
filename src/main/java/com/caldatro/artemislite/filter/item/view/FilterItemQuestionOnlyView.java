/*
 * Lets the user pick one question from the database as a FilterItemQuestionOnly condition. The
 * spinner's rows come from a cursor loader that setLoaderManager() starts. When the cursor arrives
 * it is swapped into the adapter and the spinner moves to the item's stored question id. Each new
 * pick writes the chosen row id back into the item, and reloadView() repeats the move to the
 * stored id.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.filter.item.FilterItemQuestionOnly;
import com.caldatro.artemislite.helper.widgets.DbItemSpinner;

public class FilterItemQuestionOnlyView   extends FilterItemView<FilterItemQuestionOnly>
                                          implements AdapterView.OnItemSelectedListener,
                                                     LoaderManager.LoaderCallbacks<Cursor>
{
    /**
     * Loader id for this view's question query; callbacks with any other id are ignored, and
     * onCreateLoader answers them with null.
     */
    private static final int FILTERITEM_QUESTION_SPINNER_LOADER_ID = 6;
    private SimpleCursorAdapter mSimpleQuestionSetCursorAdapter;
    private DbItemSpinner       mQuestionSpinner;

    public FilterItemQuestionOnlyView(Context context)
    {
        super(context);
        init();
    }

    public FilterItemQuestionOnlyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public FilterItemQuestionOnlyView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        inflateView( R.layout.filteritem_questiononly,
                     R.id.filteritem_questiononly_help);


        // Created without a cursor; only the "question" column is shown, in text1 of
        // my_simple_spinner_item.
        mSimpleQuestionSetCursorAdapter =
                new SimpleCursorAdapter
                    ( context,
                      R.layout.my_simple_spinner_item,
                      null,
                      new String[] {"question"},
                      new int[] { android.R.id.text1},
                      0);
        mSimpleQuestionSetCursorAdapter.
            setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);


        mQuestionSpinner = (DbItemSpinner) findViewById( R.id.filteritem_questiononly_question_spinner);
        mQuestionSpinner.setAdapter( mSimpleQuestionSetCursorAdapter);
        mQuestionSpinner.setOnItemSelectedListener( this);

    } // init()


    @Override
    public Loader onCreateLoader(int id, Bundle args)
    {
        if ( id == FILTERITEM_QUESTION_SPINNER_LOADER_ID)        {
            return new SQLiteCursorLoader(context,
                    "SELECT * FROM question",
                    null);

        }
        else {
            // Loader not implemented
            return null;
        }
    } // onCreateLoader()



    /**
     * The spinner stays empty until this is called with a manager, which then drives
     * onCreateLoader and onLoadFinished.
     */
    public void setLoaderManager( LoaderManager lm)
    {
        lm.initLoader( FILTERITEM_QUESTION_SPINNER_LOADER_ID, null, this);
    } // setLoaderManager()


    /**
     * id is the row id of the chosen question as reported by the cursor adapter, not the spinner
     * position.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        switch ( parent.getId())
        {
            case R.id.filteritem_questiononly_question_spinner:
                filterItem.setQuestionId(id);
                break;
                
        } // switch

    } // onItemSelected()
    
    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
        
    }



    @Override
    public void onLoaderReset(Loader loader)
    {
        // A previously created loader is being reset.

        switch (loader.getId())
        {
            case FILTERITEM_QUESTION_SPINNER_LOADER_ID:
                // The loader's cursor is about to be released, so the adapter must stop reading
                // it; swapCursor hands the old cursor back unclosed.
                mSimpleQuestionSetCursorAdapter.swapCursor(null);
                break;
            
            default:
                // Loader not implemented
                break;
        } // switch
    } // onLoaderReset()

    @Override
    public void onLoadFinished(Loader loader, Cursor cursor)
    {
        // This is called when a loader has finished loading.

        switch (loader.getId())
        {
            case FILTERITEM_QUESTION_SPINNER_LOADER_ID:
                mSimpleQuestionSetCursorAdapter.swapCursor(cursor);
                // Selection waits for the swap, because before it the adapter has no row carrying
                // the stored id.
                setQuestionSpinner();
                break;
            default:
                // Loader not implemented
        }
    } // onLoadFinished()


    private void setQuestionSpinner()
    {
        mQuestionSpinner.setSelectedId( filterItem.getQuestionId());
    }



    /**
     * onLoadFinished calls setQuestionSpinner again once rows are loaded, so the item's id is
     * applied whichever comes first.
     */
    @Override
    public void reloadView()
    {
        setQuestionSpinner();
    }
}
