package no.dravanor.loyaltyapp.components.offers.tools;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.tracking.impl.OfferTrackingImpl;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FiltersManager;
import okhttp3.OkHttpClient;

/**
 * Screen an offer is activated on; its analytics are injected through
 * WebActivateActivity_MembersInjector when it is created.
 */
public final class WebActivateActivity extends AppCompatActivity {
    OfferAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WebActivateActivity_MembersInjector.create(this::createAnalytics).injectMembers(this);
        super.onCreate(savedInstanceState);
    }

    // Events go to the DMP collector of the backend: the "backend_url" setting, else the default
    // in res/values/settings.xml.
    private OfferAnalytics createAnalytics() {
        String backendUrl = getSharedPreferences("settings", MODE_PRIVATE)
                .getString("backend_url", getString(no.dravanor.loyaltyapp.R.string.backend_url));
        Tracker tracker = new Tracker(new OkHttpClient(), backendUrl + "dmp/events");
        return new OfferAnalytics(new OfferTrackingImpl(tracker), new FiltersManager());
    }
}
