/*
 * Stores the signed-in account's session and profile data in a private SharedPreferences file
 * named by PREF_AUTH, one key per value. Login saves write the account type, identifier, token
 * pair and ids together; profile saves add birthday, name, gender and JSON lists of options;
 * getters read single keys back, giving null or 0 when absent. Every write goes through a fresh
 * editor and apply(), so new values are visible in memory at once, while clearAuth removes all
 * keys in one editor and commits synchronously.
 */
package no.dravanor.loyaltyapp.components.identity;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import no.dravanor.loyaltyapp.components.identity.account.AccountType;
import no.dravanor.loyaltyapp.components.identity.account.MsisdnAccount;
import no.dravanor.loyaltyapp.components.identity.interests.InterestOption;
import no.dravanor.loyaltyapp.components.identity.phone.MsisdnParser;
import no.dravanor.loyaltyapp.components.identity.profile.GenderOption;

public class AuthPreferences {
    /**
     * Birthdays are kept as text in this pattern, e.g. 17 May 1990 becomes "1990-05-17", and are
     * parsed back with the same instance in the default time zone, giving local midnight.
     */
    public static final SimpleDateFormat birthdayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static String KEY_ACCOUNT_TYPE = "pref_auth.account_type";
    private static String KEY_MOBILE_NUMBER = "pref_auth.mobile_number";

    private static String KEY_AVAILABLE_GENDERS = "pref_auth.available_genders";
    private static String KEY_AVAILABLE_INTERESTS = "pref_auth.available_interests";
    private static String KEY_REFRESH_TOKEN = "pref_auth.refresh_token";
    private static String KEY_ACCESS_TOKEN = "pref_auth.access_token";
    private static String KEY_EMAIL = "pref_auth.email";
    private static String KEY_MEMBER_ID = "pref_auth.member_id";
    private static String KEY_PERSON_ID = "pref_auth.person_id";
    private static String KEY_USER_NAME = "pref_auth.user_name";
    private static String KEY_USER_BIRTHDAY = "pref_auth.user_birthday";
    private static String KEY_GENDER_API_NAME = "pref_auth.gender_api_name";
    private static String KEY_GENDER_DISPLAY_NAME = "pref_auth.gender_display_name";
    private static String KEY_INTERESTS = "pref_auth.interests";
    /**
     * Name of the preferences file that holds every key above; getPreferences opens it in
     * MODE_PRIVATE.
     */
    private static String PREF_AUTH = "pref_auth";

    private static int getIntPreference(Context context, String key, int defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(key, defaultValue);
    }

