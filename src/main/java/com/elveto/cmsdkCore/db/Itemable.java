package com.elveto.cmsdkCore.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of one of the SDK's SQLite tables, as SQLDatabaseManager reads and writes it. An instance
 * made with the no-argument constructor serves as the table's prototype.
 */
public interface Itemable {

    long[] getId();

    long getPrimaryId();

    String getName();

    String[] getIdColumnName();

    String getPrimaryIdColumnName();

    /** Column names qualified by the table name, e.g. "Users.id". */
    String[] getTableColumns();

    String getTableName();

    /** Builds a row object from the cursor's current row. */
    Itemable getInitializedObject(Cursor cursor);

    /** The values to insert or update; the id is left out while it is not assigned. */
    ContentValues getObjectFieldValues();

    String getJoinKind(Itemable container);

    String getJoinKeyName(Itemable container);

    String getUserIdColumnName();
}
