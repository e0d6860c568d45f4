package no.dravanor.loyaltyapp.components.identity.profile.properties;

import java.util.Objects;

/**
 * A value of a profile property: its name, the label shown and its type (for example "string").
 */
public class ProfileProperty {
    private final String name;
    private final String label;
    private final String type;

    public ProfileProperty(String name, String label, String type) {
        this.name = name;
        this.label = label;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProfileProperty)) {
            return false;
        }
        ProfileProperty other = (ProfileProperty) o;
        return Objects.equals(name, other.name) && Objects.equals(label, other.label) && Objects.equals(type, other.type);
    }
}
