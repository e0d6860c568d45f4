/*
 * Represents one offer collection as an immutable list item and binds it to a row view. The item
 * is built from the collection response, and its value-based equals and hashCode let the list
 * diffing tell changed rows from unchanged ones. The nested view holder derives the row width from
 * the image ratio, fills in the title and image, and toggles the selection overlay. Child views
 * are looked up through a per-holder cache keyed by view id.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers.collections;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlinx.android.extensions.LayoutContainer;

import no.dravanor.loyaltyapp.components.offers.R;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersCollectionRRO;
import no.dravanor.loyaltyapp.components.offers.tools.adapter.ListItem;

public final class CollectionItem extends ListItem {
    private final int collectionId;
    private final String title;
    private final double imageRatio;
    private final String imageUrl;

    public CollectionItem(int collectionId, String title, double imageRatio, String imageUrl) {
        super(collectionId);

        this.collectionId = collectionId;
        this.title = title;
        this.imageRatio = imageRatio;
        this.imageUrl = imageUrl;
    }

    public CollectionItem(OffersCollectionRRO rro) {
        // A null title becomes an empty string, so the title is never null. The image URL is
        // passed on unchanged and may be null.
        this(rro.getId(), rro.getTitle() == null ? "" : rro.getTitle(), rro.getImageRatio(), rro.getImageUrl());
    }

    public final int getId() {
        return collectionId;
    }

    public final double getImageRatio() {
        return imageRatio;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CollectionItem) {
                CollectionItem collectionItem = (CollectionItem) other;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This
                // matches the doubleToLongBits value that hashCode uses, so equal items always
                // hash alike.
                if ((this.collectionId == collectionItem.collectionId) && Intrinsics.areEqual(this.title, collectionItem.title) && Double.compare(this.imageRatio, collectionItem.imageRatio) == 0 && Intrinsics.areEqual(this.imageUrl, collectionItem.imageUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a multiplier of 31, and a null string contributes 0. The
        // double is reduced to an int by XOR-ing the high and low 32 bits of its bit pattern.
        int hashCode = collectionId * 31;
        String str = title;
        int hash = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        long doubleToLongBits = Double.doubleToLongBits(imageRatio);

        String str2 = imageUrl;
        return ((hash + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31) + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CollectionItem(id=" + collectionId + ", title=" + title + ", imageRatio=" + imageRatio + ", imageUrl=" + imageUrl + ")";
    }

    public static final class CollectionViewHolder extends RecyclerView.ViewHolder implements LayoutContainer {
        /**
         * Created lazily on the first findView call.
         */
        private HashMap viewCache;
        private final View containerView;

        public CollectionViewHolder(View view) {
            super(view);
            containerView = view;
        }

        // Width follows the fixed height scaled by the collection's image ratio
        private final void applyImageRatio(CollectionItem item) {
            // The layout's height must be a fixed pixel size. For example, a height of 200 and a
            // ratio of 1.5 give 300.0, which rounds to a width of 300.
            double ratio = getContainerView().getLayoutParams().height * item.getImageRatio();

            getContainerView().getLayoutParams().width = MathKt.roundToInt(ratio);
        }

        private final void applySelection(boolean selection) {
            // When selected, the overlay is removed and "see all" is hidden but keeps its space.
            if (selection) {
                View vSelectionOverlay = findView(R.id.v_selection_overlay);
                vSelectionOverlay.setVisibility(View.GONE);

                TextView tvSeeAll = (TextView) findView(R.id.tv_see_all);
                tvSeeAll.setVisibility(View.INVISIBLE);
            } else {
                View vSelectionOverlay = findView(R.id.v_selection_overlay);
                vSelectionOverlay.setVisibility(View.VISIBLE);

                TextView tvSeeAll = (TextView) findView(R.id.tv_see_all);
                tvSeeAll.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public View getContainerView() {
            return containerView;
        }

        public final void bind(CollectionItem item, boolean selected, Function0<Unit> onClickListener) {
            applyImageRatio(item);

            // A new listener is installed on every bind, replacing the one from the item this
            // recycled view showed before.
            getContainerView().setOnClickListener(new CollectionClickListener(onClickListener));

            TextView tvTitle = (TextView) findView(R.id.tv_title);
            tvTitle.setText(item.getTitle());

            // The placeholder is shown until Picasso delivers the image, or if the load fails.
            Picasso.with(getContainerView().getContext())
                    .load(item.getImageUrl())
                    .placeholder(R.drawable.ic_offers_placeholder)
                    .into((ImageView) findView(R.id.iv_offer_image));

            // Selection is applied last, so it reflects the current bind even when the view is
            // recycled.
            applySelection(selected);
        }

        // Looks up child views once and caches them by id
        public View findView(int viewId) {
            if (viewCache == null) {
                viewCache = new HashMap();
            }
            View view = (View) viewCache.get(Integer.valueOf(viewId));
            // The result of findViewById is cached even when it is null. A null entry is treated
            // as a miss, so the lookup is repeated on the next call.
            if (view == null) {
                View container = getContainerView();
                // Without a container the lookup returns null and nothing is cached.
                if (container == null) {
                    return null;
                }
                view = container.findViewById(viewId);
                viewCache.put(Integer.valueOf(viewId), view);
            }
            return view;
        }
    }

}
