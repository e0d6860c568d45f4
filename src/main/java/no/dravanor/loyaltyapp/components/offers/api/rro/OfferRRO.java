package no.dravanor.loyaltyapp.components.offers.api.rro;

/**
 * One offer as the backend sends it; liked is also changed on the app's side.
 */
public class OfferRRO {
    private int id;
    private boolean liked;

    public int getId() {
        return id;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
