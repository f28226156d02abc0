package id.datahub.util;

public class StringUtil {

    /**
     * Last segment of a path without its extension: "/a/b/photo.jpg" gives "photo".
     */
    public static String getFileName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name such as ".nomedia" whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
