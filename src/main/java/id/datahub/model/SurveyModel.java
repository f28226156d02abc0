/*
 * Holds one survey's configuration as a Serializable bean and builds it from JSON. The String
 * factory rejects empty text, parses the rest and hands the JSONObject to the second factory. That
 * factory reads every key first, substitutes defaults for optional keys that are null or absent,
 * and only then creates and fills the model. Both factories report JSON errors by printing the
 * stack trace and returning null, so callers must check the result rather than catch an exception.
 */
package id.datahub.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All settings other than the text fields and timestamps are ints, and the JSON factory stores
 * whatever integer the payload holds, so this class does not limit them to 0 and 1.
 */
public class SurveyModel implements Serializable
{
    private int id;
    private String name;
    private String description;
    private  String messageAfterSubmission;

    private String status;
    private int recurring;


    /**
     * Timestamps are kept as the raw strings from the payload and never parsed; the factory stores
     * a single space when the key is null or missing.
     */
    private String createdAt;
    private String updatedAt;

    private int takeSurveyeePhoto;
    private int takeSurveyeeName;
    private int takeSurveyeeSignature;
    private int trackTime;
    private int trackMovement;
    /**
     * Unlike the other int settings, the factory defaults this one to 1, not 0, when the key is
     * null or absent.
     */
    private int trackMovementInterval;
    private int takeSurveyeePhotoFront;
    private int takeSurveyeePhotoRear;
    private int isSymptomMode;
    private int gps;
    private int organizationId;
    private int companyId;
    private int userId;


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

    public int getIsSymptomMode() {
        return isSymptomMode;
    }

    public void setIsSymptomMode(int isSymptomMode) {
        this.isSymptomMode = isSymptomMode;
    }

    public void setMessageAfterSubmission(String messageAfterSubmission) {
        this.messageAfterSubmission = messageAfterSubmission;
    }


    public int getTakeSurveyeeName() {
        return takeSurveyeeName;
    }

