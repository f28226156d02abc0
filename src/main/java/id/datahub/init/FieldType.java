/*
 * String constants naming question field types. The string values matter, not the Java names, so a
 * comparison succeeds only on the exact text, including case.
 */
package id.datahub.init;

public class FieldType {
    /**
     * Number ("number") and NUMERIC ("numeric") are different strings and never equal each other.
     */
    public static final String Number = "number";
    public static final String Text = "text";
    public static final String Single_Selection ="singleselect";
    public static final String Multi_Selection ="multipleselect";
    public static final String Date = "date";
    public static final String Date_Time = "datetime";
    public static final String Time = "time";
    public static final String RadioButton = "radiobutton";
    public static final String CheckBox = "checkbox";
    public static final String StaticText = "statictext";
    public static final String Static_Image = "staticimage";
    public static final String Slider = "slider";
    public static final String Slider_Number = "slidernumber";
    public static final String Gps = "gpscheckin";
    public static final String Photo = "photo";
    public static final String Video = "video";
    public static final String Signature = "signature";
    public static final String Select_Location = "selectlocation";
    /**
     * These two values are uppercase, unlike the others, so case-sensitive comparisons must use
     * them exactly as written.
     */
    public static final String Gps_type = "GPS";
    public static final String Gpx_type = "GPX";
    public static final String Free_Text = "freetext";
    public static final String Rating = "rating";
    public static final String Audio = "audio";
    public static final String Barcode = "barcode";
    public static final String Autocomplete = "autocomplete";
    public static final String email = "email";
    public static final String Short_text = "shorttext";
    public static final String Decimal = "decimal";
    /**
     * The value is the literal "alphanumerik", and equality checks need that exact spelling.
     */
    public static final String ALPHANUMERIC = "alphanumerik";
    public static final String NUMERIC = "numeric";
    public static final String Multiselect_Image = "multiselectimage";
    public static final String Singleselect_Image = "singleselectimage";
    public static final String codereferral = "codereferral";
}
