/*
 * Key strings for answer data: the first block names field metadata and answer parts, and the last
 * three name keys for text, a survey field id and a file.
 */
package id.datahub.init;

public class VariableAnswer {
    public static final String IdField = "id_field";
    public static final String PositionField = "position_field";
    public static final String TypeField = "type_field";
    public static final String TypeData = "type_data";
    public static final String Question = "question";
    public static final String Description = "description";
    public static final String Required = "required";
    public static final String TimeField = "time_field";
    public static final String Answer = "answer";
    /**
     * The values mix snake_case ("id_field") and camelCase ("answerSelectValue"), so each key must
     * be used exactly as written.
     */
    public static final String AnswerSelectValue = "answerSelectValue";
    public static final String AnswerImage = "answerImage";
    public static final String AnswerReview = "answerReview";
    public static final String PositionFragment = "position_fragment";
    public static final String PositionChildren = "position_children";

    public static final String TextAnswer = "text";
    public static final String SurveyFieldId = "surveyFieldId";
    public static final String FileAnswer = "file";

}
