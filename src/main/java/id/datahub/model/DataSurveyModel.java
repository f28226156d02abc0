/*
 * Holds the record of one filled-in survey, with its own id, the survey and surveyor ids,
 * timestamps and several recorded text values, and builds it from a JSON object. newInstance reads
 * every value into locals before creating the instance. Because of that, a JSONException anywhere
 * returns null instead of a partly filled model. Nullable text values come back as "" rather than
 * null, so callers only need to handle null for the whole record.
 */
package id.datahub.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DataSurveyModel implements Serializable {
    private int id;
    private int surveyId;
    /**
     * The timestamps are kept as the raw JSON strings; nothing here parses them into dates.
     */
    private String createdAt;
    private String updatedAt;
    /**
     * timeRecord and movementRecord are stored exactly as the JSON text gives them; newInstance
     * does not interpret their contents.
     */
    private String timeRecord;
    private String movementRecord;
    private String surveyeePhoto;
    private String surveyeeSignature;
    private int surveyorId;

    protected DataSurveyModel(){

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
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

    public int getSurveyorId() {
        return surveyorId;
    }

    public void setSurveyorId(int surveyorId) {
        this.surveyorId = surveyorId;
    }

    /**
     * object must be non-null, because a method is called on it before any key is read.
     */
    public static DataSurveyModel newInstance(JSONObject object){
        DataSurveyModel dataSurveyModel=null;
        if(!object.equals("{}")){

            try {
                // id, surveyId and surveyorId are required integers. A missing key or a
                // non-numeric value makes getInt throw, and the method then returns null.
                int id = object.getInt("id");
                int surveyId = object.getInt("surveyId");
                // isNull covers both a missing key and a JSON null, so each of these text values
                // becomes "" in either case; for example, {"timeRecord": null} gives a timeRecord
                // of "".
                String timeRecord = object.isNull("timeRecord") ? "" : object.getString("timeRecord");
                String movementRecord = object.isNull("movementRecord") ? "" : object.getString("movementRecord");
                String surveyeePhoto = object.isNull("surveyeePhoto") ? "" : object.getString("surveyeePhoto");
                String surveyeeSignature = object.isNull("surveyeeSignature") ? "" : object.getString("surveyeeSignature");
                int surveyorId = object.getInt("surveyorId");
                String createdAt = object.isNull("createdAt") ? "" : object.getString("createdAt");
                String updatedAt = object.isNull("updatedAt") ? "" : object.getString("updatedAt");
                // The instance is created only after every read has succeeded. The order of the
                // setters below does not matter, because each one sets only its own field.
                dataSurveyModel = new DataSurveyModel();
                dataSurveyModel.setId(id);
                dataSurveyModel.setCreatedAt(createdAt);
                dataSurveyModel.setMovementRecord(movementRecord);
                dataSurveyModel.setSurveyeePhoto(surveyeePhoto);
                dataSurveyModel.setSurveyeeSignature(surveyeeSignature);
                dataSurveyModel.setSurveyId(surveyId);
                dataSurveyModel.setSurveyorId(surveyorId);
                dataSurveyModel.setTimeRecord(timeRecord);
                dataSurveyModel.setUpdatedAt(updatedAt);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return dataSurveyModel;
    }
}
