/*
 * Declares a getter and setter pair for one shared MemberSchemaRRO value.
 */
package no.dravanor.loyaltyapp.components.identity.memberschema;

import no.dravanor.loyaltyapp.components.identity.api.rro.member_schema.MemberSchemaRRO;

public interface MemberSchemaHolder {
    MemberSchemaRRO getMemberSchema();
    void setMemberSchema(MemberSchemaRRO memberSchema);
}
