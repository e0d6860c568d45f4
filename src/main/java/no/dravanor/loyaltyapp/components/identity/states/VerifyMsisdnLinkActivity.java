/*
 * Screen that checks an msisdn link: it reads the msisdn and token extras from its launching
 * intent, hands them to VerifyMsisdnLinkPresenter and shows the outcome. onCreate injects the
 * Dagger component, inflates the layout, wires the retry button and sets the credentials, and
 * onResume then asks the presenter to refresh, so verification runs on every resume. The presenter
 * calls back through VerifyMsisdnLinkView to toggle the content and error layouts, show toasts
 * and, once verified, call proceedAfterVerify, which opens the post-authentication intent or the
 * launcher and finishes.
 */
package no.dravanor.loyaltyapp.components.identity.states;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import no.dravanor.loyaltyapp.components.identity.LauncherNavigator;
import no.dravanor.loyaltyapp.components.identity.di.HasComponent;
import no.dravanor.loyaltyapp.components.identity.di.IdentityInjector;
import no.dravanor.loyaltyapp.components.identity.di.components.ActivityComponent;
import no.dravanor.loyaltyapp.components.identity.di.components.DaggerActivityComponent;
import no.dravanor.loyaltyapp.components.identity.di.modules.ActivityModule;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationIntentInterceptor;
import no.dravanor.loyaltyapp.components.identity.DrawableResources;
import no.dravanor.loyaltyapp.components.identity.ResourceIds;
import no.dravanor.loyaltyapp.components.identity.LayoutResources;
import no.dravanor.loyaltyapp.components.identity.StringResources;
import no.dravanor.loyaltyapp.components.identity.login.LoginBackground;
import shared.lib.common.core.mvp.MvpActivity;
import shared.lib.common.core.ui.util.ToastUtils;

