/*
 * Defines the identity component's settings as abstract getters paired with an abstract builder.
 * defaultConfig hands out a concrete builder already filled with login, registration, age, display
 * and navigation defaults; callers add what it leaves unset, such as client id and secret, URLs,
 * locale, HTTP client and credentials loader, then call build(). build() takes the instance from
 * the implementation's autoBuild and rejects a negative legal age before returning it.
 */
package no.dravanor.loyaltyapp.components.identity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import no.dravanor.loyaltyapp.components.identity.account.CredentialsLoader;
import no.dravanor.loyaltyapp.components.identity.operation.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.operation.ProfileRefreshOperation;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.DefaultQrCodeProvider;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.QrCodeProvider;
import no.dravanor.loyaltyapp.components.identity.phone.MsisdnParser;
import no.dravanor.loyaltyapp.components.identity.phone.MsisdnParserImpl;
import no.dravanor.loyaltyapp.components.identity.states.StateNavigatorFactory;
import no.dravanor.loyaltyapp.components.identity.states.VerifyMsisdnNavigatorFactory;
import app.tracking.api.AccountTracking;
import shared.lib.common.core.ui.util.actions.NavigationDelegateFactory;

public abstract class IdentityConfig {

    /**
     * Each setter is called for its effect on this one builder and its return value is dropped, so
     * this relies on setters storing values on the builder they are called on. On by default:
     * MSISDN login, registration, skipLogin and debug; off: email, social, skip, registration
     * flow, header, footer, remember me, biometrics and auto login.
     */
    public static IdentityConfigBuilder defaultConfig(){
        IdentityConfigImpl.Builder builder = new IdentityConfigImpl.Builder();
        builder.callbacks(new DefaultCallbacks());
        builder.intentProcessor(IdentityIntentHook.getInstance());
        builder.profileProvider(MsisdnParserImpl.defaultParser());
        builder.qrCodeProvider(new DefaultQrCodeProvider());
        builder.allowSkip(false);
        builder.allowRegistration(true);
        builder.skipLogin(true);
        builder.enableEmail(false);
        builder.enableMsisdn(true);
        builder.enableSocial(false);
        builder.dateFormatPattern("dd/MM/yyyy");
        builder.minimumAge(15);
        builder.tags(Collections.emptyList());
        builder.requestCode(1);
        builder.legalAge(1);
        builder.maxAge(182);
        builder.showHeader(false);
        builder.rememberMe(false);
        builder.placeholder("");
        builder.showFooter(false);
        // Login and home class both default to LoginActivity until a caller sets homeClass.
        builder.loginClass(LoginActivity.class);
        builder.enableRegistrationFlow(false);
        builder.homeClass(LoginActivity.class);
        // These factories come from the states package while the setters take the flow package's
        // StateNavigatorFactory, so both classes must be subtypes of that flow type for this to
        // compile.
        builder.secondaryAccountType(new VerifyMsisdnNavigatorFactory());
        builder.defaultAccountType(new StateNavigatorFactory());
        builder.enableDebug(true);
        builder.loginType(LoginMethod.Msisdn);
        builder.biometricEnabled(false);
        builder.autoLogin(false);
        return builder;
    }

    /**
     * Most getters return boxed values; isBiometricEnabled is the only primitive one, so callers
     * unboxing any other setting must handle a possible null.
     */
    public abstract IntentHook getIntentProcessor();

    public abstract PostAuthenticationOperation getCallbacks();

    public abstract PostLogoutOperation getStrategy();

    public abstract String getClientId();

    public abstract Integer getRequestCode();

    public abstract Boolean getAllowSkip();

    public abstract Integer getMinimumAge();

    public abstract ProfileRefreshOperation getPhoneInputMode();

    /**
     * The builder declares no setter for the start state.
     */
    public abstract StartState getStartState();

    public abstract Class getLoginClass();

    public abstract Boolean getEnableEmail();

    public abstract Boolean getEnableMsisdn();

    public abstract Boolean getEnableSocial();

    public abstract String getLabel();

    public abstract String getClientSecret();

    public abstract String getAppName();

    public abstract no.dravanor.loyaltyapp.components.identity.flow.StateNavigatorFactory getSecondaryAccountType();

    public abstract String getPlaceholder();

    public abstract AccountTracking getNetworkConfig();

    public abstract String getTermsUrl();

    public abstract String getPrivacyUrl();

    public abstract String getSupportUrl();

    public abstract Locale getLocale();

    public abstract Integer getMaxAge();

    public abstract Boolean getShowHeader();

    /**
     * Defaults to dd/MM/yyyy, unlike the yyyy-MM-dd pattern AuthPreferences uses to store
     * birthdays.
     */
    public abstract String getDateFormatPattern();

    public abstract List<String> getTags();

    public abstract Boolean getShowFooter();

    public abstract Boolean getEnableRegistrationFlow();

    public abstract Boolean getAllowRegistration();

    public abstract Boolean getSkipLogin();

    public abstract Boolean getEnableDebug();

    public abstract Class getHomeClass();

