/*
 * Compound view for a single GPS point. It inflates layout_map8v, keeps references to its capture,
 * delete, map and marker images and its coordinate text, and switches between an empty and a
 * filled state in initMap. initMap also stores the coordinates as a "lat,lon" string that callers
 * read back with getLatlon. The model, position, time and timestamp fields are only held for
 * callers. init never assigns the caption and description views, so their getters return null
 * until a setter is called.
 */
package id.datahub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import id.datahub.R;
import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

public class Gps8v extends LinearLayout {

    private RChildrenModel rChildrenModel;
    private ChildrenModel childrenModel;
    private int positionChildren;
    private long time;
    /**
     * Null before the first initMap call, an empty string after initMap(null), and otherwise
     * "lat,lon" with no spaces.
     */
    private String latlon;

    private ImageView imageCapture, imageDelete, imageMap, imageMarker;
    private TextView textCaption,textDescription, textLatLong;
    private long timestamp;

    public Gps8v(Context context) {
        super(context);
        init(context);
    }

    public Gps8v(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Gps8v(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so each instance has its child views. The layout is inflated
     * detached, its views are looked up, and only then is it added as this view's single child.
     */
    public void init(Context context) {

        View v = LayoutInflater.from(context).inflate(R.layout.layout_map8v, this, false);

        ImageView capture = v.findViewById(R.id.imageCapture);
        ImageView delete = v.findViewById(R.id.image8vDelete);
        ImageView map = v.findViewById(R.id.imageMap);
        ImageView marker = v.findViewById(R.id.imageMarker);
        TextView textLatLong = v.findViewById(id.datahub.agromap.android.R.id.textLatLong);

        setImageCapture(capture);
        setImageDelete(delete);
        setImageMap(map);
        setImageMarker(marker);
        setTextLatLong(textLatLong);

        addView(v);
    }

    /**
     * A point shows the map, marker, delete icon and coordinate text and hides the capture icon;
     * null reverses this. For LatLng(-6.2, 106.8) the text reads "-6.2 , 106.8" while latlon is
     * stored as "-6.2,106.8".
     */
    public void initMap(LatLng latlon) {
        if (latlon != null) {

            getImageMap().setVisibility(View.VISIBLE);
            getImageMarker().setVisibility(View.VISIBLE);
            getImageCapture().setVisibility(View.GONE);
            getImageDelete().setVisibility(View.VISIBLE);
            getTextLatLong().setVisibility(View.VISIBLE);
            getTextLatLong().setText(latlon.latitude+" , "+latlon.longitude);
            setLatlon(latlon.latitude + "," + latlon.longitude);
        }
        else{
            getImageMap().setVisibility(View.GONE);
            getImageMarker().setVisibility(View.GONE);
            getImageCapture().setVisibility(View.VISIBLE);
            getImageDelete().setVisibility(View.GONE);
            getTextLatLong().setVisibility(View.GONE);
            // Clears to an empty string rather than null, so after a reset getLatlon returns "".
            setLatlon("");
        }

    }

    public ChildrenModel getChildrenModel() {
        return childrenModel;
    }

    public void setChildrenModel(ChildrenModel childrenModel) {
        this.childrenModel = childrenModel;
    }

    public RChildrenModel getrChildrenModel() {
        return rChildrenModel;
    }

    public void setrChildrenModel(RChildrenModel rChildrenModel) {
        this.rChildrenModel = rChildrenModel;
    }

    public int getPositionChildren() {
        return positionChildren;
    }

    public void setPositionChildren(int positionChildren) {
        this.positionChildren = positionChildren;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    public String getLatlon() {
        return latlon;
    }

    public void setLatlon(String latlon) {
        this.latlon = latlon;
    }

    public ImageView getImageCapture() {
        return imageCapture;
    }

    public void setImageCapture(ImageView imageCapture) {
        this.imageCapture = imageCapture;
    }

    public ImageView getImageDelete() {
        return imageDelete;
    }

    public void setImageDelete(ImageView imageDelete) {
        this.imageDelete = imageDelete;
    }

    public ImageView getImageMap() {
        return imageMap;
    }

    public void setImageMap(ImageView imageMap) {
        this.imageMap = imageMap;
    }

    public ImageView getImageMarker() {
        return imageMarker;
    }

    public void setImageMarker(ImageView imageMarker) {
        this.imageMarker = imageMarker;
    }

    public TextView getTextCaption() {
        return textCaption;
    }

    public void setTextCaption(TextView textCaption) {
        this.textCaption = textCaption;
    }

    public TextView getTextDescription() {
        return textDescription;
    }

    public void setTextDescription(TextView textDescription) {
        this.textDescription = textDescription;
    }

    public TextView getTextLatLong() {
        return textLatLong;
    }

    public void setTextLatLong(TextView textLatLong) {
        this.textLatLong = textLatLong;
    }
}
