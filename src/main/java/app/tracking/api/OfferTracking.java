/*
 * Declares the offer events: likes and dislikes, sharing, clicks, the activation steps, collection
 * views and filter selection. Every event that carries an offer id also takes a utm value. The
 * collection, click and activation events also take the active tag and shop filter lists, so each
 * of them records the filters in force when it happens.
 */
package app.tracking.api;

import java.util.List;

public interface OfferTracking extends TrackingEvents {
    void trackLikeDeselected();
    void trackShared(String offerId, String utm);
    void trackActivateConfirm(String offerId, String collectionId, List<String> activeTags, List<String> activeShops, String utm);
    void trackCollectionView(String collectionId, List<String> activeTags, List<String> activeShops, String utm);
    void trackFiltersSelected(List<String> activeTags, List<String> activeShops);
    void trackDislike(String offerId, String utm);
    void trackClick(String offerId, String collectionId, List<String> activeTags, List<String> activeShops, String utm);
    void trackLikeSelected();
    void trackActivate(String offerId, String collectionId, List<String> activeTags, List<String> activeShops, String utm);
    void trackLike(String offerId, String utm);
    void trackActivated(String offerId, String collectionId, List<String> activeTags, List<String> activeShops, String utm);
    void trackOpen();
}
