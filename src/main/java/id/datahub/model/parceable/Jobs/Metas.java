/*
 * Carries no data: Gson has no fields to fill from a "metas" object, writeToParcel writes nothing
 * and the Parcel constructor reads nothing, so each round trip yields a new empty instance.
 */
package id.datahub.model.parceable.Jobs;

import android.os.Parcel;
import android.os.Parcelable;

public class Metas implements Parcelable
{

    public Metas()
    {
    }

    protected Metas(Parcel in) {
    }

    public static final Creator<Metas> CREATOR = new Creator<Metas>() {
        @Override
        public Metas createFromParcel(Parcel in)
        {
            return new Metas(in);
        }

        @Override
        public Metas[] newArray(int size)
        {
            return new Metas[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

}
