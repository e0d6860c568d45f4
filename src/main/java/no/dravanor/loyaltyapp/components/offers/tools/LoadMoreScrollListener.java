/*
 * Runs a load-more callback once per request when a grid list is scrolled near its end. Callers
 * arm it with markLoadPending. The next scroll that shows one of the last two items disarms it and
 * posts the callback, so another page needs another markLoadPending call.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

	private final Function0<Unit> callback;
	/**
	 * While false, scrolling never triggers loading. It is cleared before the callback is posted,
	 * so repeated scroll events fire at most once per arming.
	 */
	private boolean loadPending;

	public LoadMoreScrollListener(final Function0<Unit> callback) {

		this.callback = callback;
	}

	public final void markLoadPending() {

		this.loadPending = true;
	}

	@Override
	public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {

		super.onScrolled(recyclerView, dx, dy);

		final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

		if (layoutManager == null) {
			throw new NullPointerException();
		}

		int itemCount = layoutManager.getItemCount();
		int lastVisibleItem = findLastVisibleItemPosition(layoutManager);

		// With 20 items the threshold is 18, so the callback fires once position 18 or 19 is the
		// last visible one.
		if (loadPending) {
			// Request the next batch once the last visible item is within the last two positions
			int threshold = itemCount - 2;
			if (lastVisibleItem >= threshold) {
				loadPending = false;
				// Posting defers the callback until after the current scroll handling instead of
				// running it inside onScrolled.
				recyclerView.post(new Runnable() {
					@Override
					public final void run() {
						callback.invoke();
					}
				});
			}
		}
	}

	/**
	 * Only grid and staggered grid layout managers are handled; any other manager, including a
	 * plain linear one, throws. For a staggered grid, it takes the last entry of the per-span
	 * completely visible positions, or 0 when that array is empty.
	 */
	private int findLastVisibleItemPosition(final RecyclerView.LayoutManager layoutManager) {

		if (layoutManager instanceof GridLayoutManager) {
			return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(null);
			Integer lastPosition = ArraysKt.lastOrNull(lastPositions);
			return  lastPosition != null ? lastPosition : 0;
		} else {
			throw new IllegalStateException("Given layout manager is not supported");
		}
	}
}
