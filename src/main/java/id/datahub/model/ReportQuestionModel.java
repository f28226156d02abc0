/*
 * Builds the question set of a report from a JSON reply whose payload sits under a "data" key. The
 * result holds scalar settings, a nested DataSurveyModel and an ordered list of RFieldModel
 * entries, one per element of the "fields" array. The String overload parses the text and
 * delegates to the JSONObject overload, so both follow the same rules. Either one returns null
 * instead of throwing when reading fails. The int settings such as gps and trackTime are stored
 * exactly as the JSON carries them, with 0 used when a value is null or absent.
 */
package id.datahub.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportQuestionModel implements Serializable {
    /**
     * The five settings after id are 0 when newInstance finds them null or missing. Any other
     * integer from the JSON is kept unchanged, so no range is enforced here.
     */
    private int id, gps, takeSurveyeePhoto, takeSurveyeeSignature, trackTime, trackMovement;
    private String createdAt, updatedAt, name, description, messageAfterSubmission;
    private DataSurveyModel dataSurveyModel;

    public ArrayList<RFieldModel> getFieldModels() {
        return fieldModels;
    }

    public void setFieldModels(ArrayList<RFieldModel> fieldModels) {
        this.fieldModels = fieldModels;
    }

    /**
     * newInstance fills this in the order of the JSON "fields" array. An empty array gives an
     * empty list, not null.
     */
    private ArrayList<RFieldModel> fieldModels;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMessageAfterSubmission() {
        return messageAfterSubmission;
    }

    public void setMessageAfterSubmission(String messageAfterSubmission) {
        this.messageAfterSubmission = messageAfterSubmission;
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

    public int getGps() {
        return gps;
    }

    public void setGps(int gps) {
        this.gps = gps;
    }

    public int getTakeSurveyeePhoto() {
        return takeSurveyeePhoto;
    }

    public void setTakeSurveyeePhoto(int takeSurveyeePhoto) {
        this.takeSurveyeePhoto = takeSurveyeePhoto;
    }

    public int getTakeSurveyeeSignature() {
        return takeSurveyeeSignature;
    }

    public void setTakeSurveyeeSignature(int takeSurveyeeSignature) {
        this.takeSurveyeeSignature = takeSurveyeeSignature;
    }

    public int getTrackTime() {
        return trackTime;
    }

    public void setTrackTime(int trackTime) {
        this.trackTime = trackTime;
    }

    public int getTrackMovement() {
        return trackMovement;
    }

    public void setTrackMovement(int trackMovement) {
        this.trackMovement = trackMovement;
    }

    public DataSurveyModel getDataSurveyModel() {
        return dataSurveyModel;
    }

    public void setDataSurveyModel(DataSurveyModel dataSurveyModel) {
        this.dataSurveyModel = dataSurveyModel;
    }

    /**
     * An empty string returns null without parsing. Text that is not a valid JSON object is caught
     * and printed, so null is the only failure signal.
     */
    public static ReportQuestionModel newInstance(String string){
        if (!string.equals("")){
            try {
                JSONObject object = new JSONObject(string);
                return newInstance(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * The "data" object and its "id", "name", "description", "messageAfterSubmission",
     * "dataSurvey" and "fields" members are all required. If any is absent, reading it throws
     * JSONException, which is printed and makes the method return null, discarding everything
     * already read.
     */
    public static ReportQuestionModel newInstance(JSONObject object){
        if (!object.equals("{}")){
            try {
                JSONObject data = object.getJSONObject("data");
                int id = data.getInt("id");
                String name = data.getString("name");
                String description = data.getString("description");
                String messageAfterSubmission = data.getString("messageAfterSubmission");
                int gps = data.isNull("gps") ? 0 : data.getInt("gps");
                int surveyeePhoto = data.isNull("takeSurveyeePhoto") ? 0 : data.getInt("takeSurveyeePhoto");
                int surveyeeSignature = data.isNull("takeSurveyeeSignature") ? 0 : data.getInt("takeSurveyeeSignature");
                int trackTime = data.isNull("trackTime") ? 0 : data.getInt("trackTime");
                int trackMovement = data.isNull("trackMovement") ? 0 : data.getInt("trackMovement");
                // Unlike ReportModel, a null or missing timestamp here becomes a single space
                // rather than an empty string, so an isEmpty check on it returns false.
                String createdAt = data.isNull("createdAt") ? " " : data.getString("createdAt");
                String updatedAt = data.isNull("updatedAt") ? " " : data.getString("updatedAt");
                JSONObject dataSurvey = data.getJSONObject("dataSurvey");
                // The dataSurvey object is passed on unchanged, and the DataSurveyModel returned
                // is stored as is.
                DataSurveyModel dataSurveyModel = DataSurveyModel.newInstance(dataSurvey);
                ArrayList<RFieldModel> modelArrayList = new ArrayList<>();
                JSONArray fields = data.getJSONArray("fields");

                if (fields.length() > 0){
                    // Each element must itself be a JSON object. One non-object entry, such as a
                    // number at index 2, throws and makes the whole method return null; the entry
                    // is not skipped.
                    for (int i = 0; i < fields.length(); i++){
                        JSONObject field = fields.getJSONObject(i);
                        RFieldModel fieldModel = RFieldModel.newInstance(field);
                        modelArrayList.add(fieldModel);
                    }
                }

                ReportQuestionModel reportQuestionModel = new ReportQuestionModel();
                reportQuestionModel.setId(id);
                reportQuestionModel.setName(name);
                reportQuestionModel.setDescription(description);
                reportQuestionModel.setMessageAfterSubmission(messageAfterSubmission);
                reportQuestionModel.setCreatedAt(createdAt);
                reportQuestionModel.setUpdatedAt(updatedAt);
                reportQuestionModel.setGps(gps);
                reportQuestionModel.setTakeSurveyeePhoto(surveyeePhoto);
                reportQuestionModel.setTakeSurveyeeSignature(surveyeeSignature);
                reportQuestionModel.setTrackTime(trackTime);
                reportQuestionModel.setTrackMovement(trackMovement);
                reportQuestionModel.setFieldModels(modelArrayList);
                reportQuestionModel.setDataSurveyModel(dataSurveyModel);

                return reportQuestionModel;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return null;
    }
}
