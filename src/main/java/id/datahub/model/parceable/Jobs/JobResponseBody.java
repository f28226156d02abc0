/*
 * Wraps a JSON reply whose "data" array becomes a list of JobModel, next to a Metas, two counts
 * and a Cursor. Gson fills the fields, and the Parcel constructor and writeToParcel copy them in
 * one fixed order: metas, totalCount, totalPages, cursor, then the list.
 */
package id.datahub.model.parceable.Jobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JobResponseBody implements Parcelable
{

    @SerializedName("data")
    @Expose
    public List<JobModel> data = null;
    @SerializedName("metas")
    @Expose
    public Metas metas;
    @SerializedName("totalCount")
    @Expose
    public int totalCount;
    @SerializedName("totalPages")
    @Expose
    public int totalPages;
    @SerializedName("cursor")
    @Expose
    public Cursor cursor;

    public JobResponseBody()
    {
    }

    protected JobResponseBody(Parcel in)
    {
        metas = (Metas) in.readValue(Metas.class.getClassLoader());
        totalCount = (int) in.readValue(int.class.getClassLoader());
        totalPages = (int) in.readValue(int.class.getClassLoader());
        // Metas and Cursor are rebuilt through their own CREATOR fields, which Parcel finds using
        // the class loader passed here.
        cursor = (Cursor) in.readValue(Cursor.class.getClassLoader());
        // readList fills an existing list, so one must be present first
        data = new ArrayList<>();
        in.readList(data, JobModel.class.getClassLoader());
    }

    public static final Creator<JobResponseBody> CREATOR = new Creator<JobResponseBody>()
    {
        @Override
        public JobResponseBody createFromParcel(Parcel in)
        {
            return new JobResponseBody(in);
        }

        @Override
        public JobResponseBody[] newArray(int size)
        {
            return new JobResponseBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(metas);
        dest.writeValue(totalCount);
        dest.writeValue(totalPages);
        dest.writeValue(cursor);
        // writeList passes each element through writeValue, so every JobModel must be a type
        // Parcel can write; the list is read last on the other side to match this position.
        dest.writeList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
