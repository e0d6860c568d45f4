package no.dravanor.loyaltyapp.components.identity.api.rro.member_schema;

/**
 * One profile property of the schema; a list property describes its items.
 */
public class PropertySchema {
    private ItemsSchema items;

    public ItemsSchema getItems() {
        return items;
    }
}
