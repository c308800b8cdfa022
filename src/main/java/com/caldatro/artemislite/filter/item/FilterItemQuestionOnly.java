/*
 * Restricts rows of questionaireview to a single question id, which can be stored in
 * SharedPreferences or ContentValues and restored from SharedPreferences or a Cursor. The value -1
 * means no question is chosen and produces no condition. The setter flags a change only on a real
 * difference, and each load notifies observers once after all of its fields are set.
 */
package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;

public class FilterItemQuestionOnly extends FilterItem {
	private static final String	TAG				= "FilterItemQuestionOnly";
	private static final String	KEY_ENABLED		= "questiononly_enabled";
	private static final String	KEY_QUESTION_ID	= "questiononly_id";

	/**
	 * -1 means no question is chosen.
	 */
	private long				mQuestionId		= -1L;

	public FilterItemQuestionOnly(Filter pFilter, String pTableName) {
		super(pFilter, pTableName);
	}

	@Override
	public void load(SharedPreferences pPrefs) {
		setEnabled(pPrefs.getBoolean(KEY_ENABLED, false));
		setQuestionId(pPrefs.getLong(KEY_QUESTION_ID, -1L));
		notifyObservers();
	}

	@Override
	public void save(SharedPreferences.Editor pEditor) {
		pEditor.putBoolean(KEY_ENABLED, isEnabled());
		pEditor.putLong(KEY_QUESTION_ID, mQuestionId);
	}

	public void setQuestionId(long pQuestionId) {
		if (pQuestionId != mQuestionId) {
			mQuestionId = pQuestionId;
			setChanged();
		}
	}

	@Override
	public int getTitleResId() {
		return R.string.questiononly;
	}

	@Override
	public int getSummaryResId() {
		return R.string.help_filteritem_questiononly;
	}

	@Override
	public boolean supportsQueriedTable() {
		return tableName.contentEquals("questionaireview");
	}

	@Override
	public String getWhere() {
		// Returns null while no question is chosen. Question 4 gives
		// "questionaire_view.question_id=4" with the view name as written in the code.
		if (mQuestionId == -1L)
			return null;

		return "questionaireview.question_id=" + mQuestionId;
	}

	@Override
	public void save(ContentValues pValues) {
		pValues.put(KEY_ENABLED, isEnabled() ? 1 : 0);
		// A disabled item and an unset id both store NULL, which load maps back to -1.
		if (isEnabled()) {
			if (mQuestionId == -1L)
				pValues.putNull(KEY_QUESTION_ID);
			else
				pValues.put(KEY_QUESTION_ID, mQuestionId);
		} else
			pValues.putNull(KEY_QUESTION_ID);
	}

	@Override
	public void load(Cursor pCursor) {
		setEnabled(pCursor.getInt(pCursor.getColumnIndexOrThrow(KEY_ENABLED)));
		int aColumn;
		aColumn = pCursor.getColumnIndexOrThrow(KEY_QUESTION_ID);
		if (pCursor.isNull(aColumn))
			setQuestionId(-1L);
		else
			setQuestionId(pCursor.getLong(aColumn));
		notifyObservers();
	}

	public long getQuestionId() {
		return mQuestionId;
	}
}
