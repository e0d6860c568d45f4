package no.dravanor.loyaltyapp.components.identity.api.rro.member_schema;

/**
 * A value a property's item may take, and the name shown for it.
 */
public class SchemaOption {
    private String value;
    private String label;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
