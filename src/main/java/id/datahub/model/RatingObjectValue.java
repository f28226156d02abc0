/*
 * Holds a rating question's title, question, description and type. It offers setters only, so none
 * of these values can be read back through this class.
 */
package id.datahub.model;

/**
 * Texts of a rating question.
 */
public class RatingObjectValue {
    private String title;
    private String question;
    private String description;
    private String type;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }
}
