package id.datahub.model.parceable.review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved answer as the review screen shows it; the keys are those of the saved answer records.
 */
public class SavedSurvey {
    @SerializedName("id_field")
    @Expose
    public long id_field;
    @SerializedName("type_field")
    @Expose
    public String type_field;
    @SerializedName("type_data")
    @Expose
    public String type_data;
    /**
     * required is read as a number. A JSON true or false under this key makes Gson fail the parse.
     */
    @SerializedName("required")
    @Expose
    public int required;
    @SerializedName("answer")
    @Expose
    public String answer;
    @SerializedName("answerReview")
    @Expose
    public String answerReview;
    @SerializedName("answerImage")
    @Expose
    public String answerImage;
    @SerializedName("question")
    @Expose
    public String question;
}
