/*
 * Builds an SQL condition that keeps rows of the queried view only when an answer with a chosen
 * value was given to a chosen question on the same date as the row. Question id and answer index
 * can be stored in SharedPreferences or ContentValues and restored from SharedPreferences or a
 * Cursor. In both, -1 and 0 mean "not chosen". The setters flag a change only when the value
 * really differs, and each load calls notifyObservers once after every field is set. Changing the
 * question resets the answer, so loads must set the question before the answer.
 */
package com.caldatro.artemislite.filter.item;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Filter;

public class FilterItemQuestionAnswer extends FilterItem {
	private static final String	TAG				= "FilterItemQuestionAnswer";
	private static final String	KEY_ENABLED		= "questionanswer_enabled";
	private static final String	KEY_QUESTION_ID	= "questionanswer_id";
	private static final String	KEY_ANSWER		= "questionanswer_answer";

	/**
	 * -1 means no question is chosen; getWhere returns null while it holds.
	 */
	private long				mQuestionId		= -1L;
	/**
	 * 0 means no answer is chosen; setAnswerIdx only ever stores 1 to 5.
	 */
	private int					mAnswerIdx		= 0;

	@Override
	public void load(SharedPreferences pPrefs) {
		setEnabled(pPrefs.getBoolean(KEY_ENABLED, false));
		setQuestionId(pPrefs.getLong(KEY_QUESTION_ID, -1L));
		// Runs after setQuestionId because a new question id clears mAnswerIdx, which would wipe
		// an answer restored earlier.
		loadAnswerIdx(pPrefs.getInt(KEY_ANSWER, 0));
		notifyObservers();
	}

	/**
	 * Sets a stored answer, keeping 0 as "no answer" instead of clamping it to 1.
	 */
	private void loadAnswerIdx(int pAnswerIdx) {
		if (pAnswerIdx != 0)
			setAnswerIdx(pAnswerIdx);
		else if (mAnswerIdx != 0) {
			mAnswerIdx = 0;
			// Flags the cleared answer so the notifyObservers call at the end of the load reports
			// it.
			setChanged();
		}
	}

	@Override
	public void save(SharedPreferences.Editor pEditor) {
		pEditor.putBoolean(KEY_ENABLED, isEnabled());
		pEditor.putLong(KEY_QUESTION_ID, mQuestionId);
		pEditor.putInt(KEY_ANSWER, mAnswerIdx);
	}

	public FilterItemQuestionAnswer(Filter pFilter, String pTableName) {
		super(pFilter, pTableName);
	}

	public void setAnswerIdx(int pAnswerIdx) {
		// Clamps into 1..5, so 0 becomes 1 and 7 becomes 5.
		if (pAnswerIdx < 1)
			pAnswerIdx = 1;
		if (pAnswerIdx > 5)
			pAnswerIdx = 5;
		if (pAnswerIdx != mAnswerIdx) {
			mAnswerIdx = pAnswerIdx;
			setChanged();
		}
	}

	public void setQuestionId(long pQuestionId) {
		if (pQuestionId != mQuestionId) {
			mQuestionId = pQuestionId;
			// An answer index chosen for the previous question no longer applies, so it is cleared
			// to "no answer".
			mAnswerIdx = 0;
			setChanged();
		}
	}

	@Override
	public int getTitleResId() {
		return R.string.question;
	}

	@Override
	public int getSummaryResId() {
		return R.string.help_filteritem_question;
	}

	@Override
	public boolean supportsQueriedTable() {
		return tableName.contentEquals("matchview") || tableName.contentEquals("shotview");
	}

	@Override
	public String getWhere() {
		// Returns null instead of a condition until both a question and an answer are chosen.
		if (mQuestionId == -1L || mAnswerIdx == 0)
			return null;

		// Each piece starts with spaces to keep SQL tokens apart. With table "shotview", question
		// 3 and answer 2, the condition is true only when a questionaire dated shotview.date holds
		// answer 2 to question 3.
		StringBuilder aBuilder = new StringBuilder();
		aBuilder.append("(  SELECT count(1) FROM answer");
		aBuilder.append("  LEFT JOIN questionaire ON questionaire._id=answer.questionaire_id");
		aBuilder.append("  LEFT JOIN question ON question._id=answer.question_id");
		aBuilder.append("  WHERE");
		aBuilder.append("    questionaire.date=");
		aBuilder.append(tableName);
		aBuilder.append(".date");
		aBuilder.append("    AND question._id=");
		aBuilder.append(mQuestionId);
		aBuilder.append("    AND answer.answer=");
		aBuilder.append(mAnswerIdx);
		aBuilder.append("  LIMIT 1)=1");
		return aBuilder.toString();
	}

	@Override
	public void save(ContentValues pValues) {
		pValues.put(KEY_ENABLED, isEnabled() ? 1 : 0);
		if (isEnabled()) {
			// Unset values are written as NULL, and load turns them back into -1 and 0. When
			// disabled, only the question column is nulled and the answer column is left out.
			if (mQuestionId == -1L)
				pValues.putNull(KEY_QUESTION_ID);
			else
				pValues.put(KEY_QUESTION_ID, mQuestionId);
			if (mAnswerIdx == 0)
				pValues.putNull(KEY_ANSWER);
			else
				pValues.put(KEY_ANSWER, mAnswerIdx);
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
		// Read after the question id for the same reset reason as in the preferences load.
		aColumn = pCursor.getColumnIndexOrThrow(KEY_ANSWER);
		if (pCursor.isNull(aColumn))
			loadAnswerIdx(0);
		else
			loadAnswerIdx(pCursor.getInt(aColumn));
		notifyObservers();
	}

	public long getQuestionId() {
		return mQuestionId;
	}

	public int getAnswerIdx() {
		return mAnswerIdx;
	}
}
