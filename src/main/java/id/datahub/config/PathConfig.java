/*
 * Shared relative storage paths built by concatenation: sign becomes images plus "/sign", and only
 * compressed ends with a slash.
 */
package id.datahub.config;

public class PathConfig {
    public static String images = "/8villages/images";
    public static String sign = images + "/sign";
    public static String photo = images + "/photo";
    public static String compressed = images + "/compressed/";
    public static String videos = "/8villages/videos";
}
