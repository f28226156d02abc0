/*
 * An empty Parcelable shaped like Metas, with no fields; nothing is written to or read from the
 * Parcel, so unparcelling only makes a fresh instance.
 */
package id.datahub.model.parceable.Jobs;

import android.os.Parcel;
import android.os.Parcelable;

public class Metas_ implements Parcelable
{

    public Metas_()
    {
    }

    protected Metas_(Parcel in)
    {
    }

    public static final Parcelable.Creator<Metas_> CREATOR = new Parcelable.Creator<Metas_>()
    {
        @Override
        public Metas_ createFromParcel(Parcel in)
        {
            return new Metas_(in);
        }

        @Override
        public Metas_[] newArray(int size)
        {
            return new Metas_[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    }

}
