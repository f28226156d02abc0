/*
 * Groups two string keys with eleven integer codes. The eleven integers all differ, so a code
 * compared against them matches at most one constant.
 */
package id.datahub.config;

public class RequestCode {
    public static final String CameraImageUri = "cameraImageUri";
    public static final String CameraVideoUri = "cameraVideoUri";

    public static final int USE_SIGNATURE = 998;
    public static final int USE_VIDEO = 996;
    public static final int USE_VOICE = 995;

    public static final int USE_CRCODE = 99;
    public static final int TAG_CODE_PERMISSION_FINE_LOCATION = 1001;
    public static final int TAG_CODE_PERMISSION_COARSE_LOCATION = 1002;
    public static final int TAG_CODE_PERMISSION_CAMERA = 1003;
    public static final int TAG_CODE_PERMISSION_SECURE_SETTINGS = 1004;
    public static final int TAG_CODE_READ_EXTERNAL_STORAGE = 1005;
    public static final int TAG_CODE_ALL_PERMISSION = 1040;
    public static final int GPS_STATUS = 1990;
}
