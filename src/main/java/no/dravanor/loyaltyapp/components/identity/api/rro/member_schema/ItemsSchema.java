package no.dravanor.loyaltyapp.components.identity.api.rro.member_schema;

import java.util.List;

/**
 * The items of a list property; options lists the values an item may take.
 */
public class ItemsSchema {
    private List<SchemaOption> options;

    public List<SchemaOption> getOptions() {
        return options;
    }
}