    public abstract no.dravanor.loyaltyapp.components.identity.flow.StateNavigatorFactory getDefaultAccountType();

    public abstract Integer getLegalAge();

    public abstract LoginMethod getLoginType();

    public abstract Boolean getRememberMe();

    public abstract NavigationDelegateFactory getNavigationConfig();

    public abstract QrCodeProvider getQrCodeProvider();

    public abstract MsisdnParser getProfileProvider();

    public abstract CredentialsLoader getCredentialsLoader();

    public abstract okhttp3.OkHttpClient getHttpClient();

    public abstract Boolean getAutoLogin();

    public abstract boolean isBiometricEnabled();

    /**
     * Every setter returns the builder for chaining; a concrete subclass supplies the values and
     * autoBuild.
     */
    public abstract static class IdentityConfigBuilder {

        public abstract IdentityConfigBuilder networkConfig(AccountTracking networkConfig);

        public abstract IdentityConfigBuilder navigationConfig(NavigationDelegateFactory navigationConfig);

        public abstract IdentityConfigBuilder httpClient(okhttp3.OkHttpClient httpClient);

        public abstract IdentityConfigBuilder allowSkip(Boolean allowSkip);

        public abstract IdentityConfigBuilder loginClass(Class loginClass);

        public abstract IdentityConfigBuilder requestCode(Integer requestCode);

        public abstract IdentityConfigBuilder clientId(String clientId);

        public abstract IdentityConfigBuilder tags(List<String> tags);

        public abstract IdentityConfigBuilder locale(Locale locale);

        public abstract IdentityConfigBuilder loginType(LoginMethod loginType);

        public abstract IdentityConfigBuilder defaultAccountType(no.dravanor.loyaltyapp.components.identity.flow.StateNavigatorFactory defaultAccountType);

        public abstract IdentityConfigBuilder credentialsLoader(CredentialsLoader credentialsLoader);

        public abstract IdentityConfigBuilder strategy(PostLogoutOperation strategy);

        public abstract IdentityConfigBuilder phoneInputMode(ProfileRefreshOperation phoneInputMode);

        public abstract IdentityConfigBuilder qrCodeProvider(QrCodeProvider qrCodeProvider);

        public abstract IdentityConfigBuilder intentProcessor(IntentHook intentProcessor);

        public abstract IdentityConfigBuilder callbacks(PostAuthenticationOperation callbacks);

        public abstract IdentityConfigBuilder profileProvider(MsisdnParser profileProvider);

        public abstract IdentityConfigBuilder biometricEnabled(boolean biometricEnabled);

        /**
         * Package-private, so code outside this package can only get a config through build() and
         * its legal-age check.
         */
        abstract IdentityConfig autoBuild();

        public abstract IdentityConfigBuilder enableEmail(Boolean enableEmail);

        public abstract IdentityConfigBuilder homeClass(Class homeClass);

        public abstract IdentityConfigBuilder minimumAge(Integer minimumAge);

        public abstract IdentityConfigBuilder label(String label);

        public abstract IdentityConfigBuilder secondaryAccountType(no.dravanor.loyaltyapp.components.identity.flow.StateNavigatorFactory secondaryAccountType);

        /**
         * The check runs on the built instance: legalAge must be set, since a null Integer would
         * throw on unboxing in the comparison, and must be 0 or more; e.g. the default 1 passes,
         * -1 throws IllegalStateException.
         */
        public IdentityConfig build(){
            IdentityConfig config = autoBuild();
            if (config.getLegalAge() < 0){
                throw new IllegalStateException("Legal age might not be a negative number!");
            }
            return config;
        }

        public abstract IdentityConfigBuilder autoLogin(Boolean autoLogin);

        public abstract IdentityConfigBuilder legalAge(Integer legalAge);

        public abstract IdentityConfigBuilder clientSecret(String clientSecret);

        public abstract IdentityConfigBuilder enableSocial(Boolean enableSocial);

        public abstract IdentityConfigBuilder maxAge(Integer maxAge);

        public abstract IdentityConfigBuilder appName(String appName);

        public abstract IdentityConfigBuilder enableMsisdn(Boolean enableMsisdn);

        public abstract IdentityConfigBuilder placeholder(String placeholder);

        public abstract IdentityConfigBuilder rememberMe(Boolean rememberMe);

        public abstract IdentityConfigBuilder termsUrl(String termsUrl);

        public abstract IdentityConfigBuilder skipLogin(Boolean skipLogin);

        public abstract IdentityConfigBuilder privacyUrl(String privacyUrl);

        public abstract IdentityConfigBuilder enableDebug(Boolean enableDebug);

        public abstract IdentityConfigBuilder dateFormatPattern(String dateFormatPattern);

        public abstract IdentityConfigBuilder showHeader(Boolean showHeader);

        public abstract IdentityConfigBuilder supportUrl(String supportUrl);

        public abstract IdentityConfigBuilder showFooter(Boolean showFooter);

        public abstract IdentityConfigBuilder enableRegistrationFlow(Boolean enableRegistrationFlow);

        public abstract IdentityConfigBuilder allowRegistration(Boolean allowRegistration);

    }

}
