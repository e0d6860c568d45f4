package no.dravanor.loyaltyapp.components.identity.api.rro.member_schema;

/**
 * The backend's member schema.
 */
public class MemberSchemaRRO {
}
