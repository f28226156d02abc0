/*
 * Holds one top-level survey field with its options, meta, recorded answer and list of child
 * questions, built from JSON. newInstance creates the model first and parses the keys in order.
 * Children are built through RChildrenModel.newInstance and the answer through
 * RAnswerFieldModel.newInstance. A JSONException is printed and the partly filled model is
 * returned, so callers may see later fields still null.
 */
package id.datahub.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RFieldModel implements Serializable{
    private int id;
    private String name;
    private String caption;
    private String note;
    private Options options;
    private int groupId;

    private MetaModel metaModel;
    private RAnswerFieldModel rAnswerFieldModel;
    private List<RChildrenModel> childrenModels;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public MetaModel getMetaModel() {
        return metaModel;
    }

    public void setMetaModel(MetaModel metaModel) {
        this.metaModel = metaModel;
    }

    public RAnswerFieldModel getrAnswerFieldModel() {
        return rAnswerFieldModel;
    }

    public void setrAnswerFieldModel(RAnswerFieldModel rAnswerFieldModel) {
        this.rAnswerFieldModel = rAnswerFieldModel;
    }

    public List<RChildrenModel> getChildrenModels() {
        return childrenModels;
    }

    public void setChildrenModels(List<RChildrenModel> childrenModels) {
        this.childrenModels = childrenModels;
    }

    public static RFieldModel newInstance(JSONObject object) {
        RFieldModel fieldModel = null;
        try {
            fieldModel = new RFieldModel();
            fieldModel.setId(object.getInt("id"));
            fieldModel.setName(object.getString("name"));
            fieldModel.setCaption(object.getString("caption"));
            // Unlike the child models, a missing or null note stays null here rather than becoming
            // a space.
            if (!object.isNull("note")){
                fieldModel.setNote(object.getString("note"));
            }
            // groupId is a required integer; a missing or non-numeric value stops parsing at this
            // point.
            fieldModel.setGroupId(object.getInt("groupId"));
            if (!object.isNull("options")){
                fieldModel.setOptions(Options.newInstance(object.getJSONObject("options")));
            }
            fieldModel.setMetaModel(MetaModel.newInstance(object.getJSONObject("meta")));
            // children is required and must be an array; an empty array gives an empty list. Every
            // entry is non-null because RChildrenModel.newInstance always returns the instance it
            // created. However, an element that is not a JSON object makes getJSONObject throw and
            // stops the whole parse.
            JSONArray jsonArray = object.getJSONArray("children");
            List<RChildrenModel> childrenModels = new ArrayList<>();
            for(int j=0; j<jsonArray.length(); j++){
                childrenModels.add(RChildrenModel.newInstance(jsonArray.getJSONObject(j)));
            }
            // A field not answered yet has no answer (missing or null key) and keeps a null answer
            // model, as with options.
            if (!object.isNull("answer")){
                fieldModel.setrAnswerFieldModel(RAnswerFieldModel.newInstance(object.getJSONObject("answer")));
            }
            // The list is attached only after the answer step. If reading the answer fails, for
            // example because its value is not an object, childrenModels stays null even though
            // the children were already parsed.
            fieldModel.setChildrenModels(childrenModels);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fieldModel;
    }
}
