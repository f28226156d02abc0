/*
 * Holds the answer given to one child question and builds it from JSON. newInstance creates the
 * model first, then turns the id into an int. It keeps the answer as received when it is a JSON
 * array, a JSON object or a String array, and as text otherwise. A JSONException is printed and
 * the partly filled model is returned.
 */
package id.datahub.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RAnswerChildrenModel implements Serializable{
    private int id;
    /**
     * newInstance does not read dataSurveyId or surveyFieldId; both stay 0 until their setters are
     * called.
     */
    private int dataSurveyId;
    private int surveyFieldId;
    private Object answer;
    private String createdAt;
    private String updatedAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDataSurveyId() {
        return dataSurveyId;
    }

    public void setDataSurveyId(int dataSurveyId) {
        this.dataSurveyId = dataSurveyId;
    }

    public int getSurveyFieldId() {
        return surveyFieldId;
    }

    public void setSurveyFieldId(int surveyFieldId) {
        this.surveyFieldId = surveyFieldId;
    }

    public Object getAnswer() {
        return answer;
    }

    public void setAnswer(Object answer) {
        this.answer = answer;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public static RAnswerChildrenModel newInstance(JSONObject object){
        RAnswerChildrenModel model = null;
        try {
            model  = new RAnswerChildrenModel();
            // A missing id makes get throw, so the model comes back with id 0 and no answer or
            // dates.
            Object oId =object.get("id");
            int id = 0;
            if (oId instanceof Integer){
                id  = (int) oId;
            }
            else if (oId instanceof String){
                // Empty text gives 0 and "15" gives 15. Text that is not an integer makes
                // Integer.valueOf throw NumberFormatException, which the JSONException handler
                // does not catch.
                id=oId.toString().equals("")?0:Integer.valueOf(oId.toString());
            }
            else
            {
                // Other value types go through their text: a Long 15 gives "15" and then 15, while
                // a decimal such as 1.5 gives "1.5", which Integer.valueOf rejects with
                // NumberFormatException.
                id = Integer.valueOf(oId.toString());
            }
            model.setId(id);
            // The answer key must exist, because get throws when it is missing and the answer then
            // stays null. A plain string value falls through to the final branch unchanged.
            Object answer = object.get("answer");
            if (answer instanceof JSONArray){
                model.setAnswer(answer);
            }
            else if (answer instanceof JSONObject){
                model.setAnswer(answer);
            }
            else if (answer instanceof String[]){
                model.setAnswer(answer);
            }
            else {
                // Any other type, such as a number, a boolean or JSONObject.NULL, is kept as its
                // text ("12", "true", "null").
                model.setAnswer(answer.toString());
            }

            // A missing or null createdAt or updatedAt becomes "" rather than null.
            model.setCreatedAt(object.isNull("createdAt")?"":object.getString("createdAt"));
            model.setUpdatedAt(object.isNull("updatedAt")?"":object.getString("updatedAt"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }
}
