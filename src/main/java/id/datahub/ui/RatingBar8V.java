/*
 * Builds a compound view that shows one five-star RatingBar centred inside a full-width
 * RelativeLayout, and keeps the model, child position and time of the entry it belongs to. Every
 * constructor calls init, which creates the bar, tints its filled stars and stores it so
 * getRatingBar returns the visible bar. The caption and description TextViews are never created
 * here and stay null until their setters are called.
 */
package id.datahub.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

public class RatingBar8V extends LinearLayout {

    private int positionChildren;
    private long time;
    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;
    private TextView textCaption, textDescription;
    private RatingBar ratingBar;

    public RatingBar8V(Context context) {
        super(context);
        init(context);
    }

    public RatingBar8V(Context context, ChildrenModel childrenModel) {
        super(context);
        this.childrenModel = childrenModel;
        init(context);
    }

    public RatingBar8V(Context context, RChildrenModel childrenModel) {
        super(context);
        this.rChildrenModel = childrenModel;
        init(context);
    }

    public RatingBar8V(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RatingBar8V(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Public and called by every constructor; each further call appends another RelativeLayout
     * with a new bar and repoints the ratingBar field to that new bar.
     */
    public void init(Context context) {

        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(rlParams);


        RatingBar ratingBar = new RatingBar(context);
        // The default RatingBar progress drawable is a LayerDrawable whose layer at index 2 draws
        // the filled part of the stars, so only filled stars take the new colour while empty ones
        // keep the theme colour.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // SRC_ATOP keeps each star's shape and transparency and replaces only its colour.
        stars.getDrawable(2).setColorFilter(Color.parseColor("#FFD700"), PorterDuff.Mode.SRC_ATOP);

        ratingBar.setNumStars(5);

        RelativeLayout.LayoutParams starParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Because the RelativeLayout spans the full width, centring places the bar in the middle
        // of the row.
        starParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        ratingBar.setLayoutParams(starParams);
        relativeLayout.addView(ratingBar);

        // The local bar shadows the field, so this call is what makes getRatingBar return
        // non-null.
        setRatingBar(ratingBar);

        addView(relativeLayout);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPositionChildren() {
        return positionChildren;
    }

    public void setPositionChildren(int positionChildren) {
        this.positionChildren = positionChildren;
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

    public RatingBar getRatingBar() {
        return ratingBar;
    }

    public void setRatingBar(RatingBar ratingBar) {
        this.ratingBar = ratingBar;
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
