package id.datahub.model;

/**
 * The chosen entry of a single-select: its position (-1 for none) and its text.
 */
public class SingleModel {
    /**
     * A new instance starts at 0, the first entry's index, not at -1. Callers must set -1
     * themselves for no choice.
     */
    private int position;
    private String value;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
