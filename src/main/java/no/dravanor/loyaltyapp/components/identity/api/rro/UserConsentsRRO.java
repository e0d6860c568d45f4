package no.dravanor.loyaltyapp.components.identity.api.rro;

import java.util.HashMap;

/**
 * The member's consents as the backend takes them: each consent's name with the member's answer.
 */
public class UserConsentsRRO extends HashMap<String, String> {
}
