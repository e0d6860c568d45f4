package no.dravanor.loyaltyapp.components.identity.mapper;

import java.util.ArrayList;
import java.util.List;

import no.dravanor.loyaltyapp.components.identity.api.rro.member_schema.SchemaOption;
import no.dravanor.loyaltyapp.components.identity.interests.Interest;

/**
 * Turns the schema's interests options into interests (value as api name, label as display name).
 */
public class InterestsMapper {
    public List<Interest> toInterests(List<SchemaOption> options) {
        List<Interest> interests = new ArrayList<>();
        for (SchemaOption option : options) {
            interests.add(new Interest(option.getValue(), option.getLabel()));
        }
        return interests;
    }
}
