package id.datahub.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes a survey form wrapped under a "data" key. The int flags default to 0 when null, and
 * the fields list is never null on success.
 */
public class ReportQuestionModel implements Serializable {
    private int id, gps, takeSurveyeePhoto, takeSurveyeeSignature, trackTime, trackMovement;
    private String createdAt, updatedAt, name, description, messageAfterSubmission;
    private DataSurveyModel dataSurveyModel;

    public ArrayList<RFieldModel> getFieldModels() {
        return fieldModels;
    }

    public void setFieldModels(ArrayList<RFieldModel> fieldModels) {
        this.fieldModels = fieldModels;
    }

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
     * An empty or unparsable string yields null rather than an exception.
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

    public static ReportQuestionModel newInstance(JSONObject object){
        if (!object.equals("{}")){
            try {
                // The payload is expected as {"data": {...}}. A bare survey object without the
                // wrapper fails here and returns null.
                JSONObject object1 = object.getJSONObject("data");
                int id = object1.getInt("id");
                // name, description and messageAfterSubmission have no null fallback, unlike the
                // flags and timestamps. A missing key aborts the parse.
                String name = object1.getString("name");
                String description = object1.getString("description");
                String messageAfterSubmission = object1.getString("messageAfterSubmission");
                // A null or absent flag becomes 0 because isNull is true for both. A present
                // non-numeric value still throws.
                int gps = object1.isNull("gps") ? 0 : object1.getInt("gps");
                int surveyeePhoto = object1.isNull("takeSurveyeePhoto") ? 0 : object1.getInt("takeSurveyeePhoto");
                int surveyeeSignature = object1.isNull("takeSurveyeeSignature") ? 0 : object1.getInt("takeSurveyeeSignature");
                int TrackTime = object1.isNull("trackTime") ? 0 : object1.getInt("trackTime");
                int trackMovement = object1.isNull("trackMovement") ? 0 : object1.getInt("trackMovement");
                // Null timestamps become a single space " ", not "". Code testing for emptiness
                // should trim first.
                String createdAt = object1.isNull("createdAt") ? " " : object1.getString("createdAt");
                String updatedAt = object1.isNull("updatedAt") ? " " : object1.getString("updatedAt");
                // "dataSurvey" and "fields" are both mandatory. If either is missing, the result
                // is null rather than a partial model.
                JSONObject object2 = object1.getJSONObject("dataSurvey");
                DataSurveyModel dataSurveyModel = DataSurveyModel.newInstance(object2);
                ArrayList<RFieldModel> modelArrayList = new ArrayList<>();
                JSONArray array1 = object1.getJSONArray("fields");

                if (array1.length() > 0){
                    // Entries are kept in array order, so list indices match the JSON "fields"
                    // positions. Whatever RFieldModel.newInstance returns is added unchecked.
                    for (int i = 0; i < array1.length(); i++){
                        JSONObject object3 = array1.getJSONObject(i);
                        RFieldModel fieldModel = RFieldModel.newInstance(object3);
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
                reportQuestionModel.setTrackTime(TrackTime);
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
