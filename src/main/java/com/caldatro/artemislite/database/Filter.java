/*
 * Combines one instance of each filter item kind, all built over the same table name, into a
 * single filter that can be stored as a row of the "filter" table and also kept in
 * SharedPreferences. The filter asks only its enabled items for their parts, and joins them into a
 * WHERE clause, an ORDER BY clause, and a limit and offset taken from the volume item. A dataset
 * filter also keeps a title and a selected state and tells a listener when that state changes. A
 * fixed filter has no index and stores nulls for those columns. The usual sequence is to construct
 * the filter, fill it from preferences or the database, then read the clauses.
 */
package com.caldatro.artemislite.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.caldatro.artemislite.filter.item.FilterItem;
import com.caldatro.artemislite.filter.item.FilterItemAccuracy;
import com.caldatro.artemislite.filter.item.FilterItemArrow;
import com.caldatro.artemislite.filter.item.FilterItemBowCant;
import com.caldatro.artemislite.filter.item.FilterItemBowSetup;
import com.caldatro.artemislite.filter.item.FilterItemDate;
import com.caldatro.artemislite.filter.item.FilterItemDistance;
import com.caldatro.artemislite.filter.item.FilterItemFaceType;
import com.caldatro.artemislite.filter.item.FilterItemFormChange;
import com.caldatro.artemislite.filter.item.FilterItemHeartRate;
import com.caldatro.artemislite.filter.item.FilterItemMatch;
import com.caldatro.artemislite.filter.item.FilterItemNShotsInMatch;
import com.caldatro.artemislite.filter.item.FilterItemQuestionAnswer;
import com.caldatro.artemislite.filter.item.FilterItemQuestionOnly;
import com.caldatro.artemislite.filter.item.FilterItemSerie;
import com.caldatro.artemislite.filter.item.FilterItemShotOrder;
import com.caldatro.artemislite.filter.item.FilterItemShotRating;
import com.caldatro.artemislite.filter.item.FilterItemShotTiming;
import com.caldatro.artemislite.filter.item.FilterItemTag;
import com.caldatro.artemislite.filter.item.FilterItemVolume;
import com.caldatro.artemislite.filter.item.FilterItemWeather;
import com.caldatro.artemislite.filter.item.FilterItemXiValue;

import java.util.ArrayList;
import java.util.Objects;

import util.Preconditions;

/**
 * The filterItems list holds the typed item fields below in the order the constructors add them.
 * That order sets the order of the WHERE and ORDER BY terms and the order in which items load and
 * save.
 */
@SuppressLint("ParcelCreator")
public class Filter extends DbObject {
    private static final String TAG = "Filter";
    private static final boolean LOCAL_LOGV = false;

    /* the filter types
     *  DATASET_FILTER  : a filter that carries a title and a selected-state, see SUB 1.
     *  FIXED_FILTER    : a filter without title and selected-state
     *  ADD_FILTER      : the type used while loading extra functionality into a filter, see SUB 2.
     */
    public enum Type {
        DATASET_FILTER,
        FIXED_FILTER,
        /**
         * Assigned only inside load with addFilter true, around the database read, and then set
         * back to the previous type. This lets dbRetrieve skip the title and selected columns
         * while the items are loaded.
         */
        ADD_FILTER
    }

    /**
     * Called by select only when the selected state really flips, passing the filter itself. It is
     * never called for fixed filters, because their constructor leaves the listener null.
     */
    public interface OnFilterSelectionChangedListener {
        void onFilterSelectionChanged(Filter filter);
    }

    /* filter template */
    public static final int NFILTERS = 6;   // number of filter templates (user-defined filters)

    /* Filter properties */
    private static final String DBTABLE     = "filter";
    /**
     * Used both as a column name and as a preference key. It stores the selected state as 1 or 0
     * in the database and as a boolean in preferences.
     */
    private static final String KEY_ENABLED = "enabled";
    /**
     * Carries the filter index. dbValues and saveToPref write it, while dbRetrieve and
     * loadFromPref in this class do not read it back.
     */
    private static final String KEY_N       = "n";
    /**
     * The title column and preference key. The keys are not prefixed by index, so two filters
     * sharing one SharedPreferences object would overwrite each other's values.
     */
    private static final String KEY_TITLE   = "title";

