/*
 * Holds one report record built from a JSON object, with a nested SurveyModel built from its
 * "survey" member. The static newInstance factory reads each key, fills a fresh instance through
 * the setters and returns it. It returns null when a required key is missing or has the wrong
 * type. Because the class is Serializable, a non-null SurveyModel must also be Serializable for
 * the whole object to be written out.
 */
package id.datahub.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportModel implements Serializable {
    private int id;
    /**
     * These fields hold whatever text the JSON carried. newInstance stores an empty string, not
     * null, for any of them that is null or absent in the source.
     */
    private String createdAt,updatedAt,timeRecord,movementRecord,surveyeePhoto,surveyeeSignature;
    private SurveyModel surveyModel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getTimeRecord() {
        return timeRecord;
    }

    public void setTimeRecord(String timeRecord) {
        this.timeRecord = timeRecord;
    }

    public String getMovementRecord() {
        return movementRecord;
    }

    public void setMovementRecord(String movementRecord) {
        this.movementRecord = movementRecord;
    }

    public String getSurveyeePhoto() {
        return surveyeePhoto;
    }

    public void setSurveyeePhoto(String surveyeePhoto) {
        this.surveyeePhoto = surveyeePhoto;
    }

    public String getSurveyeeSignature() {
        return surveyeeSignature;
    }

    public void setSurveyeeSignature(String surveyeeSignature) {
        this.surveyeeSignature = surveyeeSignature;
    }

    public SurveyModel getSurveyModel() {
        return surveyModel;
    }

    public void setSurveyModel(SurveyModel surveyModel) {
        this.surveyModel = surveyModel;
    }

    /**
     * Requires "id" as an int and "survey" as a JSON object. A missing or mistyped value throws
     * JSONException, which is printed and turns into a null return, so callers must check for
     * null.
     */
    public static ReportModel newInstance(JSONObject object){
        if (!object.equals("{}")){
            try {
                int id = object.getInt("id");
                // isNull is true both for an absent key and for JSON null. For example,
                // {"id":5,"survey":{...}} yields a report whose six string fields are all empty.
                String timeRecorded = object.isNull("timeRecord") ? "" : object.getString("timeRecord");
                String movementRecorded = object.isNull("movementRecord") ? "" : object.getString("movementRecord");
                String pictureSurvey = object.isNull("surveyeePhoto") ? "" : object.getString("surveyeePhoto");
                String signature = object.isNull("surveyeeSignature") ? "" :  object.getString("surveyeeSignature");
                String createdAt = object.isNull("createdAt") ? "" : object.getString("createdAt");
                String updatedAt = object.isNull("updatedAt") ? "" : object.getString("updatedAt");
                JSONObject survey = object.getJSONObject("survey");
                // The survey object is handed to SurveyModel.newInstance, and its result is stored
                // as returned.
                SurveyModel surveyModel = SurveyModel.newInstance(survey);
                ReportModel reportModel = new ReportModel();
                reportModel.setId(id);
                reportModel.setCreatedAt(createdAt);
                reportModel.setMovementRecord(movementRecorded);
                reportModel.setSurveyeePhoto(pictureSurvey);
                reportModel.setSurveyeeSignature(signature);
                reportModel.setSurveyModel(surveyModel);
                reportModel.setTimeRecord(timeRecorded);
                reportModel.setUpdatedAt(updatedAt);
                return reportModel;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
