/*
 * Lets the user pick a question from the database, and one of its answer options, as a
 * FilterItemQuestionAnswer condition. The question spinner's rows come from a cursor loader that
 * setLoaderManager() starts. When the cursor arrives it is handed to the adapter and the spinner
 * moves to the item's stored question. Picking a question stores its row id and rebuilds the
 * answer spinner from that question's options; picking an answer stores its 1-based index.
 * reloadView() re-selects only the question.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SimpleCursorAdapter;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Question;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.filter.item.FilterItemQuestionAnswer;
import com.caldatro.artemislite.helper.widgets.DbItemSpinner;
import com.caldatro.artemislite.helper.widgets.SafeSpinner;

public class FilterItemQuestionAnswerView   extends FilterItemView<FilterItemQuestionAnswer>
                                            implements AdapterView.OnItemSelectedListener,
                                                       LoaderManager.LoaderCallbacks<Cursor>
{
    /**
     * Identifies this view's loader in the LoaderManager passed to setLoaderManager; the loader
     * callbacks act only on this id.
     */
    private static final int FILTERITEM_QUESTION_SPINNER_LOADER_ID = 6;
    private SimpleCursorAdapter mSimpleQuestionSetCursorAdapter;
    private DbItemSpinner       mQuestionSpinner;
    private SafeSpinner mAnswerSpinner;

    public FilterItemQuestionAnswerView(Context context)
    {
        super(context);
        init();
    }

    public FilterItemQuestionAnswerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public FilterItemQuestionAnswerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        inflateView( R.layout.filteritem_questionanswer,
                     R.id.filteritem_questionanswer_help);


        // Starts with no cursor; it maps the cursor's "question" column to text1 of each row, and
        // the cursor arrives later in onLoadFinished.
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


        mQuestionSpinner = (DbItemSpinner) findViewById( R.id.filteritem_questionanswer_question_spinner);
        mQuestionSpinner.setAdapter( mSimpleQuestionSetCursorAdapter);
        mQuestionSpinner.setOnItemSelectedListener( this);

        mAnswerSpinner = (SafeSpinner) findViewById( R.id.filteritem_questionanswer_answer_spinner);
        mAnswerSpinner.setOnItemSelectedListener( this);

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
     * Must be called before the question list can fill. initLoader reuses a loader already
     * registered under this id in that manager instead of creating a new one.
     */
    public void setLoaderManager( LoaderManager lm)
    {
        lm.initLoader( FILTERITEM_QUESTION_SPINNER_LOADER_ID, null, this);
    } // setLoaderManager()


    /**
     * Both spinners share this listener and are told apart by view id. For the question spinner,
     * id is the row id the cursor adapter reports; for the answer spinner, position+1 is stored,
     * so the first option becomes 1.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        switch ( parent.getId())
        {
            case R.id.filteritem_questionanswer_question_spinner:
                filterItem.setQuestionId(id);
                setAnswerSpinner();
                break;
            
            case R.id.filteritem_questionanswer_answer_spinner:
                filterItem.setAnswerIdx(position+1);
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
                // Drops the adapter's reference to the cursor the loader is about to release;
                // swapCursor does not close it.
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
                // The stored question can only be selected once the adapter has rows, so the
                // selection follows the swap.
                mSimpleQuestionSetCursorAdapter.swapCursor(cursor);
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
     * Does nothing while no question is chosen (id -1). Otherwise it loads the question and lists
     * options 0 and 1, plus each further option up to index 4 that follows without a gap. With
     * options 2 and 3 present and 4 null, nOptions ends at 4 and the list holds indices 0 to 3.
     */
    private void setAnswerSpinner()
    {
        Question question = new Question();
        long questionId = filterItem.getQuestionId();
        if ( questionId == -1)
        { return; }

        question.dbRetrieve(DbHelper.getInstance(context), questionId);

        int nOptions = 2;
        while ((nOptions<5) && (question.getOption(nOptions)!=null))
        {
            nOptions++;
        }

        String[] options = new String[nOptions];
        for ( int i = 0; i<nOptions; i++)
        {
            options[i] = question.getOption(i);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>( context,
                R.layout.my_simple_spinner_item,
                options);

        mAnswerSpinner.setAdapter(adapter);
        // Turns the stored 1-based index back into a position, so answer 1 selects the first
        // entry; false turns off the selection animation.
        mAnswerSpinner.setSelection(filterItem.getAnswerIdx()-1, false);
    }


    @Override
    public void reloadView()
    {
        setQuestionSpinner();
    }
}
