/*
 * Shows all answers of one questionnaire and writes them back on save. The questionnaire id comes
 * from the launching intent. A cursor loader reads its answers into the answerXs list, which is
 * handed to AskQuestionaireItemAdapter. onSave copies each list entry onto its stored Answer row
 * and then closes the screen.
 */
package com.caldatro.artemislite.isa;

import static util.Preconditions.checkArgument;
import static util.Preconditions.checkNotNull;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Answer;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.views.AnswerX;
import com.caldatro.artemislite.databinding.AskQuestionaireActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.prefs.MainPreferenceActivity;
import com.caldatro.artemislite.prefs.subs.ISASettingsFragment;

import java.util.ArrayList;

public class AskQuestionaireActivity extends MyAppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor>
{
    private static final String TAG = "AskQuestionaireActivity";
    private static final boolean LOCAL_LOGV = false;

    AskQuestionaireActivityBinding binding;
    private long questionaireId = -1L;
    private AskQuestionaireItemAdapter adapter;
    /**
     * Given to the adapter in onCreate; loader callbacks refill it in place and then notify the
     * adapter.
     */
    private final ArrayList<AnswerX> answerXs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AskQuestionaireActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapter = new AskQuestionaireItemAdapter(this, answerXs);
        binding.listview.setAdapter(adapter);

        Bundle bundle = getIntent().getExtras();
        // A questionaire_id extra is required, and a missing bundle or id fails these checks.
        checkNotNull(bundle);
        questionaireId = bundle.getLong("questionaire_id", -1L);
        checkArgument(questionaireId != -1L);

        binding.saveBttn.setOnClickListener((view) -> { onSave(); });

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        loaderManager.initLoader(0, null, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        // Binds the questionnaire id as the only parameter and orders the answers by question.
        return new SQLiteCursorLoader(this,
                "SELECT * FROM answerview WHERE questionaire_id=? ORDER BY question ASC",
                new String[] { String.valueOf(questionaireId) });
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
        // A new AnswerX is made for each row because the list keeps them. An empty or null cursor
        // leaves the list empty.
        answerXs.clear();
        if (c != null && c.moveToFirst()) {
            do {
                AnswerX answerX = new AnswerX();
                answerX.dbRetrieve(c);
                answerXs.add(answerX);
            } while(c.moveToNext());
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader loader) {
        answerXs.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.askquestionaire_optionsmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch(item.getItemId()) {
        case R.id.menu_help:
            HelpDialog.showWebHelp(this, "isa");
            break;
        case R.id.menu_options:
            onISAOptionsButton();
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

    private void onISAOptionsButton() {
        Intent intent = new Intent(this, MainPreferenceActivity.class);
        // Passes the ISA settings fragment's class name in the setting_name extra.
        intent.putExtra("setting_name", ISASettingsFragment.class.getName());
        startActivity(intent);
    }

    private void onSave() {
        // For each entry, the stored Answer is reloaded by id, and its free value, answer,
        // questionnaire id and question id are overwritten from the entry before it is stored. One
        // Answer object is reused throughout, and the activity finishes once every entry is
        // stored.
        DbHelper dbHelper = DbHelper.getInstance(this);
        Answer answer = new Answer();
        for (AnswerX answerX: answerXs) {
            answer.dbRetrieve(dbHelper, answerX.getId());
            answer.setFreeValue(answerX.getFreeValue());
            answer.setAnswer(answerX.getAnswer());
            answer.setQuestionaireId(answerX.getQuestionaireId());
            answer.setQuestionId(answerX.getQuestionId());
            answer.dbStore(dbHelper);
        }

        finish();
    }
}
