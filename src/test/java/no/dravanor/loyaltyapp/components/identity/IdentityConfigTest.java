/*
 * Checks the presets that IdentityConfig.defaultConfig() supplies, and that builder setters change
 * only the values they set. It also checks the age check in build, and that MemberSchemaStore
 * returns the schema set on it.
 */
package no.dravanor.loyaltyapp.components.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import no.dravanor.loyaltyapp.components.identity.api.rro.member_schema.MemberSchemaRRO;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.DefaultQrCodeProvider;
import no.dravanor.loyaltyapp.components.identity.memberschema.MemberSchemaStore;
import no.dravanor.loyaltyapp.components.identity.states.StateNavigatorFactory;
import no.dravanor.loyaltyapp.components.identity.states.VerifyMsisdnNavigatorFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdentityConfigTest {

    @Test
    public void defaultConfigGivesPresetsAndSettersOverrideThem() {
        IdentityConfig config = IdentityConfig.defaultConfig().build();
        Intent intent = new Intent("start");
        // The default intent processor returns the same Intent instance it was given.
        assertSame(intent, config.getIntentProcessor().apply(intent));
        assertTrue(config.getCallbacks() instanceof DefaultCallbacks);
        assertTrue(config.getQrCodeProvider() instanceof DefaultQrCodeProvider);
        // The default profile provider removes the space from the number: "+47 12" becomes
        // "+4712".
        assertEquals("+4712", config.getProfileProvider().parse("+47 12").getMsisdn());
        assertEquals("dd/MM/yyyy", config.getDateFormatPattern());
        // Default minimum age is 15 and default legal age is 1.
        assertEquals(Integer.valueOf(15), config.getMinimumAge());
        assertEquals(Integer.valueOf(1), config.getLegalAge());
        assertTrue(config.getSecondaryAccountType() instanceof VerifyMsisdnNavigatorFactory);
        assertTrue(config.getDefaultAccountType() instanceof StateNavigatorFactory);
        assertEquals(LoginMethod.Msisdn, config.getLoginType());
        assertTrue(config.getEnableMsisdn() && config.getSkipLogin());
        assertFalse(config.getEnableEmail() || config.isBiometricEnabled());

        // Chained setters change only their own values; the minimum age keeps its default of 15.
        IdentityConfig custom = IdentityConfig.defaultConfig().enableEmail(true).legalAge(18)
                .biometricEnabled(true).build();
        assertTrue(custom.getEnableEmail() && custom.isBiometricEnabled());
        assertEquals(Integer.valueOf(18), custom.getLegalAge());
        assertEquals(Integer.valueOf(15), custom.getMinimumAge());
    }

    @Test
    public void buildRejectsOnlyANegativeLegalAge() {
        // Zero passes, while -1 makes build throw IllegalStateException.
        assertEquals(Integer.valueOf(0), IdentityConfig.defaultConfig().legalAge(0).build().getLegalAge());
        try {
            IdentityConfig.defaultConfig().legalAge(-1).build();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void memberSchemaStoreHoldsTheSchemaSetOnIt() {
        MemberSchemaStore store = new MemberSchemaStore();
        MemberSchemaRRO schema = new MemberSchemaRRO();
        // A new store holds no schema until one is set.
        assertNull(store.getMemberSchema());
        store.setMemberSchema(schema);
        assertSame(schema, store.getMemberSchema());
    }
}
