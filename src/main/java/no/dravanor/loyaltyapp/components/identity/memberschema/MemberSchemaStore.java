/*
 * Holds a MemberSchemaRRO in a package-visible field; the getter returns whatever the last setter
 * call stored, or null before any call.
 */
package no.dravanor.loyaltyapp.components.identity.memberschema;

import no.dravanor.loyaltyapp.components.identity.api.rro.member_schema.MemberSchemaRRO;

public class MemberSchemaStore implements MemberSchemaHolder {
    MemberSchemaRRO memberSchema;

    @Override
    public MemberSchemaRRO getMemberSchema() {
        return memberSchema;
    }

    @Override
    public void setMemberSchema(MemberSchemaRRO memberSchema) {
        this.memberSchema = memberSchema;
    }
}
