package no.dravanor.loyaltyapp.components.identity.states;

import i.a.a.a.d.h_2;

import no.dravanor.loyaltyapp.components.identity.operation.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.profile.verification.VerifyMsisdnCallback;
import no.dravanor.loyaltyapp.components.identity.profile.verification.VerifyMsisdnInteractor;

/**
 * Verifies an MSISDN link with its token and reports the outcome to the view.
 */
public final class VerifyMsisdnLinkPresenter extends h_2<VerifyMsisdnLinkView> {

    private String msisdn;
    private String token;
    private final VerifyMsisdnInteractor verifyMsisdnInteractor;
    private final PostLogoutOperation postLogoutOperation;

    public void setCredentials(String msisdn, String token) {
        this.msisdn = msisdn;
        this.token = token;
    }

    /**
     * Re-verifies. The activity calls this on every resume.
     */
    public final void refresh() {
        verifyLink();
    }

    public final void verifyLink() {
        // Missing credentials are reported as an expired link without calling the interactor.
        if (msisdn == null || token == null) {
            VerifyMsisdnLinkView view1 = p();
            if (view1 != null) {
                view1.showLinkExpired();
            }
            return;
        }

        VerifyMsisdnLinkView view2 = p();
        if (view2 != null) {
            view2.showContent();
        }

        // onError and onVerified touch the view only when q() is true. onLogoutRequired runs the
        // post-logout operation regardless.
        verifyMsisdnInteractor.verify(msisdn, token, new VerifyMsisdnCallback() {

            @Override
            public void onLogoutRequired() {
                postLogoutOperation.execute();
            }

            @Override
            public void onError(Throwable throwable) {
                if (q()) {
                    VerifyMsisdnLinkView view = p();
                    if (view == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }

                    view.showError(throwable);
                }
            }

            @Override
            public void onVerified() {
                if (q()) {
                    VerifyMsisdnLinkView view = p();
                    if (view == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }

                    // The confirmation is shown before proceedAfterVerify, which finishes the
                    // activity.
                    view.showVerified();
                    view = p();
                    if (view == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }

                    view.proceedAfterVerify();
                }
            }
        });
    }

    public VerifyMsisdnLinkPresenter(VerifyMsisdnInteractor verifyMsisdnInteractor, PostLogoutOperation postLogoutOperation) {
        super();
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(verifyMsisdnInteractor, "verifyMsisdnInteractor");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(postLogoutOperation, "postLogoutOperation");
        this.verifyMsisdnInteractor = verifyMsisdnInteractor;
        this.postLogoutOperation = postLogoutOperation;
    }
}
