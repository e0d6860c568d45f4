/*
 * Turns offer-screen events into calls on an OfferTracking instance and adds the current filter
 * selection read from a FiltersManager. Integer ids and page numbers are sent as strings. Tag and
 * shop filters are read at the moment of each call, not cached. Each method forwards to one fixed
 * tracking method, named in its comment below, and several pass null as the final argument.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import app.tracking.api.OfferTracking;
import java.util.List;
import kotlin.collections.CollectionsKt;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FilterType;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FiltersManager;

/**
 * Tracks analytics attached to the offers flow
 *
 */
public final class OfferAnalytics {

	private final OfferTracking analytics;
	private final FiltersManager filtersManager;

	public OfferAnalytics(final OfferTracking analytics, final FiltersManager filtersManager) {

		this.analytics = analytics;
		this.filtersManager = filtersManager;
	}

	/**
	 * Delegates to the tracker's flush with no extra state.
	 */
	public final void flush() {

		this.analytics.flush();
	}

	public final void trackFiltersOpened() {

		this.analytics.trackOpen();
	}

	public final void trackFiltersApplied() {

		// A null filter list is replaced by an empty list so the tracker always receives lists.
		// The same substitution repeats in every method that reads filters.
		List<String> tags = filtersManager.getFilters(FilterType.TAGS);
		List<String> shops = filtersManager.getFilters(FilterType.SHOPS);
		this.analytics.trackFiltersSelected(
						tags != null
										? tags
										: CollectionsKt.<String>emptyList(),
						shops != null
										? shops
										: CollectionsKt.<String>emptyList());
	}

	/**
	 * Forwards to trackLikeSelected with no arguments.
	 */
	public final void trackFiltersReset() {

		this.analytics.trackLikeSelected();
	}

	/**
	 * Forwards to trackLikeDeselected with no arguments.
	 */
	public final void trackBrowsingEnded() {

		this.analytics.trackLikeDeselected();
	}

	/**
	 * Calls trackDislike with the id as text, so 42 becomes "42", and null as the second argument.
	 */
	public final void trackOfferOpened(int offerId) {

		this.analytics.trackDislike(String.valueOf(offerId), null);
	}

	/**
	 * The offer id arrives already as a string. The filters manager's current page and both filter
	 * lists are added before calling trackClick.
	 */
	public final void trackOfferClick(String offerId) {

		String currentPage = String.valueOf(filtersManager.getCurrentPage());
		List<String> tags = filtersManager.getFilters(FilterType.TAGS);
		List<String> shops = filtersManager.getFilters(FilterType.SHOPS);
		this.analytics.trackClick(
						offerId,
						currentPage,
						tags != null
										? tags
										: CollectionsKt.<String>emptyList(),
						shops != null
										? shops
										: CollectionsKt.<String>emptyList(),
						null);
	}

	/**
	 * Calls trackShared with the id as text and null.
	 */
	public final void trackOfferShared(int offerId) {

		this.analytics.trackShared(String.valueOf(offerId), null);
	}

	/**
	 * Calls trackLike with the id as text and null.
	 */
	public final void trackOfferFavourited(int offerId) {

		this.analytics.trackLike(String.valueOf(offerId), null);
	}

	/**
	 * Calls trackActivate with both the given page and the manager's current page. For example,
	 * trackPageLoad(3) sends "3" alongside whatever page the manager holds at that moment.
	 */
	public final void trackPageLoad(int page) {

		String pageValue = String.valueOf(page);
		String currentPage = String.valueOf(filtersManager.getCurrentPage());
		List<String> tags = filtersManager.getFilters(FilterType.TAGS);
		List<String> shops = filtersManager.getFilters(FilterType.SHOPS);
		this.analytics.trackActivate(
						pageValue,
						currentPage,
						tags != null
										? tags
										: CollectionsKt.<String>emptyList(),
						shops != null
										? shops
										: CollectionsKt.<String>emptyList(),
						null);
	}

	/**
	 * Calls trackCollectionView with the category id as text and the filters, but no page.
	 */
	public final void trackCategoryView(int categoryId) {

		String category = String.valueOf(categoryId);
		List<String> tags = filtersManager.getFilters(FilterType.TAGS);
		List<String> shops = filtersManager.getFilters(FilterType.SHOPS);
		this.analytics.trackCollectionView(
						category,
						tags != null
										? tags
										: CollectionsKt.<String>emptyList(),
						shops != null
										? shops
										: CollectionsKt.<String>emptyList(),
						null);
	}

	/**
	 * Calls trackActivateConfirm with the offer id, current page and filters.
	 */
	public final void trackFilteredView(int offerId) {

		String offer = String.valueOf(offerId);
		String currentPage = String.valueOf(filtersManager.getCurrentPage());
		List<String> tags = filtersManager.getFilters(FilterType.TAGS);
		List<String> shops = filtersManager.getFilters(FilterType.SHOPS);
		this.analytics.trackActivateConfirm(
						offer,
						currentPage,
						tags != null
										? tags
										: CollectionsKt.<String>emptyList(),
						shops != null
										? shops
										: CollectionsKt.<String>emptyList(),
						null);
	}

	/**
	 * Calls trackActivated with the same argument shape as trackFilteredView.
	 */
	public final void trackOfferImpression(int id) {

		String offer = String.valueOf(id);
		String currentPage = String.valueOf(filtersManager.getCurrentPage());
		List<String> tags = filtersManager.getFilters(FilterType.TAGS);
		List<String> shops = filtersManager.getFilters(FilterType.SHOPS);
		this.analytics.trackActivated(
						offer,
						currentPage,
						tags != null
										? tags
										: CollectionsKt.<String>emptyList(),
						shops != null
										? shops
										: CollectionsKt.<String>emptyList(),
						null);
	}
}
