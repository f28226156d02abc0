/*
 * Holds the display state of a seek bar: three text labels, a list of values and the min, max,
 * progress and interval numbers. It only stores what the setters receive. Nothing keeps progress
 * between min and max or keeps the interval positive.
 */
package id.datahub.model;

import java.io.Serializable;
import java.util.List;

public class SliderObjectValue implements Serializable {
    private String valueTextTengah, valueTextKiri, valueTextKanan;

    public String getValueTextTengah() {
        return valueTextTengah;
    }

    public void setValueTextTengah(String valueTextTengah) {
        this.valueTextTengah = valueTextTengah;
    }

    public String getValueTextKiri() {
        return valueTextKiri;
    }

    public void setValueTextKiri(String valueTextKiri) {
        this.valueTextKiri = valueTextKiri;
    }

    public String getValueTextKanan() {
        return valueTextKanan;
    }

    public void setValueTextKanan(String valueTextKanan) {
        this.valueTextKanan = valueTextKanan;
    }

    /**
     * All four numbers are 0 until set, so a fresh instance has min, max and progress all equal.
     */
    private int seekBarMax, seekBarProgress, seekBarInterval,seekBarMin;

    public int getSeekBarMax() {
        return seekBarMax;
    }

    public void setSeekBarMax(int seekBarMax) {
        this.seekBarMax = seekBarMax;
    }

    public int getSeekBarProgress() {
        return seekBarProgress;
    }

    public void setSeekBarProgress(int seekBarProgress) {
        this.seekBarProgress = seekBarProgress;
    }

    public int getSeekBarInterval() {
        return seekBarInterval;
    }

    public void setSeekBarInterval(int seekBarInterval) {
        this.seekBarInterval = seekBarInterval;
    }

    /**
     * Stored by reference: the list passed to setValues and the one returned by getValues are the
     * same object.
     */
    private List<String> values;

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public void setSeekBarMin(int seekBarMin) {
        this.seekBarMin = seekBarMin;
    }

    public int getSeekBarMin() {
        return seekBarMin;
    }
}
