package no.dravanor.loyaltyapp.components.identity.di.components;

import dagger.Component;
import no.dravanor.loyaltyapp.components.identity.di.modules.ActivityModule;
import no.dravanor.loyaltyapp.components.identity.states.VerifyMsisdnLinkActivity;
import no.dravanor.loyaltyapp.components.identity.states.VerifyMsisdnLinkPresenter;

/**
 * Component of one identity screen, on top of the app-wide identity component.
 */
@Component(dependencies = IdentityComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    void inject(VerifyMsisdnLinkActivity activity);

    VerifyMsisdnLinkPresenter verifyMsisdnLinkPresenter();
}
