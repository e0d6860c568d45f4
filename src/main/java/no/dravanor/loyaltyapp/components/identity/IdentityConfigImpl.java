/*
 * Holds the identity settings as a value object. The nested Builder's setters each store one
 * argument and return the builder, and autoBuild() passes the builder to the private constructor,
 * which copies all forty-three fields into final fields that the getters return unchanged.
 * Settings never given come back as null, except biometricEnabled, a primitive that comes back
 * false. getStartState() is the only getter without a field. Object references, the tags list and
 * the OkHttpClient among them, are shared with whoever passed them in, not copied.
 */
package no.dravanor.loyaltyapp.components.identity;

import java.util.List;
import java.util.Locale;

import no.dravanor.loyaltyapp.components.identity.account.CredentialsLoader;
import no.dravanor.loyaltyapp.components.identity.flow.StateNavigatorFactory;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.QrCodeProvider;
import no.dravanor.loyaltyapp.components.identity.operation.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.operation.ProfileRefreshOperation;
import no.dravanor.loyaltyapp.components.identity.phone.MsisdnParser;
import app.tracking.api.AccountTracking;
import shared.lib.common.core.ui.util.actions.NavigationDelegateFactory;

/**
 * The identity config as a plain value: each property holds what its Builder was given.
 */
final class IdentityConfigImpl extends IdentityConfig {
    /**
     * Fields mirror the Builder's one for one and are final, so a built config never changes which
     * objects it refers to, though those objects may still change.
     */
    private final IntentHook intentProcessor;
    /**
     * Any PostAuthenticationOperation fits here, DefaultCallbacks among them, since it implements
     * that interface.
     */
    private final PostAuthenticationOperation callbacks;
    /**
     * Holds a PostLogoutOperation; it is only stored and returned, never invoked by this class.
     */
    private final PostLogoutOperation strategy;
    private final String clientId;
    /**
     * Boxed Integer, so an unset request code is null rather than zero; unboxing that null to int
     * throws NullPointerException.
     */
    private final Integer requestCode;
    /**
     * This and the other Boolean flags are boxed and so have three states: true, false, or null
     * when never set.
     */
    private final Boolean allowSkip;
    /**
     * minimumAge, maxAge and legalAge are set independently and never compared here, so minimumAge
     * 18 with maxAge 16 still builds.
     */
    private final Integer minimumAge;
    private final ProfileRefreshOperation phoneInputMode;
    /**
     * Raw Class, as is homeClass: any Class object is accepted and its kind is not checked.
     */
    private final Class loginClass;
    private final Boolean enableEmail;
    private final Boolean enableMsisdn;
    private final Boolean enableSocial;
    private final String label;
    private final String clientSecret;
    private final String appName;
    private final StateNavigatorFactory secondaryAccountType;
    private final String placeholder;
    /**
     * The account-event tracker; the config only passes it on through getNetworkConfig() and calls
     * none of its methods.
     */
    private final AccountTracking networkConfig;
    /**
     * The three URL settings are plain Strings with no parsing, so a malformed one is accepted
     * here.
     */
    private final String termsUrl;
    private final String privacyUrl;
    private final String supportUrl;
    /**
     * No default is filled in; an unset locale is null, not Locale.getDefault().
     */
    private final Locale locale;
    private final Integer maxAge;
    private final Boolean showHeader;
    /**
     * Kept as raw pattern text and not compiled here, so an invalid pattern is only noticed where
     * a formatter is built from it.
     */
    private final String dateFormatPattern;
    /**
     * The same List object the builder was given; see the constructor.
     */
    private final List<String> tags;
    private final Boolean showFooter;
    private final Boolean enableRegistrationFlow;
    private final Boolean allowRegistration;
    private final Boolean skipLogin;
    private final Boolean enableDebug;
    private final Class homeClass;
    private final StateNavigatorFactory defaultAccountType;
    private final Integer legalAge;
    /**
     * LoginMethod declares only Msisdn, so this is either Msisdn or null.
     */
    private final LoginMethod loginType;
    private final Boolean rememberMe;
    /**
     * Like the other collaborators, only stored: the config never calls this factory.
     */
    private final NavigationDelegateFactory navigationConfig;
    private final QrCodeProvider qrCodeProvider;
    private final MsisdnParser profileProvider;
    private final CredentialsLoader credentialsLoader;
    /**
     * Shares the given OkHttpClient; every user of the config gets that one instance with its
     * connection pool.
     */
    private final okhttp3.OkHttpClient httpClient;
    private final Boolean autoLogin;
    /**
     * The only primitive field: it is false when biometricEnabled(...) was never called and can
     * never be null.
     */
    private final boolean biometricEnabled;

