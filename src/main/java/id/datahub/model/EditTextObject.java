/*
 * Serializable carrier that passes a question's title, text, description, current answer, type and
 * suggestion list to the dialogs. Every accessor is a plain get or set with no checks, so any
 * field may still be null when it is read.
 */
package id.datahub.model;

import java.io.Serializable;
import java.util.List;

/**
 * What the edit-text and autocomplete dialogs show for one question.
 */
public class EditTextObject implements Serializable {
    private String title;
    private String question;
    private String description;
    private String answer;
    private String type;
    /**
     * These are the suggestion strings. The field stays null until setItemsAutocomplete is called,
     * so a plain edit-text question can leave it unset.
     */
    private List<String> itemsAutocomplete;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getItemsAutocomplete() {
        return itemsAutocomplete;
    }

    /** Callers pass an ArrayList, which keeps the object serializable. */
    public void setItemsAutocomplete(List<String> itemsAutocomplete) {
        this.itemsAutocomplete = itemsAutocomplete;
    }
}
