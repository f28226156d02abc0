/*
 * Holds one saved answer to a survey-style form field: its question, the answer text, a review
 * answer, an image answer, a selected value and the positions that place it among fragments,
 * fields and children. Gson maps it to JSON keys that mix snake_case and camelCase, so each
 * field's @SerializedName, not its Java name, fixes the key. The Parcel constructor and
 * writeToParcel move all fourteen fields through readValue and writeValue in one matching order,
 * from positionFragment to positionChildren, so both have to change together whenever a field is
 * added or moved.
 */
package id.datahub.model.parceable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveTemplateModel implements Parcelable
{

    /**
     * Keys such as "position_fragment" differ from the field names, so renaming a field is safe
     * for JSON only while its annotation stays.
     */
    @SerializedName("position_fragment")
    @Expose
    private int positionFragment;
    @SerializedName("id_field")
    @Expose
    private int idField;
    @SerializedName("time_field")
    @Expose
    private String timeField;
    @SerializedName("type_field")
    @Expose
    private String typeField;
    @SerializedName("type_data")
    @Expose
    private String typeData;
    @SerializedName("surveyFieldId")
    @Expose
    private int surveyFieldId;
    /**
     * Stored as an int, not a boolean, matching a numeric JSON value; a missing key leaves it at
     * 0.
     */
    @SerializedName("required")
    @Expose
    private int required;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("answerReview")
    @Expose
    private String answerReview;
    @SerializedName("answerImage")
    @Expose
    private String answerImage;
    /**
     * A primitive, so there is no way to tell an unset value from a selected 0.
     */
    @SerializedName("answerSelectValue")
    @Expose
    private int answerSelectValue;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("position_field")
    @Expose
    private int positionField;
    @SerializedName("position_children")
    @Expose
    private int positionChildren;

    /**
     * Gson can use this no-argument constructor, leaving each int at 0 and each String at null
     * until a value is set.
     */
    public SaveTemplateModel()
    {

    }

    public int getPositionFragment()
    {
        return positionFragment;
    }

    public void setPositionFragment(int positionFragment)
    {
        this.positionFragment = positionFragment;
    }

    public int getIdField()
    {
        return idField;
    }

    public void setIdField(int idField)
    {
        this.idField = idField;
    }

    public String getTimeField()
    {
        return timeField;
    }

    public void setTimeField(String timeField)
    {
        this.timeField = timeField;
    }

    public String getTypeField()
    {
        return typeField;
    }

    public void setTypeField(String typeField)
    {
        this.typeField = typeField;
    }

    public String getTypeData()
    {
        return typeData;
    }

    public void setTypeData(String typeData)
    {
        this.typeData = typeData;
    }

    public int getSurveyFieldId()
    {
        return surveyFieldId;
    }

    public void setSurveyFieldId(int surveyFieldId)
    {
        this.surveyFieldId = surveyFieldId;
    }

    public int getRequired()
    {
        return required;
    }

    public void setRequired(int required)
    {
        this.required = required;
    }

    public String getAnswer()
    {
        return answer;
    }

    public void setAnswer(String answer)
    {
        this.answer = answer;
    }

    public String getAnswerReview()
    {
        return answerReview;
    }

    public void setAnswerReview(String answerReview)
    {
        this.answerReview = answerReview;
    }

    public String getAnswerImage()
    {
        return answerImage;
    }

    public void setAnswerImage(String answerImage)
    {
        this.answerImage = answerImage;
    }

    public int getAnswerSelectValue()
    {
        return answerSelectValue;
    }

    public void setAnswerSelectValue(int answerSelectValue)
    {
        this.answerSelectValue = answerSelectValue;
    }

    public String getQuestion()
    {
        return question;
    }

    public void setQuestion(String question)
    {
        this.question = question;
    }

    public int getPositionField()
    {
        return positionField;
    }

    public void setPositionField(int positionField)
    {
        this.positionField = positionField;
    }

    public int getPositionChildren()
    {
        return positionChildren;
    }

    public void setPositionChildren(int positionChildren)
    {
        this.positionChildren = positionChildren;
    }


    /**
     * The reads follow writeToParcel exactly. For example, if positionFragment is 2 and idField is
     * 5, the first readValue returns Integer 2 and the second Integer 5; swapping two int lines
     * would go unnoticed at runtime and quietly exchange their values.
     */
    protected SaveTemplateModel(Parcel in)
    {
        positionFragment = (int) in.readValue(int.class.getClassLoader());
        idField = (int) in.readValue(int.class.getClassLoader());
        // A null String written by writeValue reads back as null, so unset text fields survive the
        // round trip.
        timeField = (String) in.readValue(String.class.getClassLoader());
        typeField = (String) in.readValue(String.class.getClassLoader());
        typeData = (String) in.readValue(String.class.getClassLoader());
        surveyFieldId = (int) in.readValue(int.class.getClassLoader());
        required = (int) in.readValue(int.class.getClassLoader());
        answer = (String) in.readValue(String.class.getClassLoader());
        answerReview = (String) in.readValue(String.class.getClassLoader());
        answerImage = (String) in.readValue(String.class.getClassLoader());
        answerSelectValue = (int) in.readValue(int.class.getClassLoader());
        question = (String) in.readValue(String.class.getClassLoader());
        positionField = (int) in.readValue(int.class.getClassLoader());
        // An int read from a slot that held a null String would fail on the unboxing cast.
        positionChildren = (int) in.readValue(int.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Each int is boxed to Integer and each String is written with its own type tag, which
        // lets the reads above stay untyped.
        dest.writeValue(positionFragment);
        dest.writeValue(idField);
        dest.writeValue(timeField);
        dest.writeValue(typeField);
        dest.writeValue(typeData);
        dest.writeValue(surveyFieldId);
        dest.writeValue(required);
        dest.writeValue(answer);
        dest.writeValue(answerReview);
        dest.writeValue(answerImage);
        dest.writeValue(answerSelectValue);
        dest.writeValue(question);
        dest.writeValue(positionField);
        dest.writeValue(positionChildren);
    }

    /**
     * The warning is suppressed because nothing in the code names this field; Android looks it up
     * by name when rebuilding a SaveTemplateModel from a Parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SaveTemplateModel> CREATOR = new Parcelable.Creator<SaveTemplateModel>() {
        @Override
        public SaveTemplateModel createFromParcel(Parcel in)
        {
            return new SaveTemplateModel(in);
        }

        @Override
        public SaveTemplateModel[] newArray(int size)
        {
            return new SaveTemplateModel[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }
}
