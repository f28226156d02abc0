/*
 * Parses a show/hide condition from JSON: a show flag, a bool string and an optional list of
 * rules, with each rule parsed by ConditionRuleModel.newInstance. The String overload only wraps
 * the text in a JSONObject and delegates to the JSONObject overload.
 */
package id.datahub.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Condition implements Serializable {
    private boolean show;
    private String bool;
    private ArrayList<ConditionRuleModel> conditions;
    protected Condition(){

    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getBool() {
        return bool;
    }

    public void setBool(String bool) {
        this.bool = bool;
    }

    public ArrayList<ConditionRuleModel> getConditions() {
        return conditions;
    }

    public void setConditions(ArrayList<ConditionRuleModel> conditions) {
        this.conditions = conditions;
    }

    /**
     * Returns null for null text and for text that is not a valid JSON object.
     */
    public static Condition newInstance(String json){
        Condition cond = null;
        if (json != null){
            try {
                cond = newInstance(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cond;
    }

    public static Condition newInstance(JSONObject object){

        Condition condition = null;
        if (object != null){
            try {
                // show and bool are read before the instance is created, so if either is missing
                // the whole result is null.
                boolean show = object.getBoolean("show");
                String bool = object.getString("bool");
                condition = new Condition();
                condition.setShow(show);
                condition.setBool(bool);
                ArrayList<ConditionRuleModel> datas = new ArrayList<>();
                // Without a conditions key the list stays null rather than empty. A failure while
                // reading the array leaves a condition that has show and bool but no list.
                if (object.has("conditions")){
                    datas.clear();
                    JSONArray jsonArray = object.getJSONArray("conditions");
                    for (int i=0;i<jsonArray.length();i++){
                        // ConditionRuleModel.newInstance returns null for a rule it cannot parse,
                        // and that null is still added, so list entries can be null.
                        ConditionRuleModel model = ConditionRuleModel.newInstance(jsonArray.getJSONObject(i));
                        datas.add(model);
                    }
                    condition.setConditions(datas);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return condition;
    }
}
