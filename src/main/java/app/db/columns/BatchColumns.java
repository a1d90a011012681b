/*
 * Exposes the two column names _id and batch_data through one static getter.
 */
package app.db.columns;

public abstract class BatchColumns {
    private static final String[] columns = {"_id", "batch_data"};

    public static final String[] getColumns()
    {
        return columns;
    }
}
