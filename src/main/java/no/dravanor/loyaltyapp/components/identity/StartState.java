package no.dravanor.loyaltyapp.components.identity;

/**
 * The state the identity flow starts in.
 */
public interface StartState {
}
