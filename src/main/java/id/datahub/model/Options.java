/*
 * Holds the input settings of a question: type, required, min, max, step and initial values,
 * labels, qualities, images, settings, answers and a display condition. The values are built from
 * JSON. newInstance first lets the Gson instance from UtilTools.createGson map the annotated
 * fields from the JSON text. It then fills condition and answers by hand from the same JSONObject.
 * Condition parsing goes to Condition.newInstance, which uses ConditionRuleModel for each rule,
 * and the raw JSON is logged at debug level.
 */
package id.datahub.model;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import id.datahub.util.StaticVars;
import id.datahub.util.UtilTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Options implements Serializable{

    /**
     * Each SerializedName value is the JSON key that Gson maps onto the field below it.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("required")
    @Expose
    private int required;
    @SerializedName("quality")
    @Expose
    private String quality;
    /**
     * qualities and images start as null and stay null when the JSON has no such key, because Gson
     * leaves unmatched fields at their initial values.
     */
    @SerializedName("qualities")
    @Expose
    private List<String> qualities = null;
    @SerializedName("minvalue")
    @Expose
    private int minvalue;
    @SerializedName("maxvalue")
    @Expose
    private int maxvalue;
    @SerializedName("stepvalue")
    @Expose
    private int stepvalue;
    @SerializedName("leftlabel")
    @Expose
    private String leftlabel;
    @SerializedName("rightlabel")
    @Expose
    private String rightlabel;
    @SerializedName("initialvalue")
    @Expose
    private int initialvalue;
    @SerializedName("images")
    @Expose
    private List<String> images = null;
    /**
     * answers and condition carry no Gson annotations; newInstance assigns both directly from the
     * JSON after the Gson step.
     */
    private List<String> answers;
    @SerializedName("settings")
    @Expose
    private Settings settings;
    private Condition condition;
    public Options(){

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getMinvalue() {
        return minvalue;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public void setMinvalue(int minvalue) {
        this.minvalue = minvalue;
    }

    public int getMaxvalue() {
        return maxvalue;
    }

    public void setMaxvalue(int maxvalue) {
        this.maxvalue = maxvalue;
    }

    public int getStepvalue() {
        return stepvalue;
    }

    public void setStepvalue(int stepvalue) {
        this.stepvalue = stepvalue;
    }

    public String getLeftlabel() {
        return leftlabel;
    }

    public void setLeftlabel(String leftlabel) {
        this.leftlabel = leftlabel;
    }

    public String getRightlabel() {
        return rightlabel;
    }

    public void setRightlabel(String rightlabel) {
        this.rightlabel = rightlabel;
    }

    public int getInitialvalue() {
        return initialvalue;
    }

    public void setInitialvalue(int initialvalue) {
        this.initialvalue = initialvalue;
    }

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    /**
     * object must be non-null, since its text is handed to Gson before anything else happens.
     */
    public static Options newInstance(JSONObject object){
        Options options = UtilTools.createGson().fromJson(object.toString(), Options.class);
        Log.d(StaticVars.TAG, "dam modelList options = "+object.toString());
        try {
            // The hand-built Condition replaces whatever Gson left in the field. If the condition
            // value is not a JSON object, getJSONObject throws, and the answers step below is
            // skipped as well.
            if (object.has("condition")){
                Condition condition = Condition.newInstance(object.getJSONObject("condition"));
                options.setCondition(condition);
            }
            // Each array element is read with getString, so ["a","b"] gives a list of "a" and "b".
            // Without the key, answers keep whatever value the Gson step left.
            if (object.has("answers")){
                List<String> listAnswer = new ArrayList<>();
                JSONArray jsonArray = object.getJSONArray("answers");
                for (int i=0;i<jsonArray.length();i++){
                    listAnswer.add(jsonArray.getString(i)) ;
                }
                options.setAnswers(listAnswer);
            }
        } catch (JSONException e) {
            // The exception is printed and the Options built so far is still returned, so a
            // failure in condition or answers does not discard the Gson-mapped fields.
            e.printStackTrace();
        }

        return options;
    }
}
