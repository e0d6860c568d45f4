package no.dravanor.loyaltyapp.components.identity.interests;

import java.util.ArrayList;
import java.util.List;

import no.dravanor.loyaltyapp.components.identity.api.rro.ProfileInterests;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserProfileRRO;
import no.dravanor.loyaltyapp.components.identity.api.rro.member_schema.MemberSchemaRRO;
import no.dravanor.loyaltyapp.components.identity.mapper.InterestsMapper;

public interface InterestsStore {
    List<Interest>
    getAvailableInterests();

    /**
     * Stores both lists and publishes events:
     *
     * {@link InterestsLoadedEvent} carries all possible interests,
     * {@link InterestsChangedEvent} carries the currently selected interests.
     *
     * @param availableInterests interests that can be selected
     * @param selectedInterests  interests selected by the member
     */
    void
    setInterests(List<Interest> availableInterests, List<Interest> selectedInterests);

    /**
     * Replaces only the selected interests; the available list stays as it is.
     */
    void
    updateInterests(ProfileInterests interests);

    /**
     * Builds the available list from the schema's interests options and the selection from the
     * profile.
     */
    void
    loadInterests(MemberSchemaRRO schema, UserProfileRRO profile, InterestsMapper interestsMapper);

    /**
     * Like loadInterests, but keeps the current selection instead of reading a profile.
     */
    void
    loadDefaultInterests(MemberSchemaRRO schema, InterestsMapper interestsMapper);

    List<Interest>
    getSelectedInterests();

    class InterestsLoadedEvent {
        /**
         * Keeps a reference to the given list rather than a copy.
         */
        public List<Interest> interests;

        public InterestsLoadedEvent(List<Interest> interests) {

            this.interests = interests;
        }
    }

    class InterestsChangedEvent {
        /**
         * The event holds its own copy, so later changes to the list passed in do not alter it.
         */
        public final List<Interest> interests = new ArrayList<>();

        public InterestsChangedEvent(List<Interest> interests) {
            this.interests.addAll(interests);
        }
    }
}
