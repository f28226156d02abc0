package id.datahub.model;

/**
 * One option of a choice question: the text shown and its value.
 */
public class AnswerModel {
    private String text;
    /**
     * Only text has a getter in this class. value can be written but not read back.
     */
    private String value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
