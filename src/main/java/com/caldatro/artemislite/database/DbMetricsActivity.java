package com.caldatro.artemislite.database;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.databinding.DbmetricActivityBinding;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

/**
 * DbMetricsActivity presents the number of rows for each table in the database
 *<ul>
 *     <li>onCreate()</li>
 *     <li>onCreateLoader(): Create a new SQLiteCursorLoader</li>
 *     <li>onLoadFinished(): Update the row count of the table</li>
 *     <li>onLoaderReset()</li>
 *</ul>
 */
public class DbMetricsActivity extends MyAppCompatActivity implements LoaderManager.LoaderCallbacks {
    /***********************************************************************************************
     * A T T R I B U T E S
     **********************************************************************************************/
    private static final String[] mTableName = {
            "answer",
            "archer",
            "arrow",
            "arrowset",
            "bow",
            "bowsetup",
            "filter",
            "filterset",
            "formchange",
            "heartrate",
            "kuiperslist",
            "match",
            "matchtag",
            "question",
            "questionaire",
            "round",
            "roundentry",
            "serie",
            "shot",
            "sight",
            "sightsetting",
            "tag"
    };

    /**
     * One label and one count view per table, in the same order as mTableName. A loader's id is
     * its index into these arrays.
     */
    private final TextView[] mItemName;
    private final TextView[] mItemCount;

    /**
     * Null until onCreate inflates the layout.
     */
    private @Nullable DbmetricActivityBinding binding;

    /***********************************************************************************************
     * P U B L I C  M E T H O D S
     **********************************************************************************************/

    /**
     * default constructor
     */
    public DbMetricsActivity(){
        // The table list is static and fixed, so the arrays can be sized before onCreate fills
        // them.
        mItemName = new TextView[mTableName.length];
        mItemCount = new TextView[mTableName.length];
    }

    /**
     * onCreate() is called when the activity is starting; here we inflate the
     * layout, add a row for each table and start the loaders for the row counts
     * @param savedInstanceState The Activity's previous frozen state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DbmetricActivityBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Viewer for metrics table
        for (int i = 0; i< mTableName.length; i++) {
            // Inflated with no parent; the row is attached to the table only after its two text
            // views are filled.
            View row = View.inflate(this, R.layout.dbmetric_entry_row, null);

            // The name of the table
            mItemName[i] = row.findViewById(R.id.dbmetric_tablerow_name);
            mItemName[i].setText(mTableName[i]);

            // The count of number of rows in the table
            mItemCount[i] = row.findViewById(R.id.dbmetric_tablerow_value);
            // Shows 0 until that table's loader delivers its count.
            mItemCount[i].setText("0");

            // Add the row to the table
            binding.dbmetricTable.addView(row);
        }

        // Retrieve the table row count asynchronously
        for (int i = 0; i < mTableName.length; i++)
            LoaderManager.getInstance(this).initLoader(i, null,this);

    }

    /**
     * The raw LoaderCallbacks interface hands over an Object. This casts it and forwards to the
     * Cursor overload.
     */
    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        onLoadFinished(loader, (Cursor) cursor);
    }

    public void onLoadFinished(@NonNull Loader loader, @Nullable Cursor cursor) {
        // Get the index of the loader
        int i = loader.getId();
        // Stays 0 when the cursor is null or has no first row.
        int count=0;

        // Retrieve the value from the cursor
        if ((cursor != null) && (cursor.moveToFirst()))
           count =  cursor.getInt(0);

        // Update the UI
        mItemCount[i].setText(String.valueOf(count));
    }

    @Override
    public Loader onCreateLoader(int index, Bundle bundle) {
        // The table name is appended to the SQL text because SQLite cannot bind identifiers as
        // parameters. It only ever comes from the fixed mTableName list. COUNT(1) yields one row
        // with one column, which onLoadFinished reads at index 0.
        return new SQLiteCursorLoader(this,"SELECT COUNT(1) FROM " + mTableName[index],null);
    }

    /**
     * No cursor is kept after onLoadFinished, so there is nothing to release here. The count views
     * keep their last values.
     */
    @Override
    public void onLoaderReset(Loader loader) {
    }

}
