package id.datahub.util;

/**
 * Values shared across the app: the log tag, the intent key of the login result and the FCM token.
 */
public class StaticVars {
    public static final String TAG = "datahub";
    public static final String INTENT_AUTH = "auth";
    /** Latest FCM token, set when the token is refreshed. */
    public static String FIREBASE_TOKEN;
}
