/*
 * Newer-style session store: it reads and writes the session id, user mobile and push token under
 * keys ending in "_new" in the PreferencesHelper file, apart from the keys OfferApplication uses.
 * It also produces request helpers: a millisecond timestamp, a fixed version string, a four-digit
 * random code and a SHA-256 hex digest of mobile, timestamp and salt. Clearing writes "" rather
 * than removing keys.
 */
package ir.velrelix.offer.data;

import android.os.Build;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;

public class SessionManager {


    public static void saveSessionId(String sessionId) {
        PreferencesHelper.putString2("session_new", sessionId);
    }

    public static String getSessionId() {
        return PreferencesHelper.getString("session_new");
    }

    public static void saveUserMobile(String mobile) {
        PreferencesHelper.putString2("user_mobile_new", mobile);
    }
    public static void savePushNotificationToken(String token) {
        PreferencesHelper.putString2("pushNotificationToken_new", token);
    }

    public static void clearSessionId() {
        PreferencesHelper.putString2("session_new", "");
    }

    public static String getUserMobile() {

        return PreferencesHelper.getString("user_mobile_new");
    }

    public static void clearUserMobile() {
        PreferencesHelper.putString2("user_mobile_new", "");
    }
    public static String getPushNotificationToken() {
        return PreferencesHelper.getString("pushNotificationToken_new");
    }

    public static void clearReferralId() {
        // Writes "referralId"; OfferApplication reads and clears "referral_id", which is a
        // separate key.
        PreferencesHelper.putString2("referralId", "");
    }

    public static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getAppVersion() {
        return String.valueOf(39);
    }


    public static String generateRandomCode() {
        Random rnd = new Random();
        // nextInt(10000) gives 0 to 9999 and %04d pads it to four digits, e.g. 7 becomes "0007";
        // the English locale keeps ASCII digits whatever the device locale is.
        int n = rnd.nextInt(10000);
        return String.format(new Locale("en"), "%04d", n);
    }

    public static String computeSaltedHash(String mobile, String timestamp, String salt) {
        String hash = "";
        try {
            // The digest input is the fixed prefix followed by mobile, timestamp and salt in that
            // order; changing the order changes every hash.
            salt = "HASH_SECRET_PLACEHOLDER" + mobile + timestamp + salt;
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            // Both branches encode the same string as UTF-8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                md.update(salt.getBytes(StandardCharsets.UTF_8));   //Java 7+ only
            else
                md.update(salt.getBytes(Charset.forName("UTF-8"))); //Java 6 and below
            byte[] byteData = md.digest();

            //Text from byte data
            StringBuffer sb = new StringBuffer();
            // Adding 0x100 forces three hex digits so substring(1) keeps a zero-padded pair, e.g.
            // byte 0x0a gives 266 = "10a" and then "0a"; the 32 digest bytes make 64 lowercase
            // characters.
            for (byte aByteData : byteData) sb.append(Integer.toString((aByteData & 0xff) + 0x100, 16).substring(1));
            hash = sb.toString();
        }catch (Exception e){
            // Any failure leaves the initial "" as the result.
            e.printStackTrace();
        }

        return hash;
    }


    public static void clearAllSessionData() {
        // Clears the mobile, session id and referral id but leaves the push token.
        clearUserMobile();
        clearSessionId();
        clearReferralId();
    }
}
