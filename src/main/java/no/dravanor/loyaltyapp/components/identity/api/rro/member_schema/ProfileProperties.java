package no.dravanor.loyaltyapp.components.identity.api.rro.member_schema;

import java.util.HashMap;

/**
 * The schema's profile properties by name.
 */
public class ProfileProperties extends HashMap<String, PropertySchema> {
}