    public void setTakeSurveyeeName(int takeSurveyeeName) {
        this.takeSurveyeeName = takeSurveyeeName;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTrackMovementInterval() {
        return trackMovementInterval;
    }

    public void setTrackMovementInterval(int trackMovementInterval) {
        this.trackMovementInterval = trackMovementInterval;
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

    public int getTakeSurveyeePhotoFront() {
        return takeSurveyeePhotoFront;
    }

    public void setTakeSurveyeePhotoFront(int takeSurveyeePhotoFront) {
        this.takeSurveyeePhotoFront = takeSurveyeePhotoFront;
    }

    public int getTakeSurveyeePhotoRear() {
        return takeSurveyeePhotoRear;
    }

    public void setTakeSurveyeePhotoRear(int takeSurveyeePhotoRear) {
        this.takeSurveyeePhotoRear = takeSurveyeePhotoRear;
    }

    public int getGps() {
        return gps;
    }

    public void setGps(int gps) {
        this.gps = gps;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getRecurring() {
        return recurring;
    }

    public void setRecurring(int recurring) {
        this.recurring = recurring;
    }

    /**
     * Leaves ints at 0 and strings at null; the JSON factory assigns every field, so null strings
     * come only from direct construction.
     */
    public SurveyModel() {
    }

    /**
     * Precondition: str must not be null, since str.equals would throw NullPointerException. Empty
     * text returns null without parsing; malformed text makes the JSONObject constructor throw
     * JSONException, which is caught here and also yields null.
     */
    public static SurveyModel newInstance(String str)
    {
        if(!str.equals("")){
            try {
                // Errors while reading keys are caught inside the JSONObject overload, so only
                // parse errors reach the catch below.
                return newInstance(new JSONObject(str));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Requires id, name, messageAfterSubmission and status: getInt and getString throw
     * JSONException when a key is missing, and the catch below turns that into a null result.
     * Example:
     * {"id":5,"name":"A","messageAfterSubmission":"ok","status":"x","trackMovementInterval":null}
     * yields id 5, description " ", trackMovementInterval 1, both timestamps " " and 0 for every
     * other int.
     */
    public static SurveyModel newInstance(JSONObject object)
    {
        SurveyModel model = null;
        if(!object.equals("{}")) {
            try {
                int id = object.getInt("id");
                String name = object.getString("name");
                // description is optional: a null or absent key leaves this single-space
                // placeholder instead of throwing.
                String description =" ";
                if (!object.isNull("description"))
                    description = object.getString("description");
                String messageAfterSubmission = object.getString("messageAfterSubmission");

                String status = object.getString("status");

                int trackMovementInterval = object.isNull("trackMovementInterval") ? 1: object.getInt("trackMovementInterval");

                int takeSurveyeePhoto =  object.isNull("takeSurveyeePhoto") ? 0: object.getInt("takeSurveyeePhoto");
                int takeSurveyeePhotoRear =  object.isNull("takeSurveyeePhotoRear") ? 0: object.getInt("takeSurveyeePhotoRear");
                int takeSurveyeePhotoFront =  object.isNull("takeSurveyeePhotoFront") ? 0: object.getInt("takeSurveyeePhotoFront");

                // Every remaining int setting falls back to 0 when the key is null or absent, so a
                // payload holding only the required keys still builds a model.
                int recurring =  object.isNull("recurring") ? 0: object.getInt("recurring");
                int isSymptomMode =  object.isNull("isSymptomMode") ? 0: object.getInt("isSymptomMode");
                int gps =  object.isNull("gps") ? 0: object.getInt("gps");
                // userId, companyId and organizationId all default to 0, so in the result a 0 id
                // cannot be told apart from a missing one.
                int userId = object.isNull("userId") ? 0: object.getInt("userId");
                int companyId = object.isNull("companyId") ? 0: object.getInt("companyId");
                int takeSurveyeeName = object.isNull("takeSurveyeeName") ? 0: object.getInt("takeSurveyeeName");
                int takeSurveyeeSignature = object.isNull("takeSurveyeeSignature") ? 0: object.getInt("takeSurveyeeSignature");
                int trackTime = object.isNull("trackTime") ? 0: object.getInt("trackTime");
                int trackMovement = object.isNull("trackMovement") ? 0: object.getInt("trackMovement");

                String createdAt = object.isNull("createdAt") ? " " : object.getString("createdAt");
                String updatedAt = object.isNull("updatedAt") ?  " " : object.getString("updatedAt");
                int organizationId = object.isNull("organizationId") ? 0: object.getInt("organizationId");


                // The model is built only after every value has been read, so an exception above
                // leaves model null.
                model = new SurveyModel();
                // The setters only assign, so the order of these calls does not matter.
                model.setId(id);
                model.setName(name);
                model.setDescription(description);
                model.setMessageAfterSubmission(messageAfterSubmission);
                model.setCreatedAt(createdAt);
                model.setUpdatedAt(updatedAt);
                model.setTrackMovementInterval(trackMovementInterval);
                model.setRecurring(recurring);
                model.setIsSymptomMode(isSymptomMode);
                model.setStatus(status);
                model.setTakeSurveyeePhoto(takeSurveyeePhoto);
                model.setTakeSurveyeeName(takeSurveyeeName);
                model.setTakeSurveyeeSignature(takeSurveyeeSignature);
                model.setTrackTime(trackTime);
                model.setTrackMovement(trackMovement);

                model.setTakeSurveyeePhotoFront(takeSurveyeePhotoFront);
                model.setTakeSurveyeePhotoRear(takeSurveyeePhotoRear);
                model.setUserId(userId);
                model.setCompanyId(companyId);

                model.setGps(gps);
                model.setOrganizationId(organizationId);
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        // null when any read above threw JSONException; otherwise a model with every field set.
        return model;
    }

    /**
     * The organizationId accessors sit after the factory but behave like the others; the factory's
     * setOrganizationId call is their only use in this class.
     */
    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }
}
