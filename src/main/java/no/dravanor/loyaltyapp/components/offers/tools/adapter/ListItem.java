package no.dravanor.loyaltyapp.components.offers.tools.adapter;

/**
 * A row of a DiffListAdapter: rows with the same id are the same item, and equals tells whether
 * its contents changed.
 */
public abstract class ListItem {
    final int id;

    public ListItem(int id) {
        this.id = id;
    }
}
