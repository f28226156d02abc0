/*
 * Parses one rule of a condition from JSON: an id, a not flag, and the is and optional strings.
 * Every value is read into locals before the instance is made, so any JSONException gives a null
 * result instead of a partial rule.
 */
package id.datahub.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConditionRuleModel implements Serializable {
    private int id;
    private boolean not;
    private String is;
    private String optional;
    protected ConditionRuleModel(){

    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isNot() {
        return not;
    }

    public void setNot(boolean not) {
        this.not = not;
    }

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public String getOptional() {
        return optional;
    }

    public void setOptional(String optional) {
        this.optional = optional;
    }

    public static ConditionRuleModel newInstance(String json){
        ConditionRuleModel model = null;
        if (json != null){
            try {
                model = newInstance(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return model;
    }

    public static ConditionRuleModel newInstance(JSONObject object){
        ConditionRuleModel model = null;
        if (object != null){
            try {
                // id accepts a number or numeric text: a null or missing id gives 0, "12" gives
                // 12, and 12 gives 12. Text that is not an integer makes Integer.parseInt throw
                // NumberFormatException, which the JSONException handler here does not catch.
                int id = object.isNull("id") ? 0 : object.get("id") instanceof String? Integer.parseInt(object.getString("id")) : object.getInt("id");
                boolean not;
                try {
                    // In the fallback only 1 counts as true, so 0 or 2 give false. A value that is
                    // neither a boolean nor an integer throws again from getInt, and the outer
                    // catch then returns null.
                    not = object.getBoolean("not");
                } catch (JSONException e) {
                    // "not" may also come as 0/1
                    not = object.getInt("not")==1?true:false;
                }

                // Both is and optional are required; if either is missing the result is null.
                String is = object.getString("is");
                String optional = object.getString("optional");

                model = new ConditionRuleModel();
                model.setId(id);
                model.setNot(not);
                model.setIs(is);
                model.setOptional(optional);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return model;
    }
}
