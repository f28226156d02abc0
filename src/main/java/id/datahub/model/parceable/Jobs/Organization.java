/*
 * Describes an organization record with fifteen fields that Gson fills from JSON keys matching the
 * field names, exposed through plain getters and setters. The Parcel constructor and writeToParcel
 * move every field through Parcel.writeValue and readValue in the same declared order, from id to
 * updatedAt. Because values carry no names in the Parcel, adding, removing or reordering a field
 * means changing both methods in step, or later fields are read into the wrong slots and the casts
 * fail.
 */
package id.datahub.model.parceable.Jobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Organization implements Parcelable
{

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("displayName")
    @Expose
    private String displayName;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives here, such as a String, a
     * Double, a Map or null, and writeValue later has to be able to write that runtime type.
     */
    @SerializedName("billingEmail")
    @Expose
    private Object billingEmail;
    @SerializedName("pic")
    @Expose
    private String pic;
    @SerializedName("appId")
    @Expose
    private String appId;
    /**
     * A primitive, so a missing JSON key leaves it at 0 rather than null.
     */
    @SerializedName("priority")
    @Expose
    private int priority;
    @SerializedName("approvedTermService")
    @Expose
    private boolean approvedTermService;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * Gson rejects a fractional JSON number such as 12.5 for this int field, which makes the whole
     * parse fail.
     */
    @SerializedName("accountBalance")
    @Expose
    private int accountBalance;
    @SerializedName("typeObject")
    @Expose
    private String typeObject;
    /**
     * Kept as the raw JSON string; nothing here parses it into a date.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;

    public Organization()
    {
    }

    /**
     * Each read must match the write at the same position in writeToParcel. For example, id 7 is
     * written as a tagged Integer, read back as Integer 7 and unboxed by the cast.
     */
    protected Organization(Parcel in)
    {
        id = (int) in.readValue(int.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        displayName = (String) in.readValue(String.class.getClassLoader());
        slug = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        // Gets no cast because the field accepts any type readValue returns.
        billingEmail = in.readValue(Object.class.getClassLoader());
        pic = (String) in.readValue(String.class.getClassLoader());
        appId = (String) in.readValue(String.class.getClassLoader());
        priority = (int) in.readValue(int.class.getClassLoader());
        // readValue returns a Boolean here, because writeValue boxed the field into one; the cast
        // unboxes it.
        approvedTermService = (boolean) in.readValue(boolean.class.getClassLoader());
        currency = (String) in.readValue(String.class.getClassLoader());
        accountBalance = (int) in.readValue(int.class.getClassLoader());
        typeObject = (String) in.readValue(String.class.getClassLoader());
        createdAt = (String) in.readValue(String.class.getClassLoader());
        updatedAt = (String) in.readValue(String.class.getClassLoader());
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getSlug()
    {
        return slug;
    }

    public void setSlug(String slug)
    {
        this.slug = slug;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Object getBillingEmail()
    {
        return billingEmail;
    }

    /**
     * Accepts any object, but writeToParcel will pass it to writeValue, so only types Parcel can
     * write survive parcelling.
     */
    public void setBillingEmail(Object billingEmail)
    {
        this.billingEmail = billingEmail;
    }

    public String getPic()
    {
        return pic;
    }

    public void setPic(String pic)
    {
        this.pic = pic;
    }

    public String getAppId()
    {
        return appId;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public int getPriority()
    {
        return priority;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public boolean isApprovedTermService()
    {
        return approvedTermService;
    }

    public void setApprovedTermService(boolean approvedTermService)
    {
        this.approvedTermService = approvedTermService;
    }

    public String getCurrency()
    {
        return currency;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public int getAccountBalance()
    {
        return accountBalance;
    }

    public void setAccountBalance(int accountBalance)
    {
        this.accountBalance = accountBalance;
    }

    public String getTypeObject()
    {
        return typeObject;
    }

    public void setTypeObject(String typeObject)
    {
        this.typeObject = typeObject;
    }

    public String getCreatedAt()
    {
        return createdAt;
    }

    public void setCreatedAt(String createdAt)
    {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt()
    {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt)
    {
        this.updatedAt = updatedAt;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The int and boolean fields are boxed before writing, so each one takes a type tag plus
        // its value.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(displayName);
        dest.writeValue(slug);
        dest.writeValue(description);
        dest.writeValue(billingEmail);
        dest.writeValue(pic);
        dest.writeValue(appId);
        dest.writeValue(priority);
        dest.writeValue(approvedTermService);
        dest.writeValue(currency);
        dest.writeValue(accountBalance);
        dest.writeValue(typeObject);
        dest.writeValue(createdAt);
        dest.writeValue(updatedAt);
    }

    /**
     * Android finds this field by its name, CREATOR, when rebuilding an Organization from a
     * Parcel, so the name and the public static modifiers have to stay.
     */
    public static final Parcelable.Creator<Organization> CREATOR = new Parcelable.Creator<Organization>()
    {
        @Override
        public Organization createFromParcel(Parcel in)
        {
            return new Organization(in);
        }

        @Override
        public Organization[] newArray(int size)
        {
            return new Organization[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

}
