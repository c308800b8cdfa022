/*
 * Builds a SELECT over one table from WHERE, GROUP BY, HAVING, ORDER BY and LIMIT parts, and
 * carries those parts between screens in a Bundle or Intent. Each instance has an index whose
 * decimal text is appended to every key, so several queries can share one Bundle, e.g. index 2
 * stores its conditions under "where2". An instance is made by createFrom from a Bundle or from
 * Filter objects, after which more parts may be added. getQuery and getCount turn the current
 * parts into SQL on demand, and toBundle or toIntent write them out under the same keys.
 */
package com.caldatro.artemislite.filter;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Filter;

import util.Preconditions;

public class SQLQuery {
	private static final String TAG = "SQLQuery";
	@SuppressWarnings("unused")
	private static final boolean LOCAL_LOGV = false;

	private static final String I_TABLENAME = "tablename";
	private static final String I_WHERE = "where";
	private static final String I_GROUPBY = "groupby";
	private static final String I_HAVING = "having";
	private static final String I_ORDERBY = "orderby";
	private static final String I_LIMIT = "limit";
	private static final String I_LIMIT_OFFSET = "limit_offset";

	private final StringBuilder	mBldWhere = new StringBuilder();
	private final StringBuilder	mBldGroupBy = new StringBuilder();
	private final StringBuilder	mBldHaving = new StringBuilder();
	private final StringBuilder	mBldOrderBy = new StringBuilder();
	private       int         	mLimit;
	private       int         	mOffset;
	private final String			mTableName;
	/**
	 * Decimal text of the index, appended to every Bundle key.
	 */
	private final String			mIdx;


	public SQLQuery(String tablename, int idx) {
		Preconditions.checkArgument(tablename != null && tablename.length() > 0);
		mTableName = tablename;

		Preconditions.checkArgument(idx >= 0);
		mIdx = String.valueOf(idx);
	}

	private void doLog() {
	}

	private void doLog(String prefix) {
	}

	private void fromBundle(Bundle b) {
		// Stored WHERE text already has its brackets and gains another pair here, e.g. (a=1) AND
		// (b=2) comes back as ((a=1) AND (b=2)).
		addWhere(b.getString(I_WHERE + mIdx));
		// Group by is read before having because addHaving requires a non-empty GROUP BY.
		addGroupBy(b.getString(I_GROUPBY + mIdx));
		addHaving(b.getString(I_HAVING + mIdx));
		addOrderBy(b.getString(I_ORDERBY + mIdx));
		// Missing limit keys default to 0, which means no LIMIT.
		setLimit(b.getInt(I_LIMIT + mIdx, 0), b.getInt(I_LIMIT_OFFSET + mIdx, 0));
	}


	private void fromFilter(Filter f) {
		// Add the filter CONDITIONS WHERE clause
		addWhere(f.getWhereClause());

		// Add the order by clause.
		addOrderBy(f.getOrderByClause());

		// Add the filter LIMIT clause
		setLimit(f.getLimit(), f.getOffset());
	}

	public static SQLQuery createFrom(Bundle b, int idx) {
		// The table key must be present; the index itself is only checked by the constructor to be
		// non-negative.
		Preconditions.checkArgument(b.containsKey(I_TABLENAME + idx));

		// Get the table name, without table name nothing can be done
		String tablename = b.getString(I_TABLENAME + idx);
		Preconditions.checkNotNull(tablename);
		Preconditions.checkArgument(tablename.length() > 0);

		SQLQuery wc = new SQLQuery(tablename, idx);
		wc.fromBundle(b);

		wc.doLog("createFrom bundle result");
		return wc;
	}

	/**
	 * f supplies the table, conditions, order and limit; the optional where filter only adds its
	 * WHERE clause, ANDed with f's. The index must lie between 0 and 5.
	 */
	public static SQLQuery createFrom(Filter where, Filter f, int idx) {
		Preconditions.checkNotNull(f);
		Preconditions.checkArgument(idx >= 0 && idx < 6);


		// Get the table name, without table name nothing can be done
		String tablename = f.getTableName();
		Preconditions.checkArgument(tablename != null && tablename.length() > 0);

		SQLQuery wc = new SQLQuery(tablename, idx);
		wc.fromFilter(f);

		if (where != null) {
			// Add the current CONDITIONS WHERE clause
			wc.addWhere(where.getWhereClause());
		}

		wc.doLog("createFrom filter result");

		return wc;
	}

	public void addGroupBy(final String groupby) {
		if (groupby == null || groupby.length() == 0) {
			return;
		}
		// Several GROUP BY terms are joined with commas, each one bracketed.
		if (mBldGroupBy.length() > 0) {
			mBldGroupBy.append(" , ");
		}
		mBldGroupBy.append("(").append(groupby).append(")");
	}

	public void addHaving(final String having) {
		if (having == null || having.length() == 0) {
			return;
		}
		// HAVING without an earlier GROUP BY fails this precondition, so grouping must be added
		// first.
		Preconditions.checkArgument(mBldGroupBy.length() > 0);
		if (mBldHaving.length() > 0) {
			mBldHaving.append(" AND ");
		}
		mBldHaving.append("(").append(having).append(")");
	}

	public void addOrderBy(final String orderby) {
		if (orderby == null || orderby.length() == 0) {
			return;
		}
		if (mBldOrderBy.length() > 0) {
			mBldOrderBy.append(" , ");
		}
		// ORDER BY terms are not bracketed, so a direction such as DESC stays valid.
		mBldOrderBy.append(orderby);
	}

