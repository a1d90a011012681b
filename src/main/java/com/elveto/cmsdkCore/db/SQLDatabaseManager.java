package com.elveto.cmsdkCore.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.elveto.cmsdkCore.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The Class SQLDatabaseManager.
 */
public final class SQLDatabaseManager
{

	/** The Constant TAG. */
	public static final String TAG = "SQLDatabaseManager";

	/** The singleton instance. */
	private static volatile SQLDatabaseManager mInstance;

	/** The database. */
	private static SQLiteDatabase mDatabase;

	/** The database helper. */
	private static CMSDKDatabaseHelper mDatabaseHelper;

	/**
	 * Instantiates a new cMSDK database manager.
	 * @param context
	 *            the context
	 * @throws SQLException
	 *             the sQL exception
	 */
	private SQLDatabaseManager(Context context) throws SQLException
	{
		Logger.log(TAG, "init");
		mDatabaseHelper = CMSDKDatabaseHelper.getInstance(context);
		// This may create or upgrade the database file. Any exception it throws propagates out of
		// getInstance, and mInstance stays null, so the next call tries again.
		mDatabase = mDatabaseHelper.getWritableDatabase();
	}

	/**
	 * Method called to create and obtain the instance of the SQLDatabaseManager.
	 * @param context
	 *            the context
	 * @return the instance
	 * @throws SQLException
	 *             the SQL exception
	 */
	public static SQLDatabaseManager getInstance(Context context) throws SQLException
	{
		// Double-checked locking over the volatile field builds the manager once. Only the first
		// caller's context is used; later contexts are ignored. The database handle and helper are
		// static and shared by every caller.
		if (mInstance == null)
		{
			synchronized (SQLDatabaseManager.class)
			{
				if (mInstance == null)
				{
					mInstance = new SQLDatabaseManager(context);
				}
			}
		}
		return mInstance;
	}

	/**
	 * Close the SQL database instance.
	 */
	public void close()
	{
		synchronized (SQLDatabaseManager.class)
		{
			if (mDatabase != null)
			{
				mDatabase.close();
			}
			mInstance = null;
		}
	}

	/**
	 * Use to create the where clause necessary to find a specific object in database.
	 * @param mItem
	 *            the m item
	 * @return the string
	 */
	private String whereClauseCreator(Itemable mItem)
	{
		// Builds "col = value" terms joined with AND. For example, columns {"a","b"} with ids
		// {3,7} give "a = 3 AND b = 7 ". The column-name array must be at least as long as
		// getId(). An empty id array gives an empty clause, which SQLiteDatabase treats as no
		// WHERE at all, so every row matches.
		int size = mItem.getId().length;
		String whereClause = "";
		for (int i = 0; i < size; i++)
		{
			whereClause += mItem.getIdColumnName()[i] + " = " + mItem.getId()[i] + " ";
			if (i != size - 1)
			{
				whereClause += "AND ";
			}
		}
		return whereClause;
	}

	/**
	 * Use to create the where clause necessary to find a specific object in database.
	 * Ids equal to -1 are skipped.
	 * @param mItem
	 *            the m item
	 * @param botherIds
	 *            the bother ids
	 * @return the string
	 */
	private String whereClauseCreator(Itemable mItem, long[] botherIds)
	{
		// Loops over getId().length but reads botherIds, so botherIds must be at least that long.
		// A -1 entry drops its term. For example, {5,-1,9} gives "c0 = 5 AND c2 = 9 ". If every
		// entry is -1, the clause is empty and every row in the table matches.
		int size = mItem.getId().length;
		String whereClause = "";
		boolean append;
		for (int i = 0; i < size; i++)
		{
			// "AND " is appended only when a later non -1 id exists, so the clause never ends with
			// a dangling AND.
			if (botherIds[i] != -1)
			{
				whereClause += mItem.getIdColumnName()[i] + " = " + botherIds[i] + " ";
				append = false;
				for (int j = i + 1; j < botherIds.length; j++)
				{
					if (botherIds[j] != -1)
					{
						append = true;
					}
				}
				if (append)
				{
					whereClause += "AND ";
				}
			}
		}
		return whereClause;
	}