    // Filter items embedded in a filter
    private FilterItemAccuracy          filterItemAccuracy;
    private FilterItemTag               filterItemTag;
    private FilterItemFormChange        filterItemFormChange;
    private FilterItemQuestionAnswer    filterItemQuestionAnswer;
    private FilterItemQuestionOnly      filterItemQuestionOnly;
    private FilterItemBowSetup          filterItemBowSetup;
    private FilterItemArrow             filterItemArrow;
    private FilterItemMatch             filterItemMatch;
    private FilterItemDistance          filterItemDistance;
    private FilterItemNShotsInMatch     filterItemNShotsInMatch;
    private FilterItemFaceType          filterItemFaceType;
    private FilterItemSerie             filterItemSerie;
    private FilterItemShotOrder         filterItemShotOrder;
    private FilterItemShotRating        filterItemShotRating;
    private FilterItemShotTiming        filterItemShotTiming;
    private FilterItemXiValue           filterItemXiValue;
    private FilterItemBowCant           filterItemBowCant;
    private FilterItemWeather           filterItemWeather;
    private FilterItemDate              filterItemDate;
    private FilterItemHeartRate         filterItemHeartRate;
    private FilterItemVolume            filterItemVolume;

    /**
     * Meaningful only for DATASET_FILTER. isSelected and select refuse other types through the
     * precondition check. It stays false until dbRetrieve, loadFromPref or select changes it.
     */
    private boolean                     selected = false;
    /**
     * Holds the same objects as the typed fields, so the getters and the loops all act on one
     * shared set of items.
     */
    private final ArrayList<FilterItem> filterItems = new ArrayList<>();
    /**
     * Ranges from 0 to NFILTERS-1 for dataset filters and is -1 for fixed filters. loadFromPref
     * builds the default title from it as index + 1.
     */
    private final int                   index;
    private final Context               context;
    private final String                tableName;
    /**
     * May be null, because neither constructor checks it. In that case loadFromPref and saveToPref
     * return without doing anything.
     */
    private final SharedPreferences     sharedPreferences;
    private OnFilterSelectionChangedListener onFilterSelectionChangedListener;
    private String                      title;
    /**
     * Not final, because load swaps it to ADD_FILTER for the length of one database read.
     */
    private Type                        type;

    /**
     * @param context               - Context kept by the filter (see getContext()).
     * @param index                 - The filter index (0..NFILTERS-1)
     * @param tableName             - Name of the table that contains records on which the filter
     *                              acts
     * @param sharedPreferences     - Storage mechanism
     * @param onFilterSelectionChangedListener
     *                              - Pass an OnFilterSelectionChangedListener object or null if
     *                              you don't want notifications
     */
    public Filter(final Context context,
                  final int index,
                  final String tableName,
                  final SharedPreferences sharedPreferences,
                  final String title,
                  final OnFilterSelectionChangedListener onFilterSelectionChangedListener) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(tableName);
        Objects.requireNonNull(title);
        // With NFILTERS at 6, an index of 6 or -1 fails here. A negative index is only reachable
        // through the fixed-filter constructor.
        Preconditions.checkTrue(index >= 0 && index < NFILTERS);
        Preconditions.checkFalse(tableName.isEmpty());
        this.type = Type.DATASET_FILTER;    // SUB 1: a dataset filter can be used to communicate
                                            // the selection state (selected or not) of the filter
                                            // to the gui.

