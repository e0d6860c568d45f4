/*
 * Holds the available and selected interest lists in memory, writes each to AuthSession and
 * announces them on the EventBus. Loading takes the interest options from the member schema and
 * maps them. It picks the selection from the user profile, keeps the existing selection, or, on
 * update, matches the given interests against the available list. Every path ends in
 * applyAvailable followed by applySelected, or in applySelected alone, so storage and events
 * follow each in-memory change. The available list is sorted in place and sent as a sticky event,
 * while selection changes go out as ordinary events.
 */
package no.dravanor.loyaltyapp.components.identity.interests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import no.dravanor.loyaltyapp.components.identity.AuthSession;
import no.dravanor.loyaltyapp.components.identity.api.rro.ProfileInterests;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserProfileRRO;
import no.dravanor.loyaltyapp.components.identity.api.rro.member_schema.MemberSchemaRRO;
import no.dravanor.loyaltyapp.components.identity.api.rro.member_schema.ProfileProperties;
import no.dravanor.loyaltyapp.components.identity.mapper.InterestsMapper;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the available and the selected interests, saves both in {@link AuthSession}
 * and publishes an event whenever either of them changes.
 */

public class InterestsManager implements InterestsStore {
    private EventBus eventBus;
    private AuthSession storage;

    /**
     * Both start empty and are replaced, not copied, by whatever lists the load and update paths
     * pass in; the getters return these same instances.
     */
    private List<Interest> availableInterests = new ArrayList<>();
    private List<Interest> selectedInterests = new ArrayList<>();

    public InterestsManager(EventBus eventBus, AuthSession storage) {
        this.eventBus = eventBus;
        this.storage = storage;
    }

    @Override
    public List<Interest>
    getAvailableInterests() {
        return availableInterests;
    }

    private void
    applyAvailable(List<Interest> availableInterests) {
        // Sorts the caller's list in place, so the stored list, the event and any reference the
        // caller still holds all share the sorted order.
        Collections.sort(availableInterests, InterestsComparator.getInstance());

        storage.saveAvailableInterests(availableInterests);
        this.availableInterests = availableInterests;

        // Sticky, so a subscriber that registers after loading still receives the last available
        // list; the event holds a reference to this same list.
        eventBus.postSticky(new InterestsLoadedEvent(this.availableInterests));
    }

    @Override
    public void
    setInterests(List<Interest> availableInterests, List<Interest> selectedInterests) {
        // Available goes first, so InterestsLoadedEvent is posted before InterestsChangedEvent.
        applyAvailable(availableInterests);
        applySelected(selectedInterests);
    }

    private void
    applySelected(List<Interest> selectedInterests) {
        this.selectedInterests = selectedInterests;

        storage.saveSelectedInterests(selectedInterests);
        // Not sticky, so only subscribers registered at this moment see it; the event copies the
        // list into its own.
        eventBus.post(new InterestsChangedEvent(this.selectedInterests));
    }

    private boolean
    hasInterestsProperty(MemberSchemaRRO schema) {
        ProfileProperties properties = schema.getProfileProperties();
        // Both the property map and its "interests" entry must exist, otherwise both load methods
        // fall back to two empty lists.
        return properties != null && properties.get("interests") != null;
    }

    @Override
    public List<Interest>
    getSelectedInterests() {
        return selectedInterests;
    }

    @Override
    public void
    loadInterests(MemberSchemaRRO schema, UserProfileRRO profile, InterestsMapper interestsMapper) {
        List<Interest> available;
        List<Interest> selected;

        if (hasInterestsProperty(schema)) {
            available = interestsMapper.toInterests(schema.getProfileProperties().get("interests").getItems().getOptions());
            selected = Interest.findMatchingApiName(available, (List) profile.getProperties().get("interests"));
        } else {
            available = new ArrayList<>();
            selected = new ArrayList<>();
        }

        setInterests(available, selected);
    }

    @Override
    public void
    loadDefaultInterests(MemberSchemaRRO schema, InterestsMapper interestsMapper) {
        List<Interest> available;
        List<Interest> selected;

        if (hasInterestsProperty(schema)) {
            available = interestsMapper.toInterests(schema.getProfileProperties().get("interests").getItems().getOptions());
            // Keeps the current selection instead of reading a profile; it is saved and posted
            // again together with the new available list.
            selected = getSelectedInterests();
        } else {
            available = new ArrayList<>();
            selected = new ArrayList<>();
        }

        setInterests(available, selected);
    }

    @Override
    public void
    updateInterests(ProfileInterests interests) {
        // Matches against the in-memory available list and changes only the selection, so no
        // InterestsLoadedEvent is posted.
        applySelected(Interest.findMatchingApiName(availableInterests, interests.getInterests()));
    }
}