    /**
     * Returns null both when no birthday was saved and when the stored text does not match
     * birthdayFormat; the parse error is only printed, so callers cannot tell the two cases apart.
     */
    static Date getUserBirthday(Context context) {
        String birthday = getStringPreference(context, KEY_USER_BIRTHDAY, null);
        if (birthday != null) {
            try {
                return birthdayFormat.parse(birthday);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    static String getEmail(Context context) {
        return getStringPreference(context, KEY_EMAIL, null);
    }

    /**
     * Returns 0 when nothing was saved, so a stored id of 0 cannot be told from none.
     */
    static int getMemberId(Context context) {
        return getIntPreference(context, KEY_MEMBER_ID, 0);
    }

    static String getUserName(Context context) {
        return getStringPreference(context, KEY_USER_NAME, null);
    }

    /**
     * The identifier, whether user name or email, goes under the email key; the mobile number key
     * is not touched, so a number from an earlier MSISDN login stays until clearAuth runs.
     */
    static void saveEmailLogin(Context context, String userNameOrEmail, String refreshToken, String accessToken, int memberId, int personId) {
        putStringPreference(context, KEY_ACCOUNT_TYPE, AccountType.EMAIL.toString());
        putStringPreference(context, KEY_EMAIL, userNameOrEmail);
        putStringPreference(context, KEY_REFRESH_TOKEN, refreshToken);
        putStringPreference(context, KEY_ACCESS_TOKEN, accessToken);
        putIntPreference(context, KEY_MEMBER_ID, memberId);
        putIntPreference(context, KEY_PERSON_ID, personId);
    }

    /**
     * Same as saveEmailLogin but marks the account as MSISDN and reads the number from
     * msisdnAccount, which must not be null; the email key is left as it was.
     */
    static void saveMsisdnLogin(Context context, MsisdnAccount msisdnAccount, String refreshToken, String accessToken, int memberId, int personId) {
        putStringPreference(context, KEY_ACCOUNT_TYPE, AccountType.MSISDN.toString());
        putStringPreference(context, KEY_MOBILE_NUMBER, msisdnAccount.getMsisdn());
        putStringPreference(context, KEY_REFRESH_TOKEN, refreshToken);
        putStringPreference(context, KEY_ACCESS_TOKEN, accessToken);
        putIntPreference(context, KEY_MEMBER_ID, memberId);
        putIntPreference(context, KEY_PERSON_ID, personId);
    }

    static void saveInterests(Context context, List<InterestOption> storedInterests) {
        // Stored as Gson JSON text, replacing any earlier list under this key.
        putStringPreference(context, KEY_INTERESTS, new com.google.gson.Gson().toJson(storedInterests));
    }

    static void saveAvailableInterests(Context context, List<InterestOption> storedInterests) {
        putStringPreference(context, KEY_AVAILABLE_INTERESTS, new com.google.gson.Gson().toJson(storedInterests));
    }

    static void saveAvailableGenders(Context context, List<GenderOption> storedGenders) {
        putStringPreference(context, KEY_AVAILABLE_GENDERS, new com.google.gson.Gson().toJson(storedGenders));
    }

    static void saveUserDetails(Context context, Date birthday, String name, String genderApiName, String displayNameGender) {
        // A null birthday, or any other null argument, reaches putString as null, which
        // SharedPreferences treats as removing the key, so the matching getter then returns null.
        putStringPreference(context, KEY_USER_BIRTHDAY, birthday != null ? birthdayFormat.format(birthday) : null);
        putStringPreference(context, KEY_USER_NAME, name);
        putStringPreference(context, KEY_GENDER_API_NAME, genderApiName);
        putStringPreference(context, KEY_GENDER_DISPLAY_NAME, displayNameGender);
    }

    static AccountType getAccountType(Context context) {
        String accountType = getStringPreference(context, KEY_ACCOUNT_TYPE, null);
        // The stored text is the enum's toString from the save methods and is passed to the parser
        // unchanged, including null when no login was saved.
        return AccountType.PARSER.parse(accountType);
    }

    static String getAccessToken(Context context) {

        return getStringPreference(context, KEY_ACCESS_TOKEN, null);
    }

    static String getRefreshToken(Context context) {
        return getStringPreference(context, KEY_REFRESH_TOKEN, null);
    }

    public static MsisdnAccount getMsisdnAccount(Context context, MsisdnParser msisdnParser) {
        String mobileNumber = getStringPreference(context, KEY_MOBILE_NUMBER, null);
        // No stored number gives null; otherwise the result is whatever msisdnParser returns for
        // the stored text.
        if (mobileNumber == null) {
            return null;
        }
        return msisdnParser.parse(mobileNumber);
    }

    /**
     * Each put uses its own editor and apply(), so the save methods above are not atomic across
     * their keys; the disk write happens in the background.
     */
    private static void putIntPreference(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private static void putStringPreference(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static String getStringPreference(Context context, String key, String defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(key, defaultValue);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_AUTH, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key this class writes, option lists and profile details included; commit()
     * writes synchronously, so the cleared state is on disk when this returns.
     */
    public static void clearAuth(Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.remove(KEY_ACCOUNT_TYPE);
        editor.remove(KEY_ACCESS_TOKEN);
        editor.remove(KEY_REFRESH_TOKEN);
        editor.remove(KEY_MOBILE_NUMBER);
        editor.remove(KEY_EMAIL);
        editor.remove(KEY_MEMBER_ID);
        editor.remove(KEY_USER_NAME);
        editor.remove(KEY_USER_BIRTHDAY);
        editor.remove(KEY_GENDER_API_NAME);
        editor.remove(KEY_GENDER_DISPLAY_NAME);
        editor.remove(KEY_AVAILABLE_GENDERS);
        editor.remove(KEY_INTERESTS);
        editor.remove(KEY_AVAILABLE_INTERESTS);
        editor.remove(KEY_PERSON_ID);
        editor.commit();
    }

    /**
     * Replaces only the token pair; account type, ids and profile keys are kept.
     */
    public static void saveTokens(Context context, String accessToken, String refreshToken) {
        putStringPreference(context, KEY_REFRESH_TOKEN, refreshToken);
        putStringPreference(context, KEY_ACCESS_TOKEN, accessToken);
    }
}
