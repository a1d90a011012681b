/*
 * Exposes the column names _id, gtime and details through one static getter.
 */
package app.db.columns;

public abstract class EventColumns {
    private static final String[] columns = {"_id", "gtime", "details"};

    public static final String[] getColumns()
    {
        return columns;
    }
}
