/*
 * Holds one survey record as delivered in JSON and lets it be passed between Android components as
 * a Parcelable. Gson creates it with the empty constructor and then fills each public field from
 * the JSON key named in its @SerializedName; @Expose keeps the field in play when Gson is set to
 * skip unmarked fields. writeToParcel flattens every field, including the nested metas and
 * organization objects, into a Parcel. CREATOR rebuilds a Survey from that Parcel through the
 * protected constructor, which must read each value in exactly the order it was written. The
 * getters and setters read and assign the fields directly, with no checks.
 */
package id.datahub.model.parceable.Jobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Survey implements Parcelable {

    /**
     * Nested object parsed by Gson from the metas key and carried through the Parcel as a
     * Parcelable of its own.
     */
    @SerializedName("metas")
    @Expose
    public Metas_ metas;
    /**
     * Starts as null and stays null when the JSON has no tags key, because Gson assigns only the
     * keys it finds, so readers must expect null rather than an empty list.
     */
    @SerializedName("tags")
    @Expose
    public List<String> tags = null;
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("uuid")
    @Expose
    public String uuid;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("description")
    @Expose
    public String description;
    /**
     * These take flags, like the tracking, weight and hide settings below, are plain ints, unlike
     * the booleans isActive, needApproval and useHook. They are written to the Parcel as ints, and
     * a key missing from the JSON leaves them at 0.
     */
    @SerializedName("takeSurveyeeName")
    @Expose
    public int takeSurveyeeName;
    @SerializedName("takeSurveyeePhoto")
    @Expose
    public int takeSurveyeePhoto;
    @SerializedName("takeSurveyeePhotoRear")
    @Expose
    public int takeSurveyeePhotoRear;
    @SerializedName("takeSurveyeeSignature")
    @Expose
    public int takeSurveyeeSignature;
    @SerializedName("totalNeedApproval")
    @Expose
    public int totalNeedApproval;
    @SerializedName("isActive")
    @Expose
    public boolean isActive;
    @SerializedName("slug")
    @Expose
    public String slug;
    @SerializedName("trackTime")
    @Expose
    public int trackTime;
    @SerializedName("gps")
    @Expose
    public int gps;
    @SerializedName("trackMovement")
    @Expose
    public int trackMovement;
    @SerializedName("trackMovementInterval")
    @Expose
    public int trackMovementInterval;
    @SerializedName("recurring")
    @Expose
    public String recurring;
    @SerializedName("messageAfterSubmission")
    @Expose
    public String messageAfterSubmission;
    @SerializedName("useWeight")
    @Expose
    public int useWeight;
    @SerializedName("isSymptomMode")
    @Expose
    public int isSymptomMode;
    @SerializedName("minimumWeight")
    @Expose
    public int minimumWeight;
    @SerializedName("userId")
    @Expose
    public int userId;
    @SerializedName("adminId")
    @Expose
    public int adminId;
    @SerializedName("organizationId")
    @Expose
    public int organizationId;
    /**
     * categoryId is a String while the other ids are ints, so a null category survives both Gson
     * and the Parcel. A missing int id, by contrast, becomes 0.
     */
    @SerializedName("categoryId")
    @Expose
    public String categoryId;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("needApproval")
    @Expose
    public boolean needApproval;
    @SerializedName("useHook")
    @Expose
    public boolean useHook;
    @SerializedName("hook")
    @Expose
    public String hook;
    @SerializedName("duplicateMessage")
    @Expose
    public String duplicateMessage;
    @SerializedName("duplicateOriginSurveyId")
    @Expose
    public String duplicateOriginSurveyId;
    @SerializedName("isHide")
    @Expose
    public int isHide;
    /**
     * Timestamps are kept as the raw JSON text, and nothing in this class parses them.
     */
    @SerializedName("createdAt")
    @Expose
    public String createdAt;
    @SerializedName("updatedAt")
    @Expose
    public String updatedAt;
    /**
     * Second nested Parcelable; it is the last value written to and read from the Parcel.
     */
    @SerializedName("organization")
    @Expose
    public Organization organization;

    /**
     * Android uses this public static CREATOR to rebuild a Survey from a Parcel, or to allocate an
     * array of them, when one is passed in an Intent or Bundle.
     */
    public final static Parcelable.Creator<Survey> CREATOR = new Parcelable.Creator<Survey>() {
        @SuppressWarnings({
                "unchecked"
        })
        public Survey createFromParcel(Parcel in) {
            return new Survey(in);
        }

        public Survey[] newArray(int size) {
            // Returns an array whose slots are all null; the caller fills them.
            return (new Survey[size]);
        }

    };

    /**
     * Used by Gson, which then sets each field from the JSON; fields with no matching key keep
     * their defaults (null, 0 or false).
     */
    public Survey() {
    }

    /**
     * Must read the same types in the same order as writeToParcel writes them. Reading an int
     * where a String was written shifts every later read and yields wrong values or a failure. For
     * example, isActive is read as a byte right after totalNeedApproval, matching the writeByte
     * that follows writeInt(totalNeedApproval).
     */
    protected Survey(Parcel in) {
        // readParcelable needs the class loader of the nested type to find its CREATOR, and it
        // returns null when null was written.
        this.metas = in.readParcelable(Metas_.class.getClassLoader());
        // Returns null when writeStringList was given a null list, so a null tags value comes back
        // as null rather than an empty list.
        this.tags = in.createStringArrayList();
        this.id = in.readInt();
        this.uuid = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.takeSurveyeeName = in.readInt();
        this.takeSurveyeePhoto = in.readInt();
        this.takeSurveyeePhotoRear = in.readInt();
        this.takeSurveyeeSignature = in.readInt();
        this.totalNeedApproval = in.readInt();
        // Any non-zero byte means true, matching the 1 or 0 that writeToParcel stores for
        // isActive.
        this.isActive = in.readByte() != 0;
        this.slug = in.readString();
        this.trackTime = in.readInt();
        this.gps = in.readInt();
        this.trackMovement = in.readInt();
        this.trackMovementInterval = in.readInt();
        this.recurring = in.readString();
        this.messageAfterSubmission = in.readString();
        this.useWeight = in.readInt();
        this.isSymptomMode = in.readInt();
        this.minimumWeight = in.readInt();
        this.userId = in.readInt();
        this.adminId = in.readInt();
        this.organizationId = in.readInt();
        // A String written as null by writeString is read back as null here, so a missing
        // categoryId stays null.
        this.categoryId = in.readString();
        this.status = in.readString();
        this.needApproval = in.readByte() != 0;
        this.useHook = in.readByte() != 0;
        this.hook = in.readString();
        this.duplicateMessage = in.readString();
        this.duplicateOriginSurveyId = in.readString();
        this.isHide = in.readInt();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        // Read last because it is written last; its loader is Organization's, for the same reason
        // as metas.
        this.organization = in.readParcelable(Organization.class.getClassLoader());
    }

    /**
     * 0 means the flattened data carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to the class must be written here and read in the constructor at the same
     * position. Otherwise it is lost, or it misaligns every read after it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // flags are passed on so the nested object is written under the same conditions as this
        // Survey.
        dest.writeParcelable(metas, flags);
        // A null list is recorded as a length of -1, which createStringArrayList turns back into
        // null.
        dest.writeStringList(tags);
        dest.writeInt(id);
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(takeSurveyeeName);
        dest.writeInt(takeSurveyeePhoto);
        dest.writeInt(takeSurveyeePhotoRear);
        dest.writeInt(takeSurveyeeSignature);
        dest.writeInt(totalNeedApproval);
        // Parcel has no plain boolean writer used here, so each boolean goes in as the byte 1 for
        // true or 0 for false and is decoded by the != 0 test in the constructor.
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeString(slug);
        dest.writeInt(trackTime);
        dest.writeInt(gps);
        dest.writeInt(trackMovement);
        dest.writeInt(trackMovementInterval);
        dest.writeString(recurring);
        dest.writeString(messageAfterSubmission);
        dest.writeInt(useWeight);
        dest.writeInt(isSymptomMode);
        dest.writeInt(minimumWeight);
        dest.writeInt(userId);
        dest.writeInt(adminId);
        dest.writeInt(organizationId);
        dest.writeString(categoryId);
        dest.writeString(status);
        // Same byte encoding as isActive, for needApproval and then useHook, in the order the
        // constructor reads them.
        dest.writeByte((byte) (needApproval ? 1 : 0));
        dest.writeByte((byte) (useHook ? 1 : 0));
        dest.writeString(hook);
        dest.writeString(duplicateMessage);
        dest.writeString(duplicateOriginSurveyId);
        dest.writeInt(isHide);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        // Written with the same flags as metas; a null organization is written as null and read
        // back as null.
        dest.writeParcelable(organization, flags);
    }

    /**
     * The accessors below touch the fields with no validation; setters accept null for every
     * reference field.
     */
    public Metas_ getMetas() {
        return metas;
    }

    public void setMetas(Metas_ metas) {
        this.metas = metas;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list change
     * this Survey's tags.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public int getTakeSurveyeeName() {
        return takeSurveyeeName;
    }

    public void setTakeSurveyeeName(int takeSurveyeeName) {
        this.takeSurveyeeName = takeSurveyeeName;
    }

    public int getTakeSurveyeePhoto() {
        return takeSurveyeePhoto;
    }

    public void setTakeSurveyeePhoto(int takeSurveyeePhoto) {
        this.takeSurveyeePhoto = takeSurveyeePhoto;
    }

    public int getTakeSurveyeePhotoRear() {
        return takeSurveyeePhotoRear;
    }

    public void setTakeSurveyeePhotoRear(int takeSurveyeePhotoRear) {
        this.takeSurveyeePhotoRear = takeSurveyeePhotoRear;
    }

    public int getTakeSurveyeeSignature() {
        return takeSurveyeeSignature;
    }

    public void setTakeSurveyeeSignature(int takeSurveyeeSignature) {
        this.takeSurveyeeSignature = takeSurveyeeSignature;
    }

    public int getTotalNeedApproval() {
        return totalNeedApproval;
    }

    public void setTotalNeedApproval(int totalNeedApproval) {
        this.totalNeedApproval = totalNeedApproval;
    }

    /**
     * Named after the field, as is setActive below, which assigns the same isActive field that the
     * Parcel encodes as a byte.
     */
    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int getTrackTime() {
        return trackTime;
    }

    public void setTrackTime(int trackTime) {
        this.trackTime = trackTime;
    }

    public int getGps() {
        return gps;
    }

    public void setGps(int gps) {
        this.gps = gps;
    }

    public int getTrackMovement() {
        return trackMovement;
    }

    public void setTrackMovement(int trackMovement) {
        this.trackMovement = trackMovement;
    }

    public int getTrackMovementInterval() {
        return trackMovementInterval;
    }

    public void setTrackMovementInterval(int trackMovementInterval) {
        this.trackMovementInterval = trackMovementInterval;
    }

    public String getRecurring() {
        return recurring;
    }

    public void setRecurring(String recurring) {
        this.recurring = recurring;
    }

    public String getMessageAfterSubmission() {
        return messageAfterSubmission;
    }

    public void setMessageAfterSubmission(String messageAfterSubmission) {
        this.messageAfterSubmission = messageAfterSubmission;
    }

    public int getUseWeight() {
        return useWeight;
    }

    public void setUseWeight(int useWeight) {
        this.useWeight = useWeight;
    }

    /**
     * Returns the raw int taken from the JSON, not a boolean; the same holds for getIsHide.
     */
    public int getIsSymptomMode() {
        return isSymptomMode;
    }

    public void setIsSymptomMode(int isSymptomMode) {
        this.isSymptomMode = isSymptomMode;
    }

    public int getMinimumWeight() {
        return minimumWeight;
    }

    public void setMinimumWeight(int minimumWeight) {
        this.minimumWeight = minimumWeight;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isNeedApproval() {
        return needApproval;
    }

    public void setNeedApproval(boolean needApproval) {
        this.needApproval = needApproval;
    }

    public boolean isUseHook() {
        return useHook;
    }

    public void setUseHook(boolean useHook) {
        this.useHook = useHook;
    }

    public String getHook() {
        return hook;
    }

    public void setHook(String hook) {
        this.hook = hook;
    }

    public String getDuplicateMessage() {
        return duplicateMessage;
    }

    public void setDuplicateMessage(String duplicateMessage) {
        this.duplicateMessage = duplicateMessage;
    }

    public String getDuplicateOriginSurveyId() {
        return duplicateOriginSurveyId;
    }

    public void setDuplicateOriginSurveyId(String duplicateOriginSurveyId) {
        this.duplicateOriginSurveyId = duplicateOriginSurveyId;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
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

}
