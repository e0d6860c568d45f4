package no.dravanor.loyaltyapp.components.identity.states;

/**
 * Operations the presenter calls to drive the link verification screen.
 */
public interface VerifyMsisdnLinkView extends i.a.a.a.d.e_2 {
    void proceedAfterVerify();
    void showError(Throwable error);
    void showLinkExpired();
    void showVerified();
    void showContent();
}
