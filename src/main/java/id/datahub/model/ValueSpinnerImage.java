package id.datahub.model;

import java.io.Serializable;

/**
 * One choice of an image single-select: its label and image URL.
 */
public class ValueSpinnerImage implements Serializable {
    /**
     * A null or empty image makes SingleSelectImageAdapter hide the picture and show the label
     * only.
     */
    private String image;
    private String value;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