        this.index                   = index;
        // context, tableName and title are assigned before any item is built. Each item receives
        // this half-built filter, so it already sees those fields but not the items created after
        // it.
        this.sharedPreferences       = sharedPreferences;
        this.onFilterSelectionChangedListener
                                     = onFilterSelectionChangedListener;
        this.context                 = context;
        this.tableName               = tableName;
        this.title                   = title;
        // Each item is stored in its typed field and appended to filterItems at once. Adding a new
        // item kind needs both steps in both constructors, or it will be missed by the loops.
        this.filterItemAccuracy      = new FilterItemAccuracy(this, tableName);
            this.filterItems.add(this.filterItemAccuracy);
        this.filterItemTag           = new FilterItemTag(this, tableName);
            this.filterItems.add(this.filterItemTag);
        this.filterItemFormChange    = new FilterItemFormChange(this, tableName);
            this.filterItems.add(this.filterItemFormChange);
        this.filterItemQuestionAnswer= new FilterItemQuestionAnswer(this, tableName);
            this.filterItems.add(this.filterItemQuestionAnswer);
        this.filterItemQuestionOnly  = new FilterItemQuestionOnly(this, tableName);
            this.filterItems.add(this.filterItemQuestionOnly);
        this.filterItemBowSetup      = new FilterItemBowSetup(this, tableName);
            this.filterItems.add(this.filterItemBowSetup);
        this.filterItemArrow         = new FilterItemArrow(this, tableName);
            this.filterItems.add(this.filterItemArrow);
        this.filterItemMatch         = new FilterItemMatch(this, tableName);
            this.filterItems.add(this.filterItemMatch);
        this.filterItemDistance      = new FilterItemDistance(this, tableName);
            this.filterItems.add(this.filterItemDistance);
        this.filterItemNShotsInMatch = new FilterItemNShotsInMatch(this, tableName);
            this.filterItems.add(this.filterItemNShotsInMatch);
        this.filterItemFaceType      = new FilterItemFaceType(this, tableName);
            this.filterItems.add(this.filterItemFaceType);
        this.filterItemSerie         = new FilterItemSerie(this, tableName);
            this.filterItems.add(this.filterItemSerie);
        this.filterItemShotOrder     = new FilterItemShotOrder(this, tableName);
            this.filterItems.add(this.filterItemShotOrder);
        this.filterItemShotRating    = new FilterItemShotRating(this, tableName);
            this.filterItems.add(this.filterItemShotRating);
        this.filterItemShotTiming    = new FilterItemShotTiming(this, tableName);
            this.filterItems.add(this.filterItemShotTiming);
        this.filterItemXiValue       = new FilterItemXiValue(this, tableName);
            this.filterItems.add(this.filterItemXiValue);
        this.filterItemBowCant       = new FilterItemBowCant(this, tableName);
            this.filterItems.add(this.filterItemBowCant);
        this.filterItemWeather       = new FilterItemWeather(this, tableName);
            this.filterItems.add(this.filterItemWeather);
        this.filterItemDate          = new FilterItemDate(this, tableName);
            this.filterItems.add(this.filterItemDate);
        this.filterItemHeartRate     = new FilterItemHeartRate(this, tableName);
            this.filterItems.add(this.filterItemHeartRate);
        this.filterItemVolume        = new FilterItemVolume(this, tableName);
            this.filterItems.add(this.filterItemVolume);

