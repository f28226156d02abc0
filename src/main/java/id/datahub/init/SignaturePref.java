/*
 * Signature preferences file name and the key for a stored path.
 */
package id.datahub.init;

public class SignaturePref {
    public static final String KEY = "signature_key";

    public static final String PATH = "signpref_path";

}
