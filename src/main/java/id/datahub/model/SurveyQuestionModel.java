/*
 * Holds a survey together with its list of fields, built from a JSON response whose survey data
 * sits under a "data" key. The String factory rejects empty text and parses the rest. The
 * JSONObject factory reads the nested object, turns each element of its "fields" array into a
 * FieldModel through FieldModel.newInstance, and fills the model only after every read succeeds.
 * Both factories print the stack trace of a JSONException and return null instead of throwing.
 */
package id.datahub.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyQuestionModel implements Serializable{


    private int id;
    private String name;
    private int recurring;
    private String description;
    private  String messageAfterSubmission;

    /**
     * The factory never sets dataSurvey, so it stays null unless a caller uses setDataSurvey.
     */
    private DataSurveyModel dataSurvey;


    private String createdAt;
    private String updatedAt;

    private int takeSurveyeePhoto;
    private int takeSurveyeeName;
    private int takeSurveyeeSignature;
    private int isSymptomMode;
    private int trackTime;
    private int trackMovement;
    /**
     * The factory defaults this to 0 when the key is null or absent, whereas SurveyModel's factory
     * uses 1.
     */
    private int trackMovementInterval;
    private int gps;


    /**
     * Kept in the order of the JSON array; the factory always sets a list, which is empty when the
     * array is empty.
     */
    private ArrayList<FieldModel> fields;

    public ArrayList<FieldModel> getFields() {
        return fields;
    }

    public void setFields(ArrayList<FieldModel> fields) {
        this.fields = fields;
    }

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

    public int getRecurring() {
        return recurring;
    }

    public void setRecurring(int recurring) {
        this.recurring = recurring;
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

    public DataSurveyModel getDataSurvey() {
        return dataSurvey;
    }

    public void setDataSurvey(DataSurveyModel dataSurvey) {
        this.dataSurvey = dataSurvey;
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

    public int getIsSymptomMode() {
        return isSymptomMode;
    }

    public void setIsSymptomMode(int isSymptomMode) {
        this.isSymptomMode = isSymptomMode;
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

    public int getTakeSurveyeeName() {
        return takeSurveyeeName;
    }

    public void setTakeSurveyeeName(int takeSurveyeeName) {
        this.takeSurveyeeName = takeSurveyeeName;
    }

    public int getTrackMovementInterval() {
        return trackMovementInterval;
    }

    public void setTrackMovementInterval(int trackMovementInterval) {
        this.trackMovementInterval = trackMovementInterval;
    }

    public SurveyQuestionModel() {
    }

    /**
     * str must not be null, since str.equals would throw NullPointerException. Empty text returns
     * null without parsing, and malformed text is caught below, also returning null.
     */
    public static SurveyQuestionModel newInstance(String str)
    {
        if(!str.equals("")){
            try {
                return newInstance(new JSONObject(str));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The outer json must contain "data", and data must contain id, name, description,
     * messageAfterSubmission and fields. getJSONObject, getInt, getString and getJSONArray throw
     * JSONException when their key is missing, which makes the result null. Unlike in SurveyModel,
     * description is required here.
     */
    public static SurveyQuestionModel newInstance(JSONObject json)
    {
        SurveyQuestionModel model = null;
        if(!json.equals("{}")) {
            try {
                // Every key below is read from the nested "data" object, not from json.
                JSONObject object = json.getJSONObject("data");
                int id = object.getInt("id");
                String name = object.getString("name");
                // Read without an isNull check, so a missing key aborts the build.
                String description = object.getString("description");
                String messageAfterSubmission = object.getString("messageAfterSubmission");

                int takeSurveyeePhoto = object.isNull("takeSurveyeePhoto") ? 0: object.getInt("takeSurveyeePhoto");
                int takeSurveyeeName = object.isNull("takeSurveyeeName") ? 0: object.getInt("takeSurveyeeName");
                int takeSurveyeeSignature = object.isNull("takeSurveyeeSignature") ? 0: object.getInt("takeSurveyeeSignature");
                int trackTime =  object.isNull("trackTime") ? 0: object.getInt("trackTime");
                int trackMovement =  object.isNull("trackMovement") ? 0: object.getInt("trackMovement");
                int trackMovementInterval =  object.isNull("trackMovementInterval") ? 0: object.getInt("trackMovementInterval");
                int recurring =  object.isNull("recurring") ? 0: object.getInt("recurring");
                int isSymptomMode =  object.isNull("isSymptomMode") ? 0: object.getInt("isSymptomMode");

                String createdAt = object.isNull("createdAt") ? " " : object.getString("createdAt");
                String updatedAt = object.isNull("updatedAt") ?  " " : object.getString("updatedAt");
                // Example: "fields":[{...},{...}] gives a list of two entries in array order,
                // "fields":[] gives an empty list, and a missing "fields" key throws.
                ArrayList<FieldModel> fields = new ArrayList<FieldModel>();
                JSONArray arrayOfFields = object.getJSONArray("fields");
                if(arrayOfFields.length() > 0)
                {
                    for(int i=0; i< arrayOfFields.length(); i++){
                        // Whatever FieldModel.newInstance returns is added unchanged; an element
                        // that is not a JSON object makes getJSONObject throw and discards the
                        // whole model.
                        FieldModel newField = FieldModel.newInstance(arrayOfFields.getJSONObject(i));
                        fields.add(newField);
                    }
                }


                // Optional like the other int settings: a null or absent key gives 0.
                int gps =  object.isNull("gps") ? 0: object.getInt("gps");

                // Construction happens only after every value, including the field list, has been
                // read, so a JSONException above leaves model null.
                model = new SurveyQuestionModel();
                model.setId(id);
                model.setName(name);
                model.setDescription(description);
                model.setMessageAfterSubmission(messageAfterSubmission);
                model.setCreatedAt(createdAt);
                model.setUpdatedAt(updatedAt);
                model.setTakeSurveyeeName(takeSurveyeeName);
                model.setTakeSurveyeePhoto(takeSurveyeePhoto);
                model.setTakeSurveyeeSignature(takeSurveyeeSignature);
                model.setTrackTime(trackTime);
                model.setGps(gps);
                model.setTrackMovement(trackMovement);
                model.setFields(fields);
                model.setTrackMovementInterval(trackMovementInterval);
                model.setRecurring(recurring);
                model.setIsSymptomMode(isSymptomMode);


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // null if any read above failed; otherwise populated from data, with dataSurvey still
        // unset.
        return model;
    }

    /**
     * The gps accessors follow the factory; the factory's setGps call is their only use in this
     * class.
     */
    public int getGps() {
        return gps;
    }

    public void setGps(int gps) {
        this.gps = gps;
    }
}
