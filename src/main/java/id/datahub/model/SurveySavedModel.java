/*
 * Holds one saved survey entry as a Serializable bean with plain getters and setters and no
 * parsing or checks. Each getter returns what its setter last stored, and unset fields stay 0, 0L
 * or null.
 */
package id.datahub.model;

import java.io.Serializable;

/**
 * Has only the implicit no-argument constructor, so every field must be set through its setter.
 */
public class SurveySavedModel implements Serializable {
    private int id;
    /**
     * content is an opaque string; nothing in this class reads or validates its format.
     */
    private String content;
    private String surveyeeName;
    private int presentation;
    /**
     * Timestamps, including lastSync and jobEndAt, are plain strings and are not parsed or
     * compared here.
     */
    private String updatedAt;
    private String createdAt;
    private String lastSync;
    private String surveyeeImage;
    /**
     * idSurvey and idJob are plain ints; this class checks no link between them and other models.
     */
    private int idSurvey;
    /**
     * trackMovement is a String here, while SurveyModel and SurveyQuestionModel store a setting of
     * the same name as an int.
     */
    private String trackMovement;
    private String surveyeeSignature;
    /**
     * parent is the only long field; setParent and getParent keep the full 64-bit value.
     */
    private long parent;
    private int requiring;
    private int root;
    private int completed;
    /**
     * trackLocation, like trackMovement, is an uninterpreted string.
     */
    private String trackLocation;
    private String jobEndAt;
    private int idJob;

    public int getIdJob() {
        return idJob;
    }

    public void setIdJob(int idJob) {
        this.idJob = idJob;
    }

    public String getSurveyeeName() {
        return surveyeeName;
    }

    public void setSurveyeeName(String surveyeeName) {
        this.surveyeeName = surveyeeName;
    }

    public int getPresentation() {
        return presentation;
    }

    public void setPresentation(int presentation) {
        this.presentation = presentation;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getLastSync() {
        return lastSync;
    }

    public void setLastSync(String lastSync) {
        this.lastSync = lastSync;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSurveyeeImage() {
        return surveyeeImage;
    }

    public void setSurveyeeImage(String surveyeeImage) {
        this.surveyeeImage = surveyeeImage;
    }

    public String getSurveyeeSignature() {
        return surveyeeSignature;
    }

    public void setSurveyeeSignature(String surveyeeSignature) {
        this.surveyeeSignature = surveyeeSignature;
    }

    public int getIdSurvey() {
        return idSurvey;
    }

    public void setIdSurvey(int idSurvey) {
        this.idSurvey = idSurvey;
    }

    public String getTrackMovement() {
        return trackMovement;
    }

    public void setTrackMovement(String trackMovement) {
        this.trackMovement = trackMovement;
    }

    public long getParent() {
        return parent;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    public int getRequiring() {
        return requiring;
    }

    public void setRequiring(int requiring) {
        this.requiring = requiring;
    }

    public int getRoot() {
        return root;
    }

    public void setRoot(int root) {
        this.root = root;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public String getTrackLocation() {
        return trackLocation;
    }

    public void setTrackLocation(String trackLocation) {
        this.trackLocation = trackLocation;
    }

    public String getJobEndAt() {
        return jobEndAt;
    }

    public void setJobEndAt(String jobEndAt) {
        this.jobEndAt = jobEndAt;
    }
}
