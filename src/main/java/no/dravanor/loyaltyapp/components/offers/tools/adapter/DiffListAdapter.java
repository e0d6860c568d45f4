package no.dravanor.loyaltyapp.components.offers.tools.adapter;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of ListItems. submitItems works out the change on a background thread, then
 * on the main thread swaps the list in, dispatches the change and calls onItemsChanged. Only the
 * latest submission is applied.
 */
public abstract class DiffListAdapter<VH extends RecyclerView.ViewHolder, I extends ListItem> extends RecyclerView.Adapter<VH> {
    private final ArrayList<I> items = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int submissions;

    public ArrayList<I> getItems() {
        return items;
    }

    public void submitItems(final List<I> newItems) {
        final List<I> oldItems = new ArrayList<>(items);
        final int submission = ++submissions;
        new Thread(() -> {
            DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ItemsCallback(oldItems, newItems));
            mainHandler.post(() -> {
                if (submission != submissions) {
                    return;
                }
                items.clear();
                items.addAll(newItems);
                diff.dispatchUpdatesTo(this);
                onItemsChanged();
            });
        }).start();
    }

    /** Called on the main thread after submitted items are in place. */
    protected void onItemsChanged() {
    }

    private static final class ItemsCallback extends DiffUtil.Callback {
        private final List<? extends ListItem> oldItems;
        private final List<? extends ListItem> newItems;

        ItemsCallback(List<? extends ListItem> oldItems, List<? extends ListItem> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            return oldItems.get(oldPosition).id == newItems.get(newPosition).id;
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            return oldItems.get(oldPosition).equals(newItems.get(newPosition));
        }
    }
}
