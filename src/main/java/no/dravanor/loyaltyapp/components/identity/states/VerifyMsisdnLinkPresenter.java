/*
 * Drives the msisdn link check for a VerifyMsisdnLinkView: setCredentials stores the msisdn and
 * token, and verifyLink, reached directly or through refresh, either reports an expired link or
 * shows the content and passes both to VerifyMsisdnInteractor. The interactor answers through the
 * anonymous callback, which shows an error, confirms verification and proceeds, or runs
 * PostLogoutOperation.
 */
package no.dravanor.loyaltyapp.components.identity.states;

import shared.lib.common.core.mvp.MvpPresenter;

import no.dravanor.loyaltyapp.components.identity.operation.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.profile.verification.VerifyMsisdnCallback;
import no.dravanor.loyaltyapp.components.identity.profile.verification.VerifyMsisdnInteractor;

public final class VerifyMsisdnLinkPresenter extends MvpPresenter<VerifyMsisdnLinkView> {

    private String msisdn;
    private String token;
    private final VerifyMsisdnInteractor verifyMsisdnInteractor;
    private final PostLogoutOperation postLogoutOperation;

    public void setCredentials(String msisdn, String token) {
        this.msisdn = msisdn;
        this.token = token;
    }

    public final void refresh() {
        verifyLink();
    }

    public final void verifyLink() {
        // A missing msisdn or token is treated as an expired link and no request is made; with no
        // view attached the call does nothing at all.
        if (msisdn == null || token == null) {
            VerifyMsisdnLinkView view1 = getView();
            if (view1 != null) {
                view1.showLinkExpired();
            }
            return;
        }

        // Content is shown before the request, so a retry after an error hides the error layout
        // again.
        VerifyMsisdnLinkView view2 = getView();
        if (view2 != null) {
            view2.showContent();
        }

        // onError and onVerified touch the view only when isViewAttached() is true.
        // onLogoutRequired runs the post-logout operation regardless.
        verifyMsisdnInteractor.verify(msisdn, token, new VerifyMsisdnCallback() {

            @Override
            public void onLogoutRequired() {
                postLogoutOperation.execute();
            }

            @Override
            public void onError(Throwable throwable) {
                if (isViewAttached()) {
                    VerifyMsisdnLinkView view = getView();
                    if (view == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }

                    view.showError(throwable);
                }
            }

            @Override
            public void onVerified() {
                if (isViewAttached()) {
                    VerifyMsisdnLinkView view = getView();
                    if (view == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }

                    // The toast is shown before proceedAfterVerify, which finishes the activity.
                    view.showVerified();
                    view = getView();
                    if (view == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }

                    view.proceedAfterVerify();
                }
            }
        });
    }

    /**
     * Both collaborators are checked for null on construction; msisdn and token stay null until
     * setCredentials is called.
     */
    public VerifyMsisdnLinkPresenter(VerifyMsisdnInteractor verifyMsisdnInteractor, PostLogoutOperation postLogoutOperation) {
        super();
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(verifyMsisdnInteractor, "verifyMsisdnInteractor");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(postLogoutOperation, "postLogoutOperation");
        this.verifyMsisdnInteractor = verifyMsisdnInteractor;
        this.postLogoutOperation = postLogoutOperation;
    }
}
