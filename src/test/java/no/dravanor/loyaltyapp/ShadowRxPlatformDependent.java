package no.dravanor.loyaltyapp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1.x's PlatformDependent does Class.forName("android.os.Build$VERSION", true, systemClassLoader);
 * under Robolectric the system class loader holds the *un-instrumented* android-all (provided scope),
 * whose Build$VERSION.<clinit> dies on a native SystemProperties call. Answer the API level directly.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatformDependent {
    @Implementation
    protected static int resolveAndroidApiVersion() {
        return android.os.Build.VERSION.SDK_INT; // sandbox (instrumented) Build
    }
}
