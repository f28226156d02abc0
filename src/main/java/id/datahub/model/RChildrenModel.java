/*
 * Holds a child question together with the answer recorded for it, built from one JSON object.
 * newInstance creates the model first and fills it in a fixed order. A JSONException stops parsing
 * at the failing step, is printed, and the partly filled model is returned. Options, meta and the
 * answer are parsed by Options.newInstance, MetaModel.newInstance and
 * RAnswerChildrenModel.newInstance.
 */
package id.datahub.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RChildrenModel implements Serializable{
    private int id;
    private String name;
    private String caption;
    private String note;
    private Options options;
    private MetaModel metaModel;
    private RAnswerChildrenModel answerChildrenModel;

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

    public MetaModel getMetaModel() {
        return metaModel;
    }

    public void setMetaModel(MetaModel metaModel) {
        this.metaModel = metaModel;
    }

    public RAnswerChildrenModel getAnswerChildrenModel() {
        return answerChildrenModel;
    }

    public void setAnswerChildrenModel(RAnswerChildrenModel answerChildrenModel) {
        this.answerChildrenModel = answerChildrenModel;
    }

    public static RChildrenModel newInstance(JSONObject object) {
        RChildrenModel childrenModel = null;
        try {
            childrenModel = new RChildrenModel();
            // id, name, caption, meta and answer are required keys. A missing one leaves that
            // field and all later ones unset.
            childrenModel.setId(object.getInt("id"));
            childrenModel.setName(object.getString("name"));
            childrenModel.setCaption(object.getString("caption"));
            // A missing or null note becomes a single space.
            childrenModel.setNote(object.isNull("note")?" ":object.getString("note"));
            // Unlike ChildrenModel, an empty {} options object is still passed to
            // Options.newInstance, which yields an Options whose fields hold their defaults.
            if (!object.isNull("options")){
                childrenModel.setOptions(Options.newInstance(object.getJSONObject("options")));
            }
            childrenModel.setMetaModel(MetaModel.newInstance(object.getJSONObject("meta")));
            // The answer is read last and must be a JSON object. If meta fails, this step never
            // runs and the answer model stays null.
            childrenModel.setAnswerChildrenModel(RAnswerChildrenModel.newInstance(object.getJSONObject("answer")));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return childrenModel;
    }
}