    /**
     * Private, so instances exist only through Builder.autoBuild(); the nested Builder's private
     * fields are readable here because both sit in one top-level class.
     */
    private IdentityConfigImpl(Builder builder) {
        // Plain copies with no checks, defaults or validation: whatever the builder holds at
        // autoBuild() time, nulls included, becomes the config.
        intentProcessor = builder.intentProcessor;
        callbacks = builder.callbacks;
        strategy = builder.strategy;
        clientId = builder.clientId;
        requestCode = builder.requestCode;
        allowSkip = builder.allowSkip;
        minimumAge = builder.minimumAge;
        phoneInputMode = builder.phoneInputMode;
        loginClass = builder.loginClass;
        enableEmail = builder.enableEmail;
        enableMsisdn = builder.enableMsisdn;
        enableSocial = builder.enableSocial;
        label = builder.label;
        clientSecret = builder.clientSecret;
        appName = builder.appName;
        secondaryAccountType = builder.secondaryAccountType;
        placeholder = builder.placeholder;
        networkConfig = builder.networkConfig;
        termsUrl = builder.termsUrl;
        privacyUrl = builder.privacyUrl;
        supportUrl = builder.supportUrl;
        locale = builder.locale;
        maxAge = builder.maxAge;
        showHeader = builder.showHeader;
        dateFormatPattern = builder.dateFormatPattern;
        // Assigns the reference: if the caller later adds a tag to the list it passed, getTags()
        // shows the new tag.
        tags = builder.tags;
        showFooter = builder.showFooter;
        enableRegistrationFlow = builder.enableRegistrationFlow;
        allowRegistration = builder.allowRegistration;
        skipLogin = builder.skipLogin;
        enableDebug = builder.enableDebug;
        homeClass = builder.homeClass;
        defaultAccountType = builder.defaultAccountType;
        legalAge = builder.legalAge;
        loginType = builder.loginType;
        rememberMe = builder.rememberMe;
        navigationConfig = builder.navigationConfig;
        qrCodeProvider = builder.qrCodeProvider;
        profileProvider = builder.profileProvider;
        credentialsLoader = builder.credentialsLoader;
        httpClient = builder.httpClient;
        autoLogin = builder.autoLogin;
        biometricEnabled = builder.biometricEnabled;
    }

    /**
     * From here each getter returns its field as stored, null for any object setting the builder
     * never received.
     */
    @Override
    public IntentHook getIntentProcessor() {
        return intentProcessor;
    }

    @Override
    public PostAuthenticationOperation getCallbacks() {
        return callbacks;
    }

    @Override
    public PostLogoutOperation getStrategy() {
        return strategy;
    }

    @Override
    public String getClientId() {
        return clientId;
    }

    @Override
    public Integer getRequestCode() {
        return requestCode;
    }

    @Override
    public Boolean getAllowSkip() {
        return allowSkip;
    }

    @Override
    public Integer getMinimumAge() {
        return minimumAge;
    }

    @Override
    public ProfileRefreshOperation getPhoneInputMode() {
        return phoneInputMode;
    }

    @Override
    public StartState getStartState() {
        // The builder takes no start state, so none is ever configured.
        return null;
    }

    @Override
    public Class getLoginClass() {
        return loginClass;
    }

    @Override
    public Boolean getEnableEmail() {
        return enableEmail;
    }

    @Override
    public Boolean getEnableMsisdn() {
        return enableMsisdn;
    }

