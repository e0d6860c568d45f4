/*
 * Callbacks the presenter uses to update the link verification screen and leave it once verified.
 */
package no.dravanor.loyaltyapp.components.identity.states;

import shared.lib.common.core.mvp.MvpView;

public interface VerifyMsisdnLinkView extends MvpView {
    void proceedAfterVerify();
    void showError(Throwable error);
    void showLinkExpired();
    void showVerified();
    void showContent();
}
