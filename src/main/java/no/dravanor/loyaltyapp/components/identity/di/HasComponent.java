package no.dravanor.loyaltyapp.components.identity.di;

/**
 * Something that holds a dependency-injection component.
 */
public interface HasComponent<C> {
    C getComponent();
}
