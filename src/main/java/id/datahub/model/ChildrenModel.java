/*
 * Holds one child question of a survey form and builds it from a JSON object. newInstance creates
 * the model first and then fills it one key at a time. Because of that, a JSONException part-way
 * through is printed and the partly filled model is returned rather than null. Nested options and
 * meta objects are passed to Options.newInstance and MetaModel.newInstance, so their parsing rules
 * apply to those parts.
 */
package id.datahub.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildrenModel implements Serializable{
    private int id;
    private long time;
    private String answer;
    private String name;
    private String caption;
    private String note;
    private Options options;
    private MetaModel meta;
    private String typeData;
    protected ChildrenModel(){

    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The return type is Object, but the value is always the String field, so callers get a String
     * or null.
     */
    public Object getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public MetaModel getMeta() {
        return meta;
    }

    public void setMeta(MetaModel meta) {
        this.meta = meta;
    }

    public String getTypeData() {
        return typeData;
    }

    public void setTypeData(String typeData) {
        this.typeData = typeData;
    }

    /**
     * The required keys are id, name, caption and meta. If one of them is missing, parsing stops
     * at that step and every field after it keeps its default.
     */
    public static ChildrenModel newInstance(JSONObject object){
        ChildrenModel model = null;
        try {
            model = new ChildrenModel();
            model.setId(object.getInt("id"));
            // The answer is set only when the key exists; otherwise it stays null.
            if (object.has("answer"))
            model.setAnswer(object.getString("answer"));
            // isNull is true for a missing key as well as for a JSON null, so both cases give a
            // time of 0. A missing typeData likewise becomes "" rather than null.
            model.setTime(object.isNull("time")?0:object.getLong("time"));
            model.setTypeData(object.has("typeData")?object.getString("typeData"):"");
            model.setName(object.getString("name"));
            model.setCaption(object.getString("caption"));
            // A missing or null note becomes a single space, not an empty string.
            model.setNote(object.isNull("note")?" ":object.getString("note"));

            // Options stay null when the key is missing or null. The "{}" text check runs first,
            // so an empty object never reaches Options.newInstance.
            if (!object.isNull("options")){
                if (object.get("options").toString().equals("{}")){
                    // empty options are left unset
                }
                else if (object.get("options") instanceof JSONObject){
                    model.setOptions(Options.newInstance(object.getJSONObject("options")));
                }

                else if (object.get("options") instanceof String[]){
                    List<String> listAnswer = new ArrayList<>();
                    for (int i=0;i<((String[]) object.get("options")).length;i++){
                        listAnswer.add(((String[]) object.get("options"))[i]);
                    }
                    // This branch and the final else both leave options null, so only a non-empty
                    // JSON object produces an Options instance; arrays and plain strings do not.
                    model.setOptions(null);
                }
                else
                {
                    model.setOptions(null);
                }

            }
            // meta is read last and must be a JSON object. If it is missing, every earlier field
            // is already set but meta stays null.
            model.setMeta(MetaModel.newInstance(object.getJSONObject("meta")));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }
}
