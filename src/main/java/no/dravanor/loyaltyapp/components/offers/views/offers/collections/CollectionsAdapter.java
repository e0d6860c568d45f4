/*
 * Shows offer collections as selectable rows and tracks at most one selected position. New
 * collection lists are converted to items and submitted to the base adapter. When the items
 * change, a selection that was requested while the list was empty is applied. Row clicks, id
 * lookups and pending selections all go through selectPosition. It refreshes the old and new rows
 * and reports to the listener only when the selected position actually changes.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers.collections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import no.dravanor.loyaltyapp.components.offers.R;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersCollectionRRO;
import no.dravanor.loyaltyapp.components.offers.tools.adapter.DiffListAdapter;

public final class CollectionsAdapter extends DiffListAdapter<CollectionItem.CollectionViewHolder, CollectionItem> {
    private final boolean allowDeselect;
    private final Context context;
    private final Function2<Integer, Integer, Unit> selectionListener;

    /**
     * Null means no row is selected.
     */
    private Integer selectedPosition;

    /**
     * Holds a requested position only while the list is empty; onItemsChanged consumes it.
     */
    private Integer pendingPosition;

    public CollectionsAdapter(Context context, boolean allowDeselect, Function2<? super Integer, ? super Integer, Unit> selectionListener) {
        this.context = context;
        this.allowDeselect = allowDeselect;
        // The cast only narrows the declared wildcard types. The listener is always called with an
        // Integer position and either an Integer id or null.
        this.selectionListener = (Function2<Integer, Integer, Unit>) selectionListener;
    }

    /**
     * Row clicks pass false, so with allowDeselect true a click on the selected row clears the
     * selection.
     */
    private final void selectAt(final int position) {
        selectPosition(position, false);
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    /**
     * A null id or an id with no match leaves the index at -1, which clears the selection.
     */
    public final void selectByItemId(final Integer id) {
        Iterator<CollectionItem> it = getItems().iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            }
            int itemId = it.next().getId();
            if (id != null && itemId == id.intValue()) {
                break;
            }
            index++;
        }
        // Passing true means a match with the current selection keeps it selected instead of
        // toggling it off.
        selectPosition(index, true);
    }

    @Override
    public void onBindViewHolder(CollectionItem.CollectionViewHolder holder, int position) {
        CollectionItem item = getItems().get(position);
        Integer num = this.selectedPosition;

        final class SelectCallback implements Function0<Unit> {
            @Override
            public Unit invoke() {
                this.select();
                return Unit.INSTANCE;
            }

            public final void select() {
                // The position captured at bind time is the one a later click selects.
                selectAt(position);
            }
        }
        holder.bind(item, num != null && num == position, new SelectCallback());
    }

    @Override
    public CollectionItem.CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_offer_collection, parent, false);

        return new CollectionItem.CollectionViewHolder(itemView);
    }

    public final void calculateDiffAsync(List<OffersCollectionRRO> newItems) {
        // The list is presized to the size of the new list.
        ArrayList<CollectionItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newItems, 10));
        for (OffersCollectionRRO rro : newItems) {
            items.add(new CollectionItem(rro));
        }
        submitItems(items);
    }

    @Override
    protected void onItemsChanged() {
        // The pending position is applied with the flag true and then cleared, so it is applied
        // only once.
        Number pending = pendingPosition;
        if (pending != null) {
            selectPosition(pending.intValue(), true);
            pendingPosition = null;
        }
    }

    private final void selectPosition(final int position, final boolean allowActionWhenNotAllowedToDeselect) {
        // Positions past the end are logged and ignored, leaving the selection as it was; -1
        // passes this check.
        if (position >= getItems().size()) {
            timber.log.Timber.d("No such position on item list (position: " + position + ", items.size: " + getItems().size());
            return;
        }
        Integer previousSelectedPosition = selectedPosition;
        // -1 always clears. When allowDeselect is true and the flag false, picking the already
        // selected position also clears it; for example, with 2 selected, selecting 2 leaves
        // nothing selected.
        boolean deselectRequested = allowDeselect && !allowActionWhenNotAllowedToDeselect ? position == -1 || (previousSelectedPosition != null && position == previousSelectedPosition.intValue()) : position == -1;

        selectedPosition = deselectRequested ? null : Integer.valueOf(position);

        // Without a change, no row is refreshed and the listener is not called; for example,
        // selecting the selected row by id.
        if (!Intrinsics.areEqual(previousSelectedPosition, selectedPosition)) {
            if (previousSelectedPosition != null) {
                notifyItemChanged(previousSelectedPosition.intValue());
            }

            Number currentlySelectedPosition = selectedPosition;
            if (currentlySelectedPosition != null) {
                notifyItemChanged(currentlySelectedPosition.intValue());
            }

            // Reports the position together with the selected collection id, or null when nothing is selected
            if (selectedPosition != null) {
                // The listener gets the requested position. When a click on row 2 deselects it,
                // the call receives 2 and a null id.
                this.selectionListener.invoke(position, getItems().get(selectedPosition).getId());
            } else {
                this.selectionListener.invoke(position, null);
            }
        }
    }

    public final void setPendingSelection(int position) {
        // With no items yet, the position is stored for onItemsChanged; otherwise it is applied at
        // once and cannot toggle off the current selection.
        if (getItems().size() == 0) {
            this.pendingPosition = position;
        } else {
            this.selectPosition(position, true);
        }
    }
}
