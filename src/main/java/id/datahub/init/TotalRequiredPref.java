/*
 * Preferences file name plus a single value key stored under it.
 */
package id.datahub.init;

public class TotalRequiredPref {

    public static final String KEY = "total_required_pref_key";

    public static final String VALUE = "total_required_pref_value";
}
