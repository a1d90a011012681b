/*
 * Holds the column names _id, attribute_name and attribute_value behind one static getter.
 */
package app.db.columns;

public abstract class AttributeColumns {
    private static final String[] columns = new String[]{"_id", "attribute_name", "attribute_value"};

    public static final String[] getColumns() {
        return columns;
    }

}
