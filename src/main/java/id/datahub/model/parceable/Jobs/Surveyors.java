/*
 * Holds one surveyor account record parsed from JSON by Gson and lets it travel between Android
 * components as a Parcelable. writeToParcel stores each field with writeValue, which tags every
 * value with its type. The protected constructor, reached through CREATOR, reads the values back
 * with readValue in the same order and casts each one to its field's type.
 */
package id.datahub.model.parceable.Jobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Surveyors implements Parcelable {

    @Expose
    @SerializedName("id")
    public int id;
    @Expose
    @SerializedName("uuid")
    public String uuid;
    @Expose
    @SerializedName("username")
    public String username;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("password")
    public String password;
    @Expose
    @SerializedName("salt")
    public String salt;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("pic")
    public String pic;
    @Expose
    @SerializedName("isActive")
    public boolean isActive;
    /**
     * Typed Object, as are group and lastLoginAt, so Gson stores whatever the JSON holds here:
     * null, a String, a Double, a Boolean, a list or a map.
     */
    @Expose
    @SerializedName("timezone")
    public Object timezone;
    @Expose
    @SerializedName("group")
    public Object group;
    @Expose
    @SerializedName("organizationId")
    public int organizationId;
    @Expose
    @SerializedName("createdAt")
    public String createdAt;
    @Expose
    @SerializedName("updatedAt")
    public String updatedAt;
    @Expose
    @SerializedName("lastLoginAt")
    public Object lastLoginAt;

    /**
     * No args constructor for use in serialization
     */
    public Surveyors() {
    }

    /**
     * Reads in writeToParcel's order. Moving any line makes a cast fail with ClassCastException or
     * puts a value into the wrong field.
     */
    protected Surveyors(Parcel in) {
        // The Integer cast is unboxed into the int field, so a null here would throw
        // NullPointerException. writeToParcel always writes a boxed int, which is never null.
        this.id = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.uuid = (String) in.readValue((String.class.getClassLoader()));
        this.username = (String) in.readValue((String.class.getClassLoader()));
        this.email = (String) in.readValue((String.class.getClassLoader()));
        this.password = (String) in.readValue((String.class.getClassLoader()));
        this.salt = (String) in.readValue((String.class.getClassLoader()));
        this.name = (String) in.readValue((String.class.getClassLoader()));
        this.pic = (String) in.readValue((String.class.getClassLoader()));
        // Unboxed into the boolean field in the same way; the value comes from writeValue of a
        // primitive, so it is never null.
        this.isActive = (Boolean) in.readValue((Boolean.class.getClassLoader()));
        // Object fields take readValue's result as it is, with no cast, so a null written for
        // timezone comes back as null.
        this.timezone = in.readValue((Object.class.getClassLoader()));
        this.group = in.readValue((Object.class.getClassLoader()));
        this.organizationId = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.createdAt = (String) in.readValue((String.class.getClassLoader()));
        this.updatedAt = (String) in.readValue((String.class.getClassLoader()));
        this.lastLoginAt = in.readValue((Object.class.getClassLoader()));
    }

    public static final Creator<Surveyors> CREATOR = new Creator<Surveyors>() {
        @Override
        public Surveyors createFromParcel(Parcel in) {
            return new Surveyors(in);
        }

        @Override
        public Surveyors[] newArray(int size) {
            return new Surveyors[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes the int into an Integer and writes a type tag before it. That tag is
        // what lets readValue restore null Strings and Object values as null.
        dest.writeValue(id);
        dest.writeValue(uuid);
        dest.writeValue(username);
        dest.writeValue(email);
        dest.writeValue(password);
        dest.writeValue(salt);
        dest.writeValue(name);
        dest.writeValue(pic);
        dest.writeValue(isActive);
        dest.writeValue(timezone);
        dest.writeValue(group);
        dest.writeValue(organizationId);
        dest.writeValue(createdAt);
        dest.writeValue(updatedAt);
        dest.writeValue(lastLoginAt);
    }
}
