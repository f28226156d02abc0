/*
 * A Serializable pair of an int id and a text string with plain accessors; unset values stay 0 and
 * null.
 */
package id.datahub.model;

import java.io.Serializable;

public class TypeQuestionModel implements Serializable{
    private int id;
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
