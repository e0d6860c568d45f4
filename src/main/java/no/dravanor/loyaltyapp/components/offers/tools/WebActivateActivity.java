package no.dravanor.loyaltyapp.components.offers.tools;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.tracking.impl.OfferTrackingImpl;
import no.dravanor.loyaltyapp.components.identity.api.Backend;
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

    // Events go to the DMP collector beside the backend (the "backend_url" setting).
    private OfferAnalytics createAnalytics() {
        Tracker tracker = new Tracker(new OkHttpClient(), Backend.url(this) + "dmp/events");
        return new OfferAnalytics(new OfferTrackingImpl(tracker), new FiltersManager());
    }
}
