/*
 * An item names its data type, which picks its row kind, and reports the row-kind count.
 */
package lib.adapter;

/**
 * A row of a CommonAdapter: its data type picks the AdapterItem that shows it.
 */
public interface AdapterModel {

    Object getDataType();

    /** How many kinds of row (AdapterItem classes) the list can show. */
    int getTypeCount();
}
