/*
 * Holds one answer to a survey question, as read from a JSON object: its question text, answer
 * image, review text and field identifiers. createInstance parses a JSON string and passes the
 * result to createIntance, which reads nine keys and fills a new instance. Both return null
 * instead of throwing when the input cannot be read.
 */
package id.datahub.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewModel implements Serializable {
    /**
     * Field names start with capitals, while the getters and setters use camel case, for example
     * getAnswerImage for AnswerImage.
     */
    private String Answer,Question,AnswerImage,AnswerReview;
    private int IdField;

    public String getAnswerImage() {
        return AnswerImage;
    }

    public void setAnswerImage(String answerImage) {
        AnswerImage = answerImage;
    }

    public String getAnswerReview() {
        return AnswerReview;
    }

    public void setAnswerReview(String answerReview) {
        AnswerReview = answerReview;
    }

    public int getIdField() {
        return IdField;
    }

    public void setIdField(int idField) {
        IdField = idField;
    }

    public long getTimeField() {
        return TimeField;
    }

    public void setTimeField(long timeField) {
        TimeField = timeField;
    }

    /**
     * Read from "time_field" with getLong, so values beyond the int range are kept whole.
     */
    private long TimeField;
    private String TypeField;

    public String getTypeField() {
        return TypeField;
    }

    public void setTypeField(String typeField) {
        TypeField = typeField;
    }

    public String getTypeData() {
        return TypeData;
    }

    public void setTypeData(String typeData) {
        TypeData = typeData;
    }

    private String TypeData;

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    private int surveyFieldId;

    public int getSurveyFieldId() {
        return surveyFieldId;
    }

    public void setSurveyFieldId(int surveyFieldId) {
        this.surveyFieldId = surveyFieldId;
    }

    /**
     * Text that is not a JSON object is caught and printed, leaving reviewModel null. Valid JSON
     * gets whatever createIntance returns, which may also be null.
     */
    public static ReviewModel createInstance(String review){
        ReviewModel reviewModel = null;
        try {
            JSONObject object = new JSONObject(review);
            reviewModel = createIntance(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reviewModel;
    }

    /**
     * Keys mix styles: type_field, type_data, id_field and time_field use snake case, answer and
     * question are lower case, and surveyFieldId, answerImage and answerReview use camel case. All
     * nine are required, so a single missing key, such as no "answerReview", throws JSONException
     * and yields null.
     */
    public static ReviewModel createIntance(JSONObject object){
        // A null object returns null without reading anything.
        if (object != null){
            try {
                String typeField = object.getString("type_field");
                String typeData = object.getString("type_data");
                String answer = object.getString("answer");
                String question = object.getString("question");
                int idField = object.getInt("id_field");
                long timeField = object.getLong("time_field");
                int surveyFieldId = object.getInt("surveyFieldId");
                String answerImg = object.getString("answerImage");
                String answerReview = object.getString("answerReview");

                ReviewModel reviewModel = new ReviewModel();
                reviewModel.setTypeData(typeData);
                reviewModel.setAnswer(answer);
                reviewModel.setIdField(idField);
                reviewModel.setSurveyFieldId(surveyFieldId);
                reviewModel.setTimeField(timeField);
                reviewModel.setTypeField(typeField);
                reviewModel.setQuestion(question);
                reviewModel.setAnswerImage(answerImg);
                reviewModel.setAnswerReview(answerReview);
                return reviewModel;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
