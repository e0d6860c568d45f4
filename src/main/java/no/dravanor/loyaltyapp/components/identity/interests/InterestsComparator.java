/*
 * Sorts Interest objects by display name, case-sensitively, through one shared stateless instance.
 */
package no.dravanor.loyaltyapp.components.identity.interests;

import java.util.Comparator;

final class InterestsComparator implements Comparator {
    private static final InterestsComparator INSTANCE = new InterestsComparator();

    private InterestsComparator() {
    }

    public static Comparator
    getInstance() {
        return INSTANCE;
    }

    @Override
    public int
    compare(Object o1, Object o2) {
        // Non-Interest arguments throw ClassCastException; for example "Zoo" sorts before "art"
        // because uppercase letters compare lower.
        Interest i1 = (Interest) o1;
        Interest i2 = (Interest) o2;

        return i1.getDisplayName().compareTo(i2.getDisplayName());
    }
}
