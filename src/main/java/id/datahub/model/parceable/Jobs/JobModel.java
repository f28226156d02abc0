/*
 * Parcelable job record. The public, @Expose fields are filled by Gson from the server, and the
 * private fields are filled through setters from the local job table. The Parcel constructor and
 * writeToParcel must handle the same thirteen values in the same order and with the same types,
 * and CREATOR is how Android rebuilds a JobModel from a Parcel. The nested survey travels as a
 * Parcelable, and surveyModel travels as a Serializable.
 */
package id.datahub.model.parceable.Jobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import id.datahub.model.SurveyModel;

/**
 * One job assigned to the surveyor: parsed by Gson from the "data" list of GET jobs/assign, and
 * filled from the local job table (idDB = job._id, content = the survey JSON of GET surveys/{id}).
 */
public class JobModel implements Parcelable {

    /**
     * These server fields are public and annotated, so Gson fills them by their JSON key; the
     * matching setters are a second way to set them.
     */
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("startAt")
    @Expose
    public String startAt;
    @SerializedName("endAt")
    @Expose
    public String endAt;
    @SerializedName("survey")
    @Expose
    public Survey survey;

    /**
     * These local values have no JSON annotations and are filled only through their setters.
     * totalSavedByJob is a String, so it can go into the badge text unchanged.
     */
    private int idDB;
    private String content;
    private String created;
    private String updated;
    private String lastSync;
    private SurveyModel surveyModel;
    private String totalSavedByJob;

    public JobModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected JobModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        startAt = in.readString();
        endAt = in.readString();
        // The Survey class loader lets the nested Parcelable be rebuilt. A survey that was null
        // when written comes back as null.
        survey = in.readParcelable(Survey.class.getClassLoader());
        idDB = in.readInt();
        content = in.readString();
        created = in.readString();
        updated = in.readString();
        lastSync = in.readString();
        // readSerializable returns Object, so this cast relies on writeToParcel having stored a
        // SurveyModel, or null, in this slot.
        surveyModel = (SurveyModel) in.readSerializable();
        totalSavedByJob = in.readString();
    }

    public static final Creator<JobModel> CREATOR = new Creator<JobModel>() {
        @Override
        public JobModel createFromParcel(Parcel in) {
            return new JobModel(in);
        }

        @Override
        public JobModel[] newArray(int size) {
            return new JobModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with JobModel(Parcel). Adding or moving one write without the
        // matching read shifts every later value; for example, writing created before content
        // would put the creation stamp into content.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(startAt);
        dest.writeString(endAt);
        // The flags are passed on, so the nested Survey writes itself under the same flags as this
        // object.
        dest.writeParcelable(survey, flags);
        dest.writeInt(idDB);
        dest.writeString(content);
        dest.writeString(created);
        dest.writeString(updated);
        dest.writeString(lastSync);
        // writeSerializable requires SurveyModel to be Serializable, or writing the parcel fails.
        dest.writeSerializable(surveyModel);
        dest.writeString(totalSavedByJob);
    }

    @Override
    public int describeContents() {
        // This returns 0 because no field holds a file descriptor.
        return 0;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartAt() {
        return startAt;
    }

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public Survey getSurvey() {
        return survey;
    }

    public void setSurvey(Survey survey) {
        this.survey = survey;
    }

    public int getIdDB() {
        return idDB;
    }

    public void setIdDB(int idDB) {
        this.idDB = idDB;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /** Last local update, "yyyy-MM-dd-HH-mm-ss". */
    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setLastSync(String lastSync) {
        this.lastSync = lastSync;
    }

    public void setSurveyModel(SurveyModel surveyModel) {
        this.surveyModel = surveyModel;
    }

    /** Number of saved surveys of this job, as the text of the dashboard badge. */
    public String getTotalSavedByJob() {
        return totalSavedByJob;
    }

    public void setTotalSavedByJob(String totalSavedByJob) {
        this.totalSavedByJob = totalSavedByJob;
    }
}
