/*
 * Carries the data of one report to be submitted: text values, identifiers, local image Files and
 * a JSONArray. Instances are filled through setters only, with no parsing here. Java serialization
 * is customised so that the transient JSONArray travels as its JSON text after the default fields.
 * On reading, the array is rebuilt from that text.
 */
package id.datahub.model;

import java.io.File;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class ReportSubmit implements Serializable {
    private String movementRecord, surveyeePhoto, surveyeeSignature, data, surveyeeName, trackLocation,surveyId,jobId;
    /**
     * Serialization stores these File objects, which means their paths and not the image bytes. A
     * deserialized instance therefore points at files that must still exist at those paths.
     */
    private File surveyeePhotoFile, surveyeeSignatureFile,surveyeePhotoFront, surveyeePhotoRear;
    /**
     * The JSONArray is kept by reference, so changes made through the getter affect this object.
     * JSONArray is not Serializable, so it is written and read as its JSON text.
     */
    private transient JSONArray dataTypeFiles;

    /**
     * defaultWriteObject first writes every non-transient field. The array then goes out as one
     * extra object: its toString text, or null when unset. readObject must read in this same
     * order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(dataTypeFiles == null ? null : dataTypeFiles.toString());
    }

    /**
     * Mirrors writeObject: default fields first, then the extra string, which is null exactly when
     * the array was null at write time.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String files = (String) in.readObject();
        try {
            dataTypeFiles = files == null ? null : new JSONArray(files);
        } catch (JSONException e) {
            // Text that does not parse as a JSON array is reported as InvalidObjectException, an
            // IOException subtype. The stream read then fails instead of returning a partly filled
            // object.
            throw new InvalidObjectException(e.getMessage());
        }
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSurveyeeName() {
        return surveyeeName;
    }

    public void setSurveyeeName(String surveyeeName) {
        this.surveyeeName = surveyeeName;
    }

    public File getSurveyeePhotoFile() {
        return surveyeePhotoFile;
    }

    public void setSurveyeePhotoFile(File surveyeePhotoFile) {
        this.surveyeePhotoFile = surveyeePhotoFile;
    }

    public File getSurveyeeSignatureFile() {
        return surveyeeSignatureFile;
    }

    public void setSurveyeeSignatureFile(File surveyeeSignatureFile) {
        this.surveyeeSignatureFile = surveyeeSignatureFile;
    }

    public File getSurveyeePhotoFront() {
        return surveyeePhotoFront;
    }

    public void setSurveyeePhotoFront(File surveyeePhotoFront) {
        this.surveyeePhotoFront = surveyeePhotoFront;
    }

    public File getSurveyeePhotoRear() {
        return surveyeePhotoRear;
    }

    public void setSurveyeePhotoRear(File surveyeePhotoRear) {
        this.surveyeePhotoRear = surveyeePhotoRear;
    }

    public JSONArray getDataTypeFiles() {
        return dataTypeFiles;
    }

    public void setDataTypeFiles(JSONArray dataTypeFiles) {
        this.dataTypeFiles = dataTypeFiles;
    }

    public String getTrackLocation() {
        return trackLocation;
    }

    public void setTrackLocation(String string) {
        trackLocation = string;
    }
}