	/**
	 * Returns number of rows of the joined query.
	 * @param objects
	 *            the array of objects to join
	 * @param selection
	 *            the selection
	 * @param selectionArgs
	 *            the selection args
	 * @param distinct
	 *            the distinct
	 * @param orderBy
	 *            the order by
	 * @param groupBy
	 *            the group by
	 * @param having
	 *            the having
	 * @param limit
	 *            the limit
	 * @return the long
	 */
	public long joinCount(boolean distinct, Itemable[] objects, String selection, String[] selectionArgs, String orderBy, String groupBy,
			String having, String limit)
	{
		long count = 0;
		// With fewer than two objects there is nothing to join, so the result is 0 and no query is
		// run.
		if (objects == null || objects.length < 2)
		{
			return count;
		}
		String table = tableBuilder(objects);
		String colums[] = objects[0].getTableColumns();
		Cursor cursor = mDatabase.query(distinct, table, colums, selection, selectionArgs, groupBy, having, orderBy, limit);
		if (cursor != null)
		{
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}

	/**
	 * Returns an arrayList of the database items that match the selection and that are type of mainObject It allows joins between objects.
	 * @param objects
	 *            the objects
	 * @param selection
	 *            the selection
	 * @param mainObject
	 *            the main object
	 * @param selectionArgs
	 *            the selection args
	 * @param distinct
	 *            the distinct
	 * @param orderBy
	 *            the order by
	 * @param groupBy
	 *            the group by
	 * @param having
	 *            the having
	 * @param limit
	 *            the limit
	 * @return the array list
	 */
	public ArrayList<Itemable> joinQuery(boolean distinct, Itemable mainObject, Itemable[] objects, String selection, String[] selectionArgs,
			String orderBy, String groupBy, String having, String limit)
	{
		Cursor cursor;
		if (objects == null || objects.length < 2)
		{
			return null;
		}
		String table = tableBuilder(mainObject, objects);
		String colums[] = mainObject.getTableColumns();
		cursor = mDatabase.query(distinct, table, colums, selection, selectionArgs, groupBy, having, orderBy, limit);
		return cursorExtracter(cursor, mainObject);
	}

	/**
	 * Building the table for the join.
	 * @param mainObject
	 *            the main object
	 * @param objects
	 *            the objects
	 * @return the string
	 */
	private String tableBuilder(Itemable mainObject, Itemable[] objects)
	{
		String table = mainObject.getTableName() + " ";
		for (int i = 0; i < objects.length; i++)
		{
			// getJoinKind's text is placed directly before the table name, so it must carry its
			// own trailing space, as in "LEFT JOIN ". Every object here is joined to mainObject, a
			// star shape, rather than chained.
			table += mainObject.getJoinKind(objects[i]) + objects[i].getTableName() + " ON (" + mainObject.getJoinKeyName(objects[i]) + " = "
					+ objects[i].getJoinKeyName(mainObject) + ") ";
		}
		return table;
	}

	/**
	 * Building the table for a chained join, each object joined to the previous one.
	 * @param objects
	 *            the objects
	 * @return the string
	 */
	private String tableBuilder(Itemable[] objects)
	{
		String table = objects[0].getTableName() + " ";
		for (int i = 1; i < objects.length; i++)
		{
			// Each table joins the one before it. For A, B, C this gives "A <kindAB>B ON (keyA =
			// keyB) <kindBC>C ON (...)". At least one object is required.
			table += objects[i - 1].getJoinKind(objects[i]) + objects[i].getTableName() + " ON (" + objects[i - 1].getJoinKeyName(objects[i])
					+ " = " + objects[i].getJoinKeyName(objects[i - 1]) + ") ";
		}
		return table;
	}

	/**
	 * Returns an arrayList of the database items that match the selection and that are type of the first object It allows joins between objects.
	 * @param objects
	 *            the objects
	 * @param selection
	 *            the selection
	 * @param selectionArgs
	 *            the selection args
	 * @param distinct
	 *            the distinct
	 * @param orderBy
	 *            the order by
	 * @param groupBy
	 *            the group by
	 * @param having
	 *            the having
	 * @param limit
	 *            the limit
	 * @return the array list
	 */
	public ArrayList<Itemable> joinQuery(boolean distinct, Itemable[] objects, String selection, String[] selectionArgs, String orderBy,
			String groupBy, String having, String limit)
	{
		Cursor cursor;
		// Unlike joinCount, there is no length check here. A null or empty array throws, and a
		// single object queries its own table without a join.
		String table = tableBuilder(objects);
		String colums[] = objects[0].getTableColumns();
		cursor = mDatabase.query(distinct, table, colums, selection, selectionArgs, groupBy, having, orderBy, limit);
		return cursorExtracter(cursor, objects[0]);
	}

	/**
	 * Returns number of rows of the query. It allows joins between objects.
	 * @param objects
	 *            the objects
	 * @param selection
	 *            the selection
	 * @param selectionArgs
	 *            the selection args
	 * @param distinct
	 *            the distinct
	 * @param orderBy
	 *            the order by
	 * @param groupBy
	 *            the group by
	 * @param having
	 *            the having
	 * @param limit
	 *            the limit
	 * @return the int
	 */
	public int joinQueryCount(boolean distinct, Itemable[] objects, String selection, String[] selectionArgs, String orderBy, String groupBy,
			String having, String limit)
	{
		String table = tableBuilder(objects);
		String colums[] = objects[0].getTableColumns();
		Cursor cursor = mDatabase.query(distinct, table, colums, selection, selectionArgs, groupBy, having, orderBy, limit);
		return cursorCounter(cursor);
	}

	/**
	 * Returns an arrayList of the database items that match the selection and that are type of mainObject It allows joins between objects.
	 * @param mainObject
	 *            the main object
	 * @param selection
	 *            the selection
	 * @param mObject
	 *            the m object
	 * @param object
	 *            the object
	 * @param selectionArgs
	 *            the selection args
	 * @param distinct
	 *            the distinct
	 * @param orderBy
	 *            the order by
	 * @param groupBy
	 *            the group by
	 * @param having
	 *            the having
	 * @param limit
	 *            the limit
	 * @return the array list
	 */
	@Deprecated
	public ArrayList<Itemable> joinQuery(boolean distinct, Itemable mainObject, Itemable mObject, Itemable object, String selection,
			String[] selectionArgs, String orderBy, String groupBy, String having, String limit)
	{
		Cursor cursor;
		String table = mainObject.getTableName() + " ";
		String colums[] = mainObject.getTableColumns();
		if (mObject != null)
		{
			// Always an inner JOIN. The third table is joined to mObject, not mainObject, and is
			// skipped whenever mObject is null.
			table += "JOIN " + mObject.getTableName() + " ON (" + mainObject.getJoinKeyName(mObject) + " = " + mObject.getJoinKeyName(mainObject)
					+ ") ";
		}
		if (object != null && mObject != null)
		{
			table += "JOIN " + object.getTableName() + " ON (" + mObject.getJoinKeyName(object) + " = " + object.getJoinKeyName(mObject) + ") ";
		}
		cursor = mDatabase.query(distinct, table, colums, selection, selectionArgs, groupBy, having, orderBy, limit);
		return cursorExtracter(cursor, mainObject);
	}

	/**
	 * Count the items in the queried cursor.
	 * @param mCursor
	 *            the cursor
	 * @return the int
	 */
	private int cursorCounter(Cursor mCursor)
	{
		try
		{
			// An empty result or any failure counts as 0. The cursor is always closed before
			// returning.
			if ((mCursor != null) && (mCursor.moveToFirst()))
			{
				return mCursor.getCount();
			}
		} catch (Throwable e)
		{
			Logger.log(TAG, "cursorCounter", e);
		} finally
		{
			if (mCursor != null)
			{
				try
				{
					mCursor.close();
				} catch (Throwable ignore)
				{
				}
			}
		}
		return 0;
	}

	/**
	 * Retrieve itemables from cursor.
	 * @param mCursor
	 *            the cursor
	 * @param mItem
	 *            the item
	 * @return the array list, or null if the cursor is empty or reading fails
	 */
	private ArrayList<Itemable> cursorExtracter(Cursor mCursor, Itemable mItem)
	{
		// The result is null, not an empty list, when there are no rows. Any exception while
		// reading also discards the rows read so far and returns null. The cursor is closed in
		// every case.
		ArrayList<Itemable> mArray = null;
		try
		{
			if ((mCursor != null) && (mCursor.moveToFirst()))
			{
				mArray = new ArrayList<Itemable>();
				do
				{
					// Each row is built by calling getInitializedObject on the object returned for
					// the previous row, not on the original argument. That method must therefore
					// work when called on its own earlier results.
					mItem = mItem.getInitializedObject(mCursor);
					mArray.add(mItem);
				} while (mCursor.moveToNext());
			}
		} catch (Throwable e)
		{
			Logger.log(TAG, "cursorExtracter", e);
			mArray = null;
		} finally
		{
			if (mCursor != null)
			{
				try
				{
					mCursor.close();
				} catch (Throwable ignore)
				{
				}
			}
		}
		return mArray;
	}

	/**
	 * Retrieve itemable from cursor.
	 * @param mCursor
	 *            the cursor
	 * @param mItem
	 *            the item
	 * @return the itemable
	 */
	private Itemable singleExtracter(Cursor mCursor, Itemable mItem)
	{
		try
		{
			// Only the first row is read, even when limit allows more.
			if ((mCursor != null) && (mCursor.moveToFirst()))
			{
				return mItem.getInitializedObject(mCursor);
			}
		} catch (Throwable e)
		{
			Logger.log(TAG, "singleExtracter", e);
		} finally
		{
			if (mCursor != null)
			{
				try
				{
					mCursor.close();
				} catch (Throwable ignore)
				{
				}
			}
		}
		return null;
	}

	/**
	 * Query itemables from the item's table.
	 * @param mItem
	 *            the item
	 * @param selection
	 *            the selection
	 * @param orderBy
	 *            the order by
	 * @return the array list
	 */
	public ArrayList<Itemable> query(Itemable mItem, String selection, String orderBy)
	{
		String orderByExt = null;

		// The suffix applies only to the last ORDER BY term. The caller's orderBy must not carry
		// its own ASC or DESC, or the clause becomes invalid. Null or "" means no ordering.
		if (orderBy != null && !orderBy.equals(""))
		{
			orderByExt = orderBy + " COLLATE NOCASE ASC";
		}

		Cursor cursor = mDatabase.query(mItem.getTableName(), mItem.getTableColumns(), selection, null, null, null, orderByExt);
		return cursorExtracter(cursor, mItem);
	}

	/**
	 * Retrieve itemables from cursor.
	 * @param mItem
	 *            the item
	 * @param selection
	 *            the selection
	 * @param orderBy
	 *            the order by
	 * @param groupBy
	 *            the group by
	 * @return the array list
	 */
	public ArrayList<Itemable> query(Itemable mItem, String selection, String groupBy, String orderBy)
	{
		String orderByExt = null;

		if (orderBy != null && !orderBy.equals(""))
		{
			orderByExt = orderBy + " COLLATE NOCASE ASC";
		}

		Cursor cursor = mDatabase.query(mItem.getTableName(), mItem.getTableColumns(), selection, null, groupBy, null, orderByExt);
		return cursorExtracter(cursor, mItem);
	}

	/**
	 * Query with limit.
	 * @param mObject
	 *            the object
	 * @param selection
	 *            the selection
	 * @param orderBy
	 *            the order by
	 * @param limit
	 *            the limit
	 * @param groupBy
	 *            the group by
	 * @param having
	 *            the having
	 * @return the array list
	 */
	public ArrayList<Itemable> queryWithLimit(Itemable mObject, String selection, String orderBy, String having, String groupBy, String limit)
	{
		Cursor cursor;
		// Always DISTINCT. orderBy is passed through unchanged here, without the NOCASE suffix.
		cursor = mDatabase.query(true, mObject.getTableName(), mObject.getTableColumns(), selection, null, groupBy, having, orderBy, limit);
		return cursorExtracter(cursor, mObject);
	}

	/**
	 * Retrieve a single itemable.
	 * @param selection
	 *            the selection
	 * @param orderBy
	 *            the order by
	 * @param having
	 *            the having
	 * @param groupBy
	 *            the group by
	 * @param limit
	 *            the limit
	 * @return the itemable
	 */
	public Itemable query(Itemable mItem, String selection, String orderBy, String having, String groupBy, String limit)
	{
		String orderByExt = null;

		if (orderBy != null && !orderBy.equals(""))
		{
			orderByExt = orderBy + " COLLATE NOCASE ASC";
		}

		Cursor cursor = mDatabase.query(true, mItem.getTableName(), mItem.getTableColumns(), selection, null, groupBy, having, orderByExt, limit);
		return singleExtracter(cursor, mItem);
	}

	/**
	 * Insert Itemable into the database.
	 * @param mItem
	 *            the item
	 * @return the long
	 */
	public long insert(Itemable mItem)
	{
		long errorCode;
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		errorCode = mDatabase.insert(mItem.getTableName(), null, mItem.getObjectFieldValues());
		return errorCode;
	}

	/**
	 * Insert list of items into database.
	 * @param list
	 *            the list
	 */
	public void insert(List<Itemable> list) 
	{
		// Each item is inserted on its own. Run this inside bulkUpdate to get one transaction.
		if (list == null || list.isEmpty()) {throw new IllegalArgumentException("Argumented list is null or empty.");}
	    for (Itemable item : list) 
	    {
	        insert(item);
	    }
	}

	/**
	 * Updates the database instance which corresponds to that object.
	 * @param mItem
	 *            the item
	 * @return the number of modified rows.
	 */
	public int update(Itemable mItem)
	{
		int rowsNumber;
		String whereClause = whereClauseCreator(mItem);
		// The WHERE clause is built from the item's ids. With an empty id array, every row of the
		// table is overwritten.
		rowsNumber = mDatabase.update(mItem.getTableName(), mItem.getObjectFieldValues(), whereClause, null);
		return rowsNumber;
	}

	/**
	 * Update table.
	 * @param mItem
	 *            the item
	 * @param contentValues
	 *            the content values
	 * @param whereClause
	 *            the where clause
	 * @return the int
	 */
	public int updateTable(Itemable mItem, ContentValues contentValues, String whereClause)
	{
		int rowsNumber;
		rowsNumber = mDatabase.update(mItem.getTableName(), contentValues, whereClause, null);
		return rowsNumber;
	}

	/**
	 * Updates the database instance which corresponds to that object Use the array of values to perform a more specific where clause.
	 * @param mItem
	 *            the object to update
	 * @param pIdArray
	 *            the id array
	 * @return the number of modified rows
	 */
	public int update(Itemable mItem, long[] pIdArray)
	{
		int rowsNumber;
		String whereClause = whereClauseCreator(mItem, pIdArray);
		rowsNumber = mDatabase.update(mItem.getTableName(), mItem.getObjectFieldValues(), whereClause, null);
		return rowsNumber;
	}

	/**
	 * Update list of items in database.
	 * @param list
	 *            the list
	 * @return the number of modfied rows
	 */
	public int update(List<Itemable> list)  
	{
		int rowsNumber = 0;
		if (list == null || list.isEmpty()) {throw new IllegalArgumentException("Argumented list is null or empty.");}
		for (Itemable item : list) 
		{
			rowsNumber += update(item);
		}
		return rowsNumber;
	}

	/**
	 * Delete this instance corresponding table row in database.
	 * @param mItem
	 *            the item
	 * @return the number of modified rows
	 */
	public int delete(Itemable mItem)
	{
		int rowsNumber;
		String whereClause = "";
		// Same clause shape as whereClauseCreator. An empty id array gives an empty clause, so
		// every row is deleted.
		for (int i = 0; i < mItem.getId().length; i++)
		{
			if ((i > 0) && (i < mItem.getId().length))
			{
				whereClause += "AND ";
			}
			whereClause += mItem.getIdColumnName()[i] + " = " + mItem.getId()[i] + " ";
		}
		rowsNumber = mDatabase.delete(mItem.getTableName(), whereClause, null);
		return rowsNumber;
	}

	/**
	 * Delete an object using only one of their ID.
	 * @param mItem
	 *            the item
	 * @param index
	 *            the index of the item in the Array(id array)
	 * @return the number of deleted rows
	 */
	public int delete(Itemable mItem, int index)
	{
		int rowsNumber;
		// index must be valid for both the id array and the column-name array, or this throws
		// ArrayIndexOutOfBoundsException.
		String whereClause = mItem.getIdColumnName()[index] + " = " + mItem.getId()[index] + " ";
		rowsNumber = mDatabase.delete(mItem.getTableName(), whereClause, null);
		return rowsNumber;
	}

	/**
	 * Deletes rows from table by using one of their keys.
	 * @param mItem
	 *            the item
	 * @param keyColumnName
	 *            the key column name
	 * @param keysList
	 *            the keys list
	 * @return the number of modified rows
	 */
	public int deleteById(Itemable mItem, String keyColumnName, List<Long> keysList)
	{
		int rowsNumber = 0;
		String whereClause = "";
		// An empty keysList gives an empty clause, which deletes every row. A null element throws
		// when it is unboxed.
		for (Long key : keysList)
		{
			long keyValue = key;
			if (whereClause.length() > 0)
			{
				whereClause += " OR ";
			}
			whereClause += keyColumnName + " = " + keyValue + " ";
		}
		rowsNumber = mDatabase.delete(mItem.getTableName(), whereClause, null);
		Logger.log(TAG, "deleteById(" + mItem.getTableName() + "): rowsNumber=" + rowsNumber);
		return rowsNumber;
	}

	/**
	 * Delete list of items from database.
	 * @param list
	 *            the list
	 * @return the number of deleted rows
	 */
	public int delete(List<Itemable> list)  
	{
		int rowsNumber = 0;

		if (list == null || list.isEmpty()) {throw new IllegalArgumentException("Argumented list is null or empty.");}
		for (Itemable item : list) 
		{
			rowsNumber += delete(item);
		}
		return rowsNumber;
	}

	/**
	 * Bulk update method for calling upon multiple updates at the same time.
	 * @param task
	 *            the task to execute
	 * @param ws
	 *            unused
	 * @return the result of the task, or null if it failed
	 */
	public String bulkUpdate(Callable<String> task, boolean ws)
	{
		if (task == null)
		{
			return null;
		}

		String result = null;

		// The task runs on this thread inside the transaction, so its calls on this manager join
		// it. The ws flag has no effect.
		mDatabase.beginTransaction();

		try
		{
			result = task.call();
			// This is reached only if call() returns normally. endTransaction then commits; after
			// any exception it rolls back.
			mDatabase.setTransactionSuccessful();
		} catch (Exception e)
		{
			e.printStackTrace();
			result = null;
		} finally
		{
			mDatabase.endTransaction();
		}

		return result;
	}

	/**
	 * Bulk update method for calling upon multiple updates at the same time.
	 * @param task
	 *            the task to execute
	 * @return the result of the task, or false if it failed
	 */
	public boolean bulkUpdate(Callable<Boolean> task)
	{
		if (task == null)
		{
			return false;
		}

		boolean result = false;

		mDatabase.beginTransaction();

		try
		{
			// A null result from the task throws during unboxing, which rolls back and returns
			// false. A task returning false is still committed.
			result = task.call();
			mDatabase.setTransactionSuccessful();
		} catch (Exception e)
		{
			e.printStackTrace();
			result = false;
		} finally
		{
			mDatabase.endTransaction();
		}

		return result;
	}

	/**
	 * Method that will allow to yield database between transactions if there are threads waiting for access.
	 * @return true, if the transaction is yielded
	 */
	public boolean yieldTransaction()
	{
		try
		{
			// This only has an effect inside a transaction. Any failure is reported as not
			// yielded.
			return mDatabase.yieldIfContendedSafely();
		} catch (Throwable ignore)
		{
			return false;
		}
	}

	/**
	 * Delete item helper.
	 * @param mItem
	 *            the item
	 * @param botherIds
	 *            the bother ids
	 * @return the int
	 */
	public int deleteItemHelper(Itemable mItem, long[] botherIds)
	{
		String mTableName = mItem.getTableName();
		String whereClause = whereClauseCreator(mItem, botherIds);
		return mDatabase.delete(mTableName, whereClause, null);
	}

	/**
	 * Clean table.
	 * @param tableName
	 *            the table name
	 */
	public void cleanTable(String tableName)
	{
		// A null where clause deletes every row but keeps the table.
		mDatabase.delete(tableName, null, null);
	}

	/**
	 * Clear data base.
	 */
	public void clearDataBase()
	{
		// Each delete commits on its own, outside a transaction. A failure partway through leaves
		// the earlier tables already emptied.
		mDatabase.delete("UserExtraData", null, null);
		mDatabase.delete("Users", null, null);
		mDatabase.delete("AppEvents", null, null);
		mDatabase.delete("MediaEvents", null, null);
		mDatabase.delete("ConsumptionEvents", null, null);
		mDatabase.delete("ConsumerTags", null, null);
		mDatabase.delete("MediaTags", null, null);
	}
}
