/*
 * Pairs an int position with a ValueSpinnerImage value in a Serializable holder, with no checks on
 * either.
 */
package id.datahub.model;

import java.io.Serializable;

public class SingleImageModel implements Serializable {
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setValue(ValueSpinnerImage value) {
        this.value = value;
    }

    public ValueSpinnerImage getValue() {
        return value;
    }

    private ValueSpinnerImage value;

}
