/*
 * Sends offer events to one Tracker, building each event's parameters from key names set once in
 * the constructor. Every event except the two like-toggle ones carries the version value 2.
 * Offer-specific events add the offer id and utm, and the collection, click, activation and filter
 * events add the tag and shop filter lists. Required arguments (the offer id, the collection id
 * for collection views, and the two lists) are null-checked before anything is tracked. Utm, and
 * the collectionId in the other events, are passed through unchecked.
 */
package app.tracking.impl;

import app.tracking.api.OfferTracking;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.TrackerParams;

public final class OfferTrackingImpl implements OfferTracking {

    @Override
    public void trackLikeDeselected() {
        // Like toggles carry no parameters at all, not even the version.
        tracker.track("offer:like_deselected");
    }

    @Override
    public void trackShared(String offerId, String utm) {
        // offerId is required and fails fast here; utm may be null and is passed to put as given.
        Intrinsics.checkParameterIsNotNull(offerId, "offerId");
        tracker.track("offer:shared", new TrackerParams()
            .put(this.offerIdKey, offerId)
            .put(this.versionKey, 2)
            .put(this.utmKey, utm)
        );
    }

    @Override
    public void trackActivateConfirm(
        String offerId,
        String collectionId,
        List<String> tags,
        List<String> shops,
        String utm
    ) {
        // Only offerId and the two lists are checked here; collectionId and utm may be null.
        Intrinsics.checkParameterIsNotNull(offerId, "offerId");
        Intrinsics.checkParameterIsNotNull(tags, "tags");
        Intrinsics.checkParameterIsNotNull(shops, "shops");
        // Uses the same six keys as click, activate and activated, so these four events share one
        // parameter layout.
        tracker.track("offer:activate_confirm", new TrackerParams()
            .put(this.offerIdKey, offerId)
            .put(this.tagsKey, tags)
            .put(this.shopsKey, shops)
            .put(this.collectionIdKey, collectionId)
            .put(this.versionKey, 2)
            .put(this.utmKey, utm)
        );
    }

    @Override
    public void trackCollectionView(
        String collectionId,
        List<String> tags,
        List<String> shops,
        String utm
    ) {
        // Here collectionId is required, unlike the click and activation events where it may be
        // null.
        Intrinsics.checkParameterIsNotNull(collectionId, "collectionId");
        Intrinsics.checkParameterIsNotNull(tags, "tags");
        Intrinsics.checkParameterIsNotNull(shops, "shops");
        tracker.track("offer_collection:view", new TrackerParams()
            .put(this.collectionIdKey, collectionId)
            .put(this.tagsKey, tags)
            .put(this.shopsKey, shops)
            .put(this.versionKey, 2)
            .put(this.utmKey, utm)
        );
    }
    @Override
    public void trackFiltersSelected(List<String> tags, List<String> shops) {
        Intrinsics.checkParameterIsNotNull(tags, "tags");
        Intrinsics.checkParameterIsNotNull(shops, "shops");
        // This event has no offer id or utm, only the filter lists and the version.
        tracker.track("offer:filters_selected", new TrackerParams()
            .put(this.tagsKey, tags)
            .put(this.shopsKey, shops)
            .put(this.versionKey, 2)
        );
    }

    @Override
    public void trackDislike(String offerId, String utm) {
        Intrinsics.checkParameterIsNotNull(offerId, "offerId");
        // Dislike, like and shared all use the same three keys: offer id, version and utm.
        tracker.track("offer:dislike", new TrackerParams()
            .put(this.offerIdKey, offerId)
            .put(this.versionKey, 2)
            .put(this.utmKey, utm)
        );
    }

    @Override
    public void trackClick(
        String offerId,
        String collectionId,
        List<String> tags,
        List<String> shops,
        String utm
    ) {
        Intrinsics.checkParameterIsNotNull(offerId, "offerId");
        Intrinsics.checkParameterIsNotNull(tags, "tags");
        Intrinsics.checkParameterIsNotNull(shops, "shops");
        tracker.track("offer:click", new TrackerParams()
            .put(this.offerIdKey, offerId)
            .put(this.tagsKey, tags)
            .put(this.shopsKey, shops)
            .put(this.collectionIdKey, collectionId)
            .put(this.versionKey, 2)
            .put(this.utmKey, utm)
        );
    }

    @Override
    public void trackLikeSelected() {
        tracker.track("offer:like_selected");
    }

    @Override
    public void trackActivate(
        String offerId,
        String collectionId,
        List<String> tags,
        List<String> shops,
        String utm
    ) {
        Intrinsics.checkParameterIsNotNull(offerId, "offerId");
        Intrinsics.checkParameterIsNotNull(tags, "tags");
        Intrinsics.checkParameterIsNotNull(shops, "shops");
        tracker.track("offer:activate", new TrackerParams()
            .put(this.offerIdKey, offerId)
            .put(this.tagsKey, tags)
            .put(this.shopsKey, shops)
            .put(this.collectionIdKey, collectionId)
            .put(this.versionKey, 2)
            .put(this.utmKey, utm)
        );
    }

    @Override
    public void trackLike(String offerId, String utm) {
        Intrinsics.checkParameterIsNotNull(offerId, "offerId");
        tracker.track("offer:like", new TrackerParams()
            .put(this.offerIdKey, offerId)
            .put(this.versionKey, 2)
            .put(this.utmKey, utm)
        );
    }

    @Override
    public void trackActivated(
        String offerId,
        String collectionId,
        List<String> tags,
        List<String> shops,
        String utm
    ) {
        Intrinsics.checkParameterIsNotNull(offerId, "offerId");
        Intrinsics.checkParameterIsNotNull(tags, "tags");
        Intrinsics.checkParameterIsNotNull(shops, "shops");
        // Same layout as activate; only the event name differs.
        tracker.track("offer:activated", new TrackerParams()
            .put(this.offerIdKey, offerId)
            .put(this.tagsKey, tags)
            .put(this.shopsKey, shops)
            .put(this.collectionIdKey, collectionId)
            .put(this.versionKey, 2)
            .put(this.utmKey, utm)
        );
    }

    private final Tracker tracker;
    /**
     * Parameter key names are assigned in the constructor and reused by every event, so the same
     * data always lands under the same key.
     */
    private final String versionKey;
    private final String tagsKey;
    private final String shopsKey;
    private final String offerIdKey;
    private final String collectionIdKey;
    private final String utmKey;

    /**
     * The key fields are set here, below the methods that read them in the source, but
     * construction finishes before any of those methods can run.
     */
    public OfferTrackingImpl(Tracker tracker) {
        Intrinsics.checkParameterIsNotNull(tracker, "tracker");
        this.tracker = tracker;
        this.versionKey = "offer_version";
        this.tagsKey = "offer_tags_filters";
        this.shopsKey = "offer_shops_filters";
        this.offerIdKey = "offer_id";
        this.collectionIdKey = "offer_collection_id";
        this.utmKey = "utm";
    }

    @Override
    public void flush() {
        tracker.flush();
    }

    @Override
    public void trackOpen() {
        // Even with no other data, the open event carries version 2 like the other offer events.
        tracker.track("offer:open", new TrackerParams()
                .put(this.versionKey, 2)
        );
    }
}