	public void addWhere(final String where) {
		if (where == null || where.length() == 0) {
			return;
		}
		// Each condition is bracketed and joined with AND, e.g. a=1 then b=2 gives (a=1) AND
		// (b=2).
		if (mBldWhere.length() > 0) {
			mBldWhere.append(" AND ");
		}
		mBldWhere.append("(").append(where).append(")");
	}

	/*
	 * ===========================================================================
	 * Database SELECT
	 * ===========================================================================
	 */


	public int getCount(DbHelper dbHelper) {
		// COUNT(1) replaces the column list; with a GROUP BY there is one row per group and only
		// the first row's value is read. No cursor or no row gives 0.
		String query = getQuery("COUNT(1)");

		Cursor cursor = dbHelper.rawQuery(query, null);
		int count = 0;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}

			cursor.close();
		}

		return count;
	}

	public String getQuery(String what) {
		return getQuery(what, null);
	}

	/**
	 * Clauses are emitted in SQL order and each is skipped when empty. For table t with conditions
	 * a=1 and b=2, limit 10 and offset 5, getQuery("*") gives SELECT * FROM t WHERE ((a=1) AND
	 * (b=2)) LIMIT 10 OFFSET 5, with some doubled spaces.
	 */
	public String getQuery(String what, String limit) {

		doLog();

		Preconditions.checkNotNull(what);
		Preconditions.checkArgument(what.length()>0);

		boolean whereUsed = true;

		StringBuilder bld = new StringBuilder();
		bld.append("SELECT ").append(what).append(" ");
		bld.append("FROM ")
		.append(mTableName).append(" ");

		if (mBldWhere.length() > 0) {
			bld.append(" WHERE (").append(mBldWhere).append(") ");
		}
		else {
			whereUsed = false;
		}

		// An extra condition is appended to the WHERE clause
		if (limit != null && limit.length() > 0) {
			// The limit argument is therefore a condition, not a row count, e.g. what * with no
			// WHERE and limit x>3 gives SELECT * FROM t WHERE (x>3).
			if (whereUsed) {
				bld.append(" AND ");
			}
			else {
				bld.append(" WHERE ");
			}
			bld.append("(").append(limit).append(")");
		}

		if (mBldGroupBy.length() > 0) {
			bld.append(" GROUP BY ").append(mBldGroupBy).append(" ");
		}

		if (mBldHaving.length() > 0) {
			bld.append(" HAVING ").append(mBldHaving).append(" ");
		}

		if (mBldOrderBy.length() > 0) {
			bld.append(" ORDER BY ").append(mBldOrderBy).append(" ");
		}

		// A limit of 0 or less means no LIMIT, and an offset is written only alongside a positive
		// limit.
		if (mLimit > 0) {
			bld.append(" LIMIT ").append(mLimit).append(" ");
			if (mOffset > 0) {
				bld.append(" OFFSET ").append(mOffset).append(" ");
			}
		}

		String result = bld.toString();
		return result;
	}


	public void setLimit(int limit) {
		setLimit(limit, 0);
	}

	/**
	 * No range checks here; getQuery decides what is emitted.
	 */
	public void setLimit(int limit, int offset) {
		mLimit = limit;
		mOffset = offset;
	}


	/*
	 * ===========================================================================
	 * Bundle
	 * ===========================================================================
	 */


	public void toBundle(Bundle b) {
		// Only non-empty parts and positive numbers are written, so absent keys read back as null
		// or 0 in fromBundle.
		b.putString(I_TABLENAME + mIdx, mTableName);
		if (mBldWhere.length() > 0) {
			b.putString(I_WHERE + mIdx, mBldWhere.toString());
		}
		if (mBldGroupBy.length() > 0) {
			b.putString(I_GROUPBY + mIdx, mBldGroupBy.toString());
		}
		if (mBldHaving.length() > 0) {
			b.putString(I_HAVING + mIdx, mBldHaving.toString());
		}
		if (mBldOrderBy.length() > 0) {
			b.putString(I_ORDERBY + mIdx, mBldOrderBy.toString());
		}
		if (mLimit > 0) {
			b.putInt(I_LIMIT + mIdx, mLimit);
		}
		if (mOffset > 0) {
			b.putInt(I_LIMIT_OFFSET + mIdx, mOffset);
		}
	}

	public void toIntent(Intent i) {
		// Writes the same keys as toBundle, so createFrom(Bundle) can read them back from the
		// intent's extras.
		i.putExtra(I_TABLENAME + mIdx, mTableName);
		if (mBldWhere.length() > 0) {
			i.putExtra(I_WHERE + mIdx, mBldWhere.toString());
		}
		if (mBldGroupBy.length() > 0) {
			i.putExtra(I_GROUPBY + mIdx, mBldGroupBy.toString());
		}
		if (mBldHaving.length() > 0) {
			i.putExtra(I_HAVING + mIdx, mBldHaving.toString());
		}
		if (mBldOrderBy.length() > 0) {
			i.putExtra(I_ORDERBY + mIdx, mBldOrderBy.toString());
		}
		if (mLimit > 0) {
			i.putExtra(I_LIMIT + mIdx, mLimit);
		}
		if (mOffset > 0) {
			i.putExtra(I_LIMIT_OFFSET + mIdx, mOffset);
		}
	}

}
