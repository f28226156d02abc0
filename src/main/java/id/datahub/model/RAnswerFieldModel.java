/*
 * Holds the recorded answer to a top-level field, with the id, the answer and both timestamps all
 * kept as strings. It is built from JSON by newInstance, which returns null when any key cannot be
 * read.
 */
package id.datahub.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RAnswerFieldModel implements Serializable{
    private String id;
    private String answer;
    private String createdAt;
    private String updatedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * All four keys are required and are read before the instance is created, so a JSONException
     * on any of them gives null rather than a partial model. Unlike the child answer, the answer
     * here must be readable with getString, and it is stored only as a String.
     */
    public static RAnswerFieldModel newInstance(JSONObject object) {
        RAnswerFieldModel rAnswerFieldModel = null;
        try {
            String id = object.getString("id");
            String answer = object.getString("answer");
            String createdAt = object.getString("createdAt");
            String updatedAt = object.getString("updatedAt");
            rAnswerFieldModel = new RAnswerFieldModel();
            rAnswerFieldModel.setId(id);
            rAnswerFieldModel.setUpdatedAt(updatedAt);
            rAnswerFieldModel.setAnswer(answer);
            rAnswerFieldModel.setCreatedAt(createdAt);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rAnswerFieldModel;
    }
}
