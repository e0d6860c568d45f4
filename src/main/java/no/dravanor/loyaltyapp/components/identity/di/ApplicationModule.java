/*
 * Supplies the parking screen's component. The session and post-logout operation come from the
 * identity component that IdentityInjector caches for this Application. The member API, profile
 * refresh operation and profile update interactor are built anew on every call.
 */
package no.dravanor.loyaltyapp.components.identity.di;

import android.app.Application;

import dagger.Module;
import dagger.Provides;
import no.dravanor.loyaltyapp.components.identity.AuthSession;
import no.dravanor.loyaltyapp.components.identity.api.UserApi;
import no.dravanor.loyaltyapp.components.identity.interests.InterestsManager;
import no.dravanor.loyaltyapp.components.identity.mapper.InterestsMapper;
import no.dravanor.loyaltyapp.components.identity.operation.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.operation.ProfileRefreshOperation;
import no.dravanor.loyaltyapp.components.identity.profile.ProfileManager;
import no.dravanor.loyaltyapp.components.identity.profile.interactor.ProfileUpdateInteractor;

import org.greenrobot.eventbus.EventBus;

/**
 * App-wide bindings the parking screen takes: the session and post-logout operation of the
 * identity component, the member API at the backend URL setting, the app's event bus, and the
 * profile refresh and update.
 */
@Module
public class ApplicationModule {
    private final Application application;

    private ApplicationModule(Application application) {
        this.application = application;
    }

    public static ApplicationModule create(Application application) {
        return new ApplicationModule(application);
    }

    @Provides
    public AuthSession provideAuthSession() {
        // Delegating here keeps one session per Application across components; the parking graph
        // never makes its own.
        return IdentityInjector.getComponent(application).authSession();
    }

    @Provides
    public PostLogoutOperation providePostLogoutOperation() {
        return IdentityInjector.getComponent(application).postLogoutOperation();
    }

    @Provides
    public UserApi provideUserApi() {
        // Each call builds a new Retrofit client and reads the backend URL setting at that moment.
        return UserApi.create(application);
    }

    @Provides
    public EventBus provideEventBus() {
        // This is the process-wide default bus, so every binding here that takes an EventBus gets
        // the same instance.
        return EventBus.getDefault();
    }

    @Provides
    public ProfileRefreshOperation provideProfileRefreshOperation(UserApi userApi, AuthSession session, EventBus eventBus) {
        // Returns a ProfileManager typed as the refresh operation, with a new InterestsManager and
        // mapper each time.
        return new ProfileManager(userApi, session, new InterestsManager(eventBus, session), new InterestsMapper());
    }

    @Provides
    public ProfileUpdateInteractor provideProfileUpdateInteractor(UserApi userApi, AuthSession session, EventBus eventBus) {
        return new ProfileUpdateInteractor(userApi, session, eventBus);
    }
}
