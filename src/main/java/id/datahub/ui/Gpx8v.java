/*
 * Compound view for a recorded track of locations that inflates layout_gpx8v and keeps references
 * to its capture, delete, map and marker images. initMap shows the map, marker and delete icons
 * when given a non-empty JSONArray, and otherwise shows only the capture icon. The array is stored
 * in locations. Null and empty input both store null, so right after initMap getLocations returns
 * either null or a non-empty array. Caption, description, model, position, time and timestamp are
 * only held for callers; init never assigns the caption and description views.
 */
package id.datahub.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

import org.json.JSONArray;

public class Gpx8v extends LinearLayout {

    private RChildrenModel rChildrenModel;
    private ChildrenModel childrenModel;
    private int positionChildren;
    private long time;
    /**
     * The same JSONArray instance passed in is stored, so later changes made by the caller to that
     * array show through getLocations.
     */
    private JSONArray locations;

    private ImageView imageCapture, imageDelete, imageMap, imageMarker;
    private TextView textCaption,textDescription;
    private long timestamp;

    public Gpx8v(Context context) {
        super(context);
        init(context);
    }

    public Gpx8v(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Gpx8v(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, so this constructor must
     * not be called on older platform versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Gpx8v(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor calls this. The layout is inflated without attaching, its four images are
     * looked up and stored, and then it is added as the single child.
     */
    public void init(Context context) {

        View v = LayoutInflater.from(context).inflate(R.layout.layout_gpx8v, this, false);

        ImageView capture = v.findViewById(R.id.imageCapture);
        ImageView delete = v.findViewById(R.id.image8vDelete);
        ImageView map = v.findViewById(R.id.imageMap);
        ImageView marker = v.findViewById(R.id.imageMarker);

        setImageCapture(capture);
        setImageDelete(delete);
        setImageMap(map);
        setImageMarker(marker);
        addView(v);
    }

    /**
     * For example, an array of three points shows the filled state and stores that array, while
     * both an empty array and null show only the capture icon and store null.
     */
    public void initMap(JSONArray values) {
        if (values != null) {
            if (values.length() > 0) {
                getImageMap().setVisibility(View.VISIBLE);
                getImageMarker().setVisibility(View.VISIBLE);
                getImageCapture().setVisibility(View.GONE);
                getImageDelete().setVisibility(View.VISIBLE);
                setLocations(values);
            }
            else{
                getImageMap().setVisibility(View.GONE);
                getImageMarker().setVisibility(View.GONE);
                getImageCapture().setVisibility(View.VISIBLE);
                getImageDelete().setVisibility(View.GONE);
                setLocations(null);
            }
        }
        else{
            getImageMap().setVisibility(View.GONE);
            getImageMarker().setVisibility(View.GONE);
            getImageCapture().setVisibility(View.VISIBLE);
            getImageDelete().setVisibility(View.GONE);
            setLocations(null);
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

    /**
     * Unlike initMap, this stores the value as given, so an empty array set here is kept as is.
     */
    public void setLocations(JSONArray locations){
        this.locations = locations;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    public JSONArray getLocations() {
        return locations;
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
}
