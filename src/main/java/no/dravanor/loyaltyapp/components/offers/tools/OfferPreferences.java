/*
 * Keeps offer-screen settings in a private SharedPreferences file: grid size, a liked filter flag,
 * and the clicked offer events stored as one JSON string under "clicked_offers". Every write uses
 * apply, which updates the in-memory values at once and saves to disk in the background.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.CollectionsKt;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferEventRRO;

public final class OfferPreferences {

	private final SharedPreferences prefs;

	/**
	 * Subclassing TypeToken keeps the list's element type at runtime, so Gson builds OfferEventRRO
	 * objects rather than generic maps.
	 */
	private class OfferEventListTypeToken extends TypeToken<List<? extends OfferEventRRO>> {

	}

	private List<OfferEventRRO> loadOfferEvents(String key) {

		String json = prefs.getString(key, null);
		List<OfferEventRRO> list;
		// A missing key yields an immutable empty list rather than null.
		if (json == null) {
			list = CollectionsKt.emptyList();
		} else {
			Type type = new OfferEventListTypeToken().getType();
			list = new Gson().fromJson(json, type);
		}
		return list;
	}

	private void saveOfferEvents(List<OfferEventRRO> list, String key) {

		String json = new Gson().toJson(list);
		prefs.edit().putString(key, json).apply();
	}

	public void clearClickedOffers() {

		this.prefs.edit().remove("clicked_offers").apply();
	}

	public void saveGridSize(final int gridSize) {

		this.prefs.edit().putInt("grid_size", gridSize).apply();
	}

	public void addClickedOffer(OfferEventRRO clickedOfferEventRRO) {

		// The list is copied into a mutable one first because loading can return an immutable
		// empty list. Each call reads the whole list, appends and rewrites it, so duplicates are
		// kept.
		List<OfferEventRRO> list = CollectionsKt.toMutableList(this.getClickedOffers());
		list.add(clickedOfferEventRRO);
		saveOfferEvents(list, "clicked_offers");
	}

	public List<OfferEventRRO> getClickedOffers() {

		return loadOfferEvents("clicked_offers");
	}

	public int getGridSize() {

		// Returns 2 when no grid size has been saved.
		return this.prefs.getInt("grid_size", 2);
	}

	public void saveLikedFilter(final boolean likedFilter) {

		this.prefs.edit().putBoolean("liked_filter", likedFilter).apply();
	}

	public boolean getLikedFilter() {

		return this.prefs.getBoolean("liked_filter", false);
	}

	public OfferPreferences(final Context context) {

		this.prefs = context.getSharedPreferences("no.dravanor.loyaltyapp.offers", Context.MODE_PRIVATE);
	}
}
