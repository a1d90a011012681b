/*
 * Exposes five column names, from _id to datatype, through one static getter that returns the
 * shared array.
 */
package app.db.columns;

public abstract class SettingsColumns {
    private static final String[] columns = {"_id", "name", "value", "last_tracked_time", "datatype"};

    public static final String[] getColumns()
    {
        return columns;
    }
}
