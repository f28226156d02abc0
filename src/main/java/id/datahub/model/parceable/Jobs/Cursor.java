/*
 * Holds two integers, offset and limit, that Gson fills from JSON keys of the same names and that
 * Android passes between components as a Parcelable.
 */
package id.datahub.model.parceable.Jobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cursor implements Parcelable
{

    @SerializedName("offset")
    @Expose
    public int offset;
    @SerializedName("limit")
    @Expose
    public int limit;

    public Cursor()
    {
    }

    protected Cursor(Parcel in) {
        // Reads must follow the order writeToParcel uses, offset then limit; readValue returns a
        // boxed Integer that the cast unboxes.
        offset = (int) in.readValue(int.class.getClassLoader());
        limit = (int) in.readValue(int.class.getClassLoader());
    }

    public static final Creator<Cursor> CREATOR = new Creator<Cursor>()
    {
        @Override
        public Cursor createFromParcel(Parcel in)
        {
            return new Cursor(in);
        }

        @Override
        public Cursor[] newArray(int size)
        {
            return new Cursor[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeValue boxes each int and stores a type tag ahead of it, which lets readValue above
        // rebuild the value without being told its type.
        dest.writeValue(offset);
        dest.writeValue(limit);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

}
