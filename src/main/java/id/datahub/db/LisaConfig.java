/*
 * Names the database file, its schema version and its tables. DBName also names the asset that
 * gets copied, and outside the package only Version and the last three table names are visible.
 */
package id.datahub.db;

public class LisaConfig {
    static final String DBName = "lisa_v3.db";
    public static final int Version = 3;
    static final String TableData = "data";
    static final String TableCrop = "crop";
    static final String TableState = "state";
    static final String TableCity = "city";
    static final String TableLocation = "location";
    public static final String TableUniversity = "university";
    public static final String TableFaculty = "faculty";
    public static final String TableSkill = "skill";
}
