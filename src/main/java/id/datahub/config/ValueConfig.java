/*
 * Shared integer settings. The three DIALOG_ constants take the distinct values 1, 2 and 3, so a
 * switch on them can tell the three kinds apart.
 */
package id.datahub.config;

public class ValueConfig {
    public static final int DURATION_RECORDING = 60;
    public static final int MIN_DISTANCE_CHANGE_FOR_UPDATES = 1;
    public static final int MIN_TIME_BW_UPDATES = 2000;
    public static final int ACCURACY = 100;
    public static final int ACCURACY_MAX = 25;
    public static final int DIALOG_EDITNUMBER = 1;
    public static final int DIALOG_EDITTEXT = 2;
    public static final int DIALOG_EDITAUTOCOMPLETE = 3;

}