        // corner cases:
        final boolean questionaireView = tableName.equals("questionaireview");
        // For the questionnaire view, a dataset filter switches the question-answer item off and
        // the question-only item on. The fixed constructor instead disables both.
        if (questionaireView) {
            getFilterItemQuestionAnswer().disable();
            getFilterItemQuestionOnly().enable();
        }
    }

    /**
     * Creates a filter of type FIXED_FILTER (index -1, no selection listener).
     */
    public Filter(final Context context,
                  final String tableName,
                  final SharedPreferences sharedPreferences,
                  final String title) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(tableName);
        Objects.requireNonNull(title);
        Preconditions.checkFalse(tableName.isEmpty());
        // The index range check is skipped because the index is fixed at -1.
        this.type = Type.FIXED_FILTER;

        this.index                   = -1;
        this.sharedPreferences       = sharedPreferences;
        // onFilterSelectionChangedListener is not assigned here and stays null. That matches
        // select being refused for this type.
        this.context                 = context;
        this.tableName               = tableName;
        this.title                   = title;
        this.filterItemAccuracy      = new FilterItemAccuracy(this, tableName);
            this.filterItems.add(this.filterItemAccuracy);
        this.filterItemTag           = new FilterItemTag(this, tableName);
            this.filterItems.add(this.filterItemTag);
        this.filterItemFormChange    = new FilterItemFormChange(this, tableName);
            this.filterItems.add(this.filterItemFormChange);
        this.filterItemQuestionAnswer= new FilterItemQuestionAnswer(this, tableName);
            this.filterItems.add(this.filterItemQuestionAnswer);
        this.filterItemQuestionOnly  = new FilterItemQuestionOnly(this, tableName);
            this.filterItems.add(this.filterItemQuestionOnly);
        this.filterItemBowSetup      = new FilterItemBowSetup(this, tableName);
            this.filterItems.add(this.filterItemBowSetup);
        this.filterItemArrow         = new FilterItemArrow(this, tableName);
            this.filterItems.add(this.filterItemArrow);
        this.filterItemMatch         = new FilterItemMatch(this, tableName);
            this.filterItems.add(this.filterItemMatch);
        this.filterItemDistance      = new FilterItemDistance(this, tableName);
            this.filterItems.add(this.filterItemDistance);
        this.filterItemNShotsInMatch = new FilterItemNShotsInMatch(this, tableName);
            this.filterItems.add(this.filterItemNShotsInMatch);
        this.filterItemFaceType      = new FilterItemFaceType(this, tableName);
            this.filterItems.add(this.filterItemFaceType);
        this.filterItemSerie         = new FilterItemSerie(this, tableName);
            this.filterItems.add(this.filterItemSerie);
        this.filterItemShotOrder     = new FilterItemShotOrder(this, tableName);
            this.filterItems.add(this.filterItemShotOrder);
        this.filterItemShotRating    = new FilterItemShotRating(this, tableName);
            this.filterItems.add(this.filterItemShotRating);
        this.filterItemShotTiming    = new FilterItemShotTiming(this, tableName);
            this.filterItems.add(this.filterItemShotTiming);
        this.filterItemXiValue       = new FilterItemXiValue(this, tableName);
            this.filterItems.add(this.filterItemXiValue);
        this.filterItemBowCant       = new FilterItemBowCant(this, tableName);
            this.filterItems.add(this.filterItemBowCant);
        this.filterItemWeather       = new FilterItemWeather(this, tableName);
            this.filterItems.add(this.filterItemWeather);
        this.filterItemDate          = new FilterItemDate(this, tableName);
            this.filterItems.add(this.filterItemDate);
        this.filterItemHeartRate     = new FilterItemHeartRate(this, tableName);
            this.filterItems.add(this.filterItemHeartRate);
        this.filterItemVolume        = new FilterItemVolume(this, tableName);
            this.filterItems.add(this.filterItemVolume);

        // corner cases:
        final boolean questionaireView = tableName.equals("questionaireview");
        // Unlike the dataset constructor, both question items are disabled here, so neither
        // contributes a WHERE term unless it is enabled later.
        if (questionaireView) {
            getFilterItemQuestionAnswer().disable();
            getFilterItemQuestionOnly().disable();
        }
    }

    // notify the listener that the selection state has changed
    private void notifyFilterSelectionChanged() {
        // Reaching this method from a fixed or add filter fails the precondition check before any
        // listener call.
        Preconditions.checkEqual(this.type, Type.DATASET_FILTER);   // Only a SUB 1 filter can be used
                                                                    // to notify a change

        if (this.onFilterSelectionChangedListener != null) {
            this.onFilterSelectionChangedListener.onFilterSelectionChanged(this);
        }
    }

    @Override
    public void dbRetrieve(final Cursor cursor) {
        // Lets the base class read its own columns from the cursor before this class reads the
        // filter columns.
        super.dbRetrieve(cursor);

        // During load with addFilter true, the type is ADD_FILTER, so this branch is skipped. The
        // filter keeps its current title and selected state while only its items change.
        if (this.type == Type.DATASET_FILTER) {                 // SUB 1: get the title and the
                                                                // selection state of the filter
                                                                // from the database
            final int colTitle = cursor.getColumnIndex(KEY_TITLE);
            final int colEnabled = cursor.getColumnIndex(KEY_ENABLED);

            // If the cursor lacks either column, both the title and the selected state keep their
            // previous values.
            if (colTitle >= 0 && colEnabled >= 0) {
                this.title = cursor.getString(colTitle);
                this.selected = (cursor.getInt(colEnabled) == 1);
            }
        }

        // Every item reads its own columns from the same cursor row, whatever the filter type.
        for (final FilterItem filterItem : this.filterItems) {
            filterItem.load(cursor);
        }
    }

    @Override
    protected ContentValues dbValues() {
        final ContentValues contentValues = new ContentValues();

        if (this.type == Type.DATASET_FILTER) {                 // SUB 1: save the selection state
                                                                // and the title for later
                                                                // retrieval from the database.
            contentValues.put(KEY_ENABLED, this.selected ? 1 : 0);
            contentValues.put(KEY_N, this.index);
            contentValues.put(KEY_TITLE, this.title);
        } else {
            // Non-dataset filters write explicit nulls, so their rows carry no title, index or
            // enabled flag.
            contentValues.putNull(KEY_ENABLED);
            contentValues.putNull(KEY_N);
            contentValues.putNull(KEY_TITLE);
        }

        // Each item adds its own columns to the same ContentValues, so one row holds the whole
        // filter.
        for (final FilterItem filterItem : this.filterItems) {
            filterItem.save(contentValues);
        }

        return contentValues;
    }

    @Override
    protected String dbTable() {
        return DBTABLE;
    }

    public Context getContext() {
        return context;
    }

    public FilterItemAccuracy getFilterItemAccuracy() {
        return filterItemAccuracy;
    }

    public FilterItemArrow getFilterItemArrow() {
        return filterItemArrow;
    }

    public FilterItemBowCant getFilterItemBowCant() {
        return filterItemBowCant;
    }

    public FilterItemBowSetup getFilterItemBowSetup() {
        return filterItemBowSetup;
    }

    public FilterItemDate getFilterItemDate() {
        return filterItemDate;
    }

    public FilterItemDistance getFilterItemDistance() {
        return filterItemDistance;
    }

    public FilterItemFaceType getFilterItemFaceType() {
        return filterItemFaceType;
    }

    public FilterItemFormChange getFilterItemFormChange() {
        return filterItemFormChange;
    }

    public FilterItemHeartRate getFilterItemHeartRate() {
        return filterItemHeartRate;
    }

    public FilterItemMatch getFilterItemMatch() {
        return filterItemMatch;
    }

    public FilterItemNShotsInMatch getFilterItemNShotsInMatch() {
        return filterItemNShotsInMatch;
    }

    public FilterItemQuestionAnswer getFilterItemQuestionAnswer() {
        return filterItemQuestionAnswer;
    }

    public FilterItemQuestionOnly getFilterItemQuestionOnly() {
        return filterItemQuestionOnly;
    }

    public FilterItemSerie getFilterItemSerie() {
        return filterItemSerie;
    }

    public FilterItemShotOrder getFilterItemShotOrder() {
        return filterItemShotOrder;
    }

    public FilterItemShotRating getFilterItemShotRating() {
        return filterItemShotRating;
    }

    public FilterItemShotTiming getFilterItemShotTiming() {
        return filterItemShotTiming;
    }

    public FilterItemTag getFilterItemTag() {
        return filterItemTag;
    }

    public FilterItemVolume getFilterItemVolume() {
        return filterItemVolume;
    }

    public FilterItemWeather getFilterItemWeather() {
        return filterItemWeather;
    }

    public FilterItemXiValue getFilterItemXiValue() {
        return filterItemXiValue;
    }

    public int getIndex() {
        return index;
    }

    // get the maximum number of rows to return
    public int getLimit() {
        // Returns 0 whenever the volume item is disabled, whatever limit it stores. Callers must
        // treat 0 as no limit.
        if (getFilterItemVolume().isEnabled()) {
            return getFilterItemVolume().getLimit();
        } else {
            return 0;
        }
    }

    // get the number of selected rows to skip (ie. ignore)
    public int getOffset() {
        // Mirrors getLimit: a disabled volume item gives an offset of 0, so no rows are skipped.
        if (getFilterItemVolume().isEnabled()) {
            return getFilterItemVolume().getOffset();
        } else {
            return 0;
        }
    }

    /**
     * Joins the non-empty ORDER BY parts of the enabled items with " , ", in list order. For
     * example, "date DESC" then "serie" gives "date DESC , serie". If no item contributes, the
     * result is an empty string.
     */
    public String getOrderByClause() {
        final StringBuilder stringBuilder = new StringBuilder();

        for (final FilterItem filterItem : this.filterItems) {
            if (filterItem.isEnabled()) {
                final String orderBy = filterItem.getOrderBy();

                if (orderBy != null && !orderBy.isEmpty()) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(" , ");
                    }

                    stringBuilder.append(orderBy);
                }
            }
        }

        return stringBuilder.toString();
    }

    public String getTableName() {
        return tableName;
    }

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public void setTitle(String title) {
        // A null title is stored as an empty string, so getTitle never returns null after this
        // call.
        this.title = title != null ? title : "";
    }

    // construct a valid WHERE clause;
    public String getWhereClause() {
        // Wraps each non-empty term of an enabled item in parentheses and joins the terms with "
        // AND ". For example, "a=1" and "b>2 OR c" give "(a=1) AND (b>2 OR c)". The parentheses
        // keep an OR inside one term from binding across the others. If no item contributes, the
        // result is an empty string.
        String where;
        final StringBuilder sb = new StringBuilder();

        for (final FilterItem filterItem : this.filterItems) {
            if (filterItem.isEnabled()) {
                where = filterItem.getWhere();

                if (where != null && !where.isEmpty()) {
                    if (sb.length() > 0) {
                        sb.append(" AND ");
                    }

                    sb.append("(");
                    sb.append(where);
                    sb.append(")");
                }
            }
        }

        return sb.toString();
    }

    // return true when this filter is selected; otherwise return false
    public boolean isSelected() {
        // Refused for fixed filters, which never carry a selected state.
        Preconditions.checkEqual(this.type, Type.DATASET_FILTER);   // Only a SUB 1 filter can be used
                                                                    // to get the selection state
        return this.selected;
    }

    // load filter from database
    // addFilter  : true : the filter is loaded as an ADD_FILTER with its FilterItems in
    //                     enable-only mode
    //              false: normal load function
    public void load(final DbHelper dbHelper, long rowId, boolean addFilter) {
        // With addFilter false, this is a plain database read through the base class into
        // dbRetrieve. In that case the title, the selected state and every item are replaced.
        Objects.requireNonNull(dbHelper);
        if (!addFilter) {
            super.dbRetrieve(dbHelper, rowId);
        } else {
            // put the FilterItems in enable-only mode
            for (final FilterItem filterItem : this.filterItems) {
                // Enable-only mode is set on every item before the read, so the stored row is
                // applied to the items in that mode rather than by a normal load.
                filterItem.enableOnly(true);
            }

            // temporarily switch the filter to SUB 2 while loading
            final Type saveType = this.type;
            // The type must be ADD_FILTER while reading, so dbRetrieve leaves the title and
            // selected state untouched.
            this.type = Type.ADD_FILTER;
            super.dbRetrieve(dbHelper, rowId);
            // The saved type is restored right after the read, before the items leave enable-only
            // mode.
            this.type = saveType;

            // reset the FilterItems
            for (final FilterItem filterItem : this.filterItems) {
                // Turns enable-only mode off again, so later loads from the database or
                // preferences behave normally.
                filterItem.enableOnly(false);
            }
        }
    }

    // load filter from preferences
    public void loadFromPref() {
        // A filter built with null preferences keeps its current state.
        if (this.sharedPreferences == null) {
            return;
        }

        if (this.type == Type.DATASET_FILTER) {             // SUB 1: get the selection state and
                                                            // the title of the filter from the
                                                            // preferences
            this.selected = this.sharedPreferences.getBoolean(KEY_ENABLED, false);
            // The default title is the one-based index. For index 0 it is "1", and for index 5 it
            // is "6".
            String title  = this.sharedPreferences.getString(KEY_TITLE, String.valueOf(this.index + 1));

            // Guards against a stored value that comes back null, so the title is never null after
            // loading.
            if (title == null) {
                title = "";
            }
            this.title = title;
        }

        for (final FilterItem filterItem : this.filterItems) {
            filterItem.load(this.sharedPreferences);
            // Checked after each item loads, so an item that does not support the queried table
            // ends up disabled even if the preferences stored it as enabled.
            if (!filterItem.supportsQueriedTable()) {
                filterItem.setEnabled(false);
            }
        }
    }

    // save filter to preferences
    public void saveToPref() {
        if (this.sharedPreferences == null) {
            return;
        }

        // All writes go through one editor, so they are applied together by the final apply call.
        final SharedPreferences.Editor editor = this.sharedPreferences.edit();

        // Only dataset filters write the title, index and selected keys. Fixed filters store only
        // their items.
        if (this.type == Type.DATASET_FILTER) {                 // SUB 1: save the selection state
                                                                // and the title to the
                                                                // preferences
            editor.putBoolean(KEY_ENABLED, this.selected);
            editor.putInt(KEY_N, this.index);
            editor.putString(KEY_TITLE, this.title);
        }

        for (FilterItem filterItem : this.filterItems) {
            // Each item writes its own keys into the shared editor.
            filterItem.save(editor);
        }

        // apply updates the in-memory preferences at once and writes to disk in the background. A
        // loadFromPref right after sees the new values.
        editor.apply();
    }

    // select the filter for use in the GUI
    public void select(boolean isSelected) {
        // Fixed filters fail this check, so select can only be used on dataset filters.
        Preconditions.checkEqual(this.type, Type.DATASET_FILTER);   // Only a SUB 1 filter can be used
                                                                    // to set the selection state
        if (isSelected != this.selected) {                          // notify only on a real change

            // The field is set before the listener runs, so a listener calling isSelected sees the
            // new state.
            this.selected = isSelected;

            // Called only on a real change. For example, select(true) on an already selected
            // filter returns without notifying anyone.
            notifyFilterSelectionChanged();
        }
    }
}
