/*
 * Creates the app-wide identity objects from the Application: a session, a post-logout operation
 * and a Retrofit client. Each is marked Singleton, so the identity component builds it once.
 */
package no.dravanor.loyaltyapp.components.identity.di.modules;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import no.dravanor.loyaltyapp.components.identity.AuthSession;
import no.dravanor.loyaltyapp.components.identity.api.Backend;
import no.dravanor.loyaltyapp.components.identity.operation.DefaultPostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.operation.PostLogoutOperation;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * App-wide identity bindings: the session, the post-logout operation and the backend client
 * (at the backend URL setting; its callbacks run on the main thread).
 */
@Module
public class IdentityModule {
    private final Application application;

    public IdentityModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public AuthSession provideAuthSession() {
        return new AuthSession(application);
    }

    @Provides
    @Singleton
    public PostLogoutOperation providePostLogoutOperation() {
        return new DefaultPostLogoutOperation(application);
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit() {
        // Retrofit passes asynchronous call results to this executor; posting through a
        // main-looper Handler runs them on the main thread, where views may be updated.
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Reads the backend URL setting once, when this singleton is built; later changes to the
        // setting reach only clients made afterwards.
        return new Retrofit.Builder()
                .baseUrl(Backend.url(application))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
    }
}