    @Override
    public Boolean getEnableSocial() {
        return enableSocial;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getClientSecret() {
        return clientSecret;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public StateNavigatorFactory getSecondaryAccountType() {
        return secondaryAccountType;
    }

    @Override
    public String getPlaceholder() {
        return placeholder;
    }

    @Override
    public AccountTracking getNetworkConfig() {
        return networkConfig;
    }

    @Override
    public String getTermsUrl() {
        return termsUrl;
    }

    @Override
    public String getPrivacyUrl() {
        return privacyUrl;
    }

    @Override
    public String getSupportUrl() {
        return supportUrl;
    }

    @Override
    public Locale getLocale() {
        return locale;
    }

    @Override
    public Integer getMaxAge() {
        return maxAge;
    }

    @Override
    public Boolean getShowHeader() {
        return showHeader;
    }

    @Override
    public String getDateFormatPattern() {
        return dateFormatPattern;
    }

    /**
     * Returns the stored list itself, not a copy; a change made through it is seen by every later
     * caller.
     */
    @Override
    public List<String> getTags() {
        return tags;
    }

    @Override
    public Boolean getShowFooter() {
        return showFooter;
    }

    @Override
    public Boolean getEnableRegistrationFlow() {
        return enableRegistrationFlow;
    }

    @Override
    public Boolean getAllowRegistration() {
        return allowRegistration;
    }

    @Override
    public Boolean getSkipLogin() {
        return skipLogin;
    }

    @Override
    public Boolean getEnableDebug() {
        return enableDebug;
    }

    @Override
    public Class getHomeClass() {
        return homeClass;
    }

    @Override
    public StateNavigatorFactory getDefaultAccountType() {
        return defaultAccountType;
    }

    @Override
    public Integer getLegalAge() {
        return legalAge;
    }

    @Override
    public LoginMethod getLoginType() {
        return loginType;
    }

    @Override
    public Boolean getRememberMe() {
        return rememberMe;
    }

    @Override
    public NavigationDelegateFactory getNavigationConfig() {
        return navigationConfig;
    }

    @Override
    public QrCodeProvider getQrCodeProvider() {
        return qrCodeProvider;
    }

    @Override
    public MsisdnParser getProfileProvider() {
        return profileProvider;
    }

    @Override
    public CredentialsLoader getCredentialsLoader() {
        return credentialsLoader;
    }

    /**
     * The same client instance on every call, exactly as given to the builder, and null when none
     * was given.
     */
    @Override
    public okhttp3.OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Boxed: null here means autoLogin(...) was never called, which a caller must tell apart from
     * false.
     */
    @Override
    public Boolean getAutoLogin() {
        return autoLogin;
    }

    /**
     * Primitive return, so callers need no null check, unlike the Boolean getters above.
     */
    @Override
    public boolean isBiometricEnabled() {
        return biometricEnabled;
    }

    /**
     * Mutable and reusable: each setter overwrites its field and returns this builder for
     * chaining, and each autoBuild() snapshots the current values into a fresh config.
     */
    static final class Builder extends IdentityConfigBuilder {
        /**
         * Defaults are the language's own: null for every object field, false for
         * biometricEnabled.
         */
        private IntentHook intentProcessor;
        private PostAuthenticationOperation callbacks;
        private PostLogoutOperation strategy;
        private String clientId;
        private Integer requestCode;
        private Boolean allowSkip;
        private Integer minimumAge;
        private ProfileRefreshOperation phoneInputMode;
        private Class loginClass;
        private Boolean enableEmail;
        private Boolean enableMsisdn;
        private Boolean enableSocial;
        private String label;
        private String clientSecret;
        private String appName;
        private StateNavigatorFactory secondaryAccountType;
        private String placeholder;
        private AccountTracking networkConfig;
        private String termsUrl;
        private String privacyUrl;
        private String supportUrl;
        private Locale locale;
        private Integer maxAge;
        private Boolean showHeader;
        private String dateFormatPattern;
        private List<String> tags;
        private Boolean showFooter;
        private Boolean enableRegistrationFlow;
        private Boolean allowRegistration;
        private Boolean skipLogin;
        private Boolean enableDebug;
        private Class homeClass;
        private StateNavigatorFactory defaultAccountType;
        private Integer legalAge;
        private LoginMethod loginType;
        private Boolean rememberMe;
        private NavigationDelegateFactory navigationConfig;
        private QrCodeProvider qrCodeProvider;
        private MsisdnParser profileProvider;
        private CredentialsLoader credentialsLoader;
        private okhttp3.OkHttpClient httpClient;
        private Boolean autoLogin;
        private boolean biometricEnabled;

        /**
         * Package-private, so only code in this package can build through it; the result is typed
         * as the base IdentityConfig.
         */
        @Override
        IdentityConfig autoBuild() {
            // A new instance per call. Example: allowSkip(true), autoBuild(), allowSkip(false),
            // autoBuild() gives two configs, the first still true, because the constructor copied
            // the value rather than keeping a link to the builder.
            return new IdentityConfigImpl(this);
        }

        /**
         * Setters return the base IdentityConfigBuilder type, so a chain continues through the
         * methods that base class declares.
         */
        @Override
        public IdentityConfigBuilder intentProcessor(IntentHook intentProcessor) {
            // Last write wins, and null is stored as given, which clears an earlier value.
            this.intentProcessor = intentProcessor;
            return this;
        }

        @Override
        public IdentityConfigBuilder callbacks(PostAuthenticationOperation callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        @Override
        public IdentityConfigBuilder strategy(PostLogoutOperation strategy) {
            this.strategy = strategy;
            return this;
        }

        @Override
        public IdentityConfigBuilder clientId(String clientId) {
            // Stored as is; an empty or null client id is not rejected.
            this.clientId = clientId;
            return this;
        }

        @Override
        public IdentityConfigBuilder requestCode(Integer requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        @Override
        public IdentityConfigBuilder allowSkip(Boolean allowSkip) {
            // Example: allowSkip(true).allowSkip(null) leaves null, so getAllowSkip() on the built
            // config returns null, not true.
            this.allowSkip = allowSkip;
            return this;
        }

        @Override
        public IdentityConfigBuilder minimumAge(Integer minimumAge) {
            // Any Integer is taken, negative ones and null included.
            this.minimumAge = minimumAge;
            return this;
        }

        @Override
        public IdentityConfigBuilder phoneInputMode(ProfileRefreshOperation phoneInputMode) {
            this.phoneInputMode = phoneInputMode;
            return this;
        }

        @Override
        public IdentityConfigBuilder loginClass(Class loginClass) {
            this.loginClass = loginClass;
            return this;
        }

        @Override
        public IdentityConfigBuilder enableEmail(Boolean enableEmail) {
            this.enableEmail = enableEmail;
            return this;
        }

        @Override
        public IdentityConfigBuilder enableMsisdn(Boolean enableMsisdn) {
            this.enableMsisdn = enableMsisdn;
            return this;
        }

        @Override
        public IdentityConfigBuilder enableSocial(Boolean enableSocial) {
            this.enableSocial = enableSocial;
            return this;
        }

        @Override
        public IdentityConfigBuilder label(String label) {
            this.label = label;
            return this;
        }

        @Override
        public IdentityConfigBuilder clientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
            return this;
        }

        @Override
        public IdentityConfigBuilder appName(String appName) {
            this.appName = appName;
            return this;
        }

        @Override
        public IdentityConfigBuilder secondaryAccountType(StateNavigatorFactory secondaryAccountType) {
            this.secondaryAccountType = secondaryAccountType;
            return this;
        }

        @Override
        public IdentityConfigBuilder placeholder(String placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        @Override
        public IdentityConfigBuilder networkConfig(AccountTracking networkConfig) {
            this.networkConfig = networkConfig;
            return this;
        }

        @Override
        public IdentityConfigBuilder termsUrl(String termsUrl) {
            this.termsUrl = termsUrl;
            return this;
        }

        @Override
        public IdentityConfigBuilder privacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
            return this;
        }

        @Override
        public IdentityConfigBuilder supportUrl(String supportUrl) {
            this.supportUrl = supportUrl;
            return this;
        }

        @Override
        public IdentityConfigBuilder locale(Locale locale) {
            this.locale = locale;
            return this;
        }

        @Override
        public IdentityConfigBuilder maxAge(Integer maxAge) {
            this.maxAge = maxAge;
            return this;
        }

        @Override
        public IdentityConfigBuilder showHeader(Boolean showHeader) {
            this.showHeader = showHeader;
            return this;
        }

        /**
         * The pattern text is not checked here; an invalid one builds without error.
         */
        @Override
        public IdentityConfigBuilder dateFormatPattern(String dateFormatPattern) {
            this.dateFormatPattern = dateFormatPattern;
            return this;
        }

        @Override
        public IdentityConfigBuilder tags(List<String> tags) {
            // Keeps the caller's list, not a copy: adding to it after autoBuild() still changes
            // the built config's tags.
            this.tags = tags;
            return this;
        }

        @Override
        public IdentityConfigBuilder showFooter(Boolean showFooter) {
            this.showFooter = showFooter;
            return this;
        }

        @Override
        public IdentityConfigBuilder enableRegistrationFlow(Boolean enableRegistrationFlow) {
            this.enableRegistrationFlow = enableRegistrationFlow;
            return this;
        }

        @Override
        public IdentityConfigBuilder allowRegistration(Boolean allowRegistration) {
            this.allowRegistration = allowRegistration;
            return this;
        }

        @Override
        public IdentityConfigBuilder skipLogin(Boolean skipLogin) {
            this.skipLogin = skipLogin;
            return this;
        }

        @Override
        public IdentityConfigBuilder enableDebug(Boolean enableDebug) {
            this.enableDebug = enableDebug;
            return this;
        }

        @Override
        public IdentityConfigBuilder homeClass(Class homeClass) {
            this.homeClass = homeClass;
            return this;
        }

        @Override
        public IdentityConfigBuilder defaultAccountType(StateNavigatorFactory defaultAccountType) {
            this.defaultAccountType = defaultAccountType;
            return this;
        }

        @Override
        public IdentityConfigBuilder legalAge(Integer legalAge) {
            this.legalAge = legalAge;
            return this;
        }

        /**
         * Only LoginMethod.Msisdn or null can be passed, as the enum has no other constant.
         */
        @Override
        public IdentityConfigBuilder loginType(LoginMethod loginType) {
            this.loginType = loginType;
            return this;
        }

        @Override
        public IdentityConfigBuilder rememberMe(Boolean rememberMe) {
            this.rememberMe = rememberMe;
            return this;
        }

        @Override
        public IdentityConfigBuilder navigationConfig(NavigationDelegateFactory navigationConfig) {
            this.navigationConfig = navigationConfig;
            return this;
        }

        @Override
        public IdentityConfigBuilder qrCodeProvider(QrCodeProvider qrCodeProvider) {
            this.qrCodeProvider = qrCodeProvider;
            return this;
        }

        @Override
        public IdentityConfigBuilder profileProvider(MsisdnParser profileProvider) {
            this.profileProvider = profileProvider;
            return this;
        }

        @Override
        public IdentityConfigBuilder credentialsLoader(CredentialsLoader credentialsLoader) {
            this.credentialsLoader = credentialsLoader;
            return this;
        }

        @Override
        public IdentityConfigBuilder httpClient(okhttp3.OkHttpClient httpClient) {
            // One client instance is stored and handed to every reader of the built config.
            this.httpClient = httpClient;
            return this;
        }

        @Override
        public IdentityConfigBuilder autoLogin(Boolean autoLogin) {
            // Boxed Boolean, so passing null is allowed and builds a config whose getAutoLogin()
            // returns null.
            this.autoLogin = autoLogin;
            return this;
        }

        /**
         * Takes a primitive, so null can't be passed, unlike the Boolean setters; calling it with
         * false is the same as never calling it.
         */
        @Override
        public IdentityConfigBuilder biometricEnabled(boolean biometricEnabled) {
            // Overwrites the field; the last call before autoBuild() decides the value.
            this.biometricEnabled = biometricEnabled;
            return this;
        }
    }
}