public final class VerifyMsisdnLinkActivity extends MvpActivity<VerifyMsisdnLinkView, VerifyMsisdnLinkPresenter> implements HasComponent<ActivityComponent>,
        VerifyMsisdnLinkView {

    /**
     * Null until initInjection builds it; later initInjection calls keep this instance and only
     * re-inject.
     */
    private ActivityComponent component;

    /**
     * Assigned by VerifyMsisdnLinkActivityInjector, which sets both public fields from its
     * providers.
     */
    public LauncherNavigator launcherNavigator;
    public PostAuthenticationIntentInterceptor postAuthenticationIntentInterceptor;

    /**
     * Extra keys read in onCreate; a missing key leaves the matching field null, which the
     * presenter treats as an expired link.
     */
    private final String MSISDN_DATA = "msisdn";
    private final String TOKEN_DATA = "token";

    public String msisdn;
    public String token;

    /**
     * The extra may be absent, in which case null is passed to the interceptor; completeWithResult
     * checks the returned intent for null.
     */
    private final Intent buildPostAuthenticationIntent() {
        final Intent postAuthIntent = getIntent().getParcelableExtra("no.dravanor.loyaltyapp.post_authentication_intent");
        return postAuthenticationIntentInterceptor.intercept(postAuthIntent);
    }

    /**
     * Builds the component only on the first call, from the application's identity component and
     * an ActivityModule for this activity, but injects members on every call.
     */
    private final void initInjection() {
        if (this.component == null) {
            DaggerActivityComponent.Builder builder = DaggerActivityComponent.builder();
            builder.identityComponent(IdentityInjector.getComponent(this.getApplication()));
            builder.activityModule(new ActivityModule(this));
            this.component = builder.build();
        }

        component.inject(this);
    }

    /**
     * Uses the bg_login drawable as the content view background; a bitmap drawable is rewrapped by
     * LoginBackground.create with the given gravity string.
     */
    private final void applyBackground() {
        Drawable background = null;

        try {
            Drawable backgroundResource = androidx.core.content.ContextCompat.getDrawable(this, DrawableResources.bg_login);
            background = backgroundResource;
            if (backgroundResource instanceof BitmapDrawable) {
                Bitmap backgroundBitmap = ((BitmapDrawable) backgroundResource).getBitmap();
                background = LoginBackground.create(this.getResources(), backgroundBitmap, "bottom|fill_horizontal|clip_vertical");
            }

        } catch (Resources.NotFoundException e) {
            // A missing resource is only logged, leaving background null.
            e.printStackTrace();

        } finally {
            // Runs even after the exception, so a missing resource clears the content view's
            // background instead of leaving it as it was.
            final View contentView = findViewById(ResourceIds.contentView);
            Intrinsics.checkExpressionValueIsNotNull(contentView, "findViewById<View>(R.id.contentView)");
            contentView.setBackground(background);
        }
    }

    private final void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    /**
     * Result codes 2, 3 and 4 start the post-authentication intent when one exists; any other
     * code, or a missing intent, falls back to opening the launcher, but only when this activity
     * is its task's root. Every path then sets the result and finishes. Example:
     * proceedAfterVerify passes 2, so with an intent present that intent starts and the launcher
     * is skipped.
     */
    private final void completeWithResult(final int resultCode) {
        boolean shouldStartActivity = resultCode == 2 || resultCode == 3 || resultCode == 4;
        final Intent activityIntent = buildPostAuthenticationIntent();

        if (shouldStartActivity && activityIntent != null) {
            startActivity(activityIntent);
        } else if (isTaskRoot()) {
            launcherNavigator.openLauncher();
        }

        finishWithResult(resultCode);
    }

    @Override
    public void proceedAfterVerify() {
        completeWithResult(2);
    }

    @Override
    public void showLinkExpired() {
        ToastUtils.showToast(this, StringResources.identity_verification_link_expired, Toast.LENGTH_SHORT);
    }

    @Override
    public void showVerified() {
        ToastUtils.showToast(this, StringResources.identity_verification_link_verified, Toast.LENGTH_SHORT);
    }

    @Override
    public void showError(Throwable error) {
        // The casts require both cached views to be LinearLayouts, and the checks throw if either
        // id is absent from the layout.
        LinearLayout contentView = (LinearLayout) findCachedView(ResourceIds.contentView);
        Intrinsics.checkExpressionValueIsNotNull(contentView, "contentView");
        contentView.setVisibility(View.GONE);

        LinearLayout errorView = (LinearLayout) findCachedView(ResourceIds.errorView);
        Intrinsics.checkExpressionValueIsNotNull(errorView, "errorView");
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Intrinsics.checkParameterIsNotNull(newBase, "newBase");
        // Wraps the base context before attaching it so inflation in this activity passes through
        // ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void showContent() {
        // Inverse of showError: the content layout becomes visible and the error layout is hidden.
        LinearLayout contentView = (LinearLayout) findCachedView(ResourceIds.contentView);
        Intrinsics.checkExpressionValueIsNotNull(contentView, "contentView");
        contentView.setVisibility(View.VISIBLE);

        LinearLayout errorView = (LinearLayout) findCachedView(ResourceIds.errorView);
        Intrinsics.checkExpressionValueIsNotNull(errorView, "errorView");
        errorView.setVisibility(View.GONE);
    }

    private HashMap viewCache;

    // Caches view lookups by resource id
    public View findCachedView(int resourceId) {
        // The map is created on first use; keys are autoboxed resource ids.
        if (viewCache == null)
            this.viewCache = new HashMap();

        View view = (View) viewCache.get(resourceId);
        // A null lookup is stored too, but get then returns null again, so a missing id is looked
        // up anew on every call.
        if (view == null) {
            view = this.findViewById(resourceId);
            viewCache.put(resourceId, view);
        }

        return view;
    }

    @Override
    public ActivityComponent getComponent() {
        return component;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so that component is set before anything calls createPresenter(), which needs
        // it.
        initInjection();
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_verify_msisdn_link);
        // getExtras() must be non-null, so the launching intent has to carry extras; the
        // individual keys may still be missing.
        msisdn = this.getIntent().getExtras().getString(MSISDN_DATA);
        token = this.getIntent().getExtras().getString(TOKEN_DATA);

        // Retry reruns the whole verification with the stored msisdn and token.
        Button errorRetry = (Button) findCachedView(ResourceIds.errorRetry);
        errorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                getPresenter().verifyLink();
            }
        });

        applyBackground();
        // Must happen here, before onResume's refresh, so the first verifyLink sees the
        // credentials.
        getPresenter().setCredentials(msisdn, token);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        boolean handled;
        // The home button opens the launcher and reports the item handled without finishing this
        // activity; other items go to the superclass.
        if (item.getItemId() != android.R.id.home) {
            handled = super.onOptionsItemSelected(item);
        } else {
            launcherNavigator.openLauncher();
            handled = true;
        }

        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reruns verifyLink on every resume, including the first one right after onCreate.
        getPresenter().refresh();
    }

    @Override
    public VerifyMsisdnLinkPresenter createPresenter() {
        ActivityComponent activityComponent = this.component;
        if (activityComponent == null) {
            Intrinsics.throwNpe();
        }

        VerifyMsisdnLinkPresenter presenter = activityComponent.verifyMsisdnLinkPresenter();
        if (presenter == null) {
            Intrinsics.throwNpe();
        }

        return presenter;
    }
}
