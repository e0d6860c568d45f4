package no.dravanor.loyaltyapp.components.offers.api.rro;

/**
 * A named collection of offers with its image; the image's width is imageRatio times its height.
 */
public final class OffersCollectionRRO {
    private int id;
    private String title;
    private double imageRatio;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getImageRatio() {
        return imageRatio;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
