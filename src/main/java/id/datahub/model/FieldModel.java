package id.datahub.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page (group of questions) of a survey, parsed from an entry of "fields".
 */
public class FieldModel implements Serializable {
    private int id;
    private String name;
    private String caption;
    private String note;
    private List<ChildrenModel> children;

    public List<ChildrenModel> getChildren() {
        return children;
    }

    public String getCaption() {
        return caption;
    }

    public String getNote() {
        return note;
    }

    /**
     * A JSONException is printed and leaves the rest of the model at its defaults.
     */
    public static FieldModel newInstance(JSONObject object) {
        FieldModel model = new FieldModel();
        model.children = new ArrayList<>();
        // Keys are read in order, so a failure stops there. For example, a missing "caption" keeps
        // id and name but leaves caption and note null and children empty.
        try {
            model.id = object.getInt("id");
            model.name = object.optString("name");
            model.caption = object.getString("caption");
            // A missing "note" or a JSON null note becomes a single space, never null.
            model.note = object.isNull("note") ? " " : object.getString("note");
            JSONArray array = object.getJSONArray("children");
            for (int i = 0; i < array.length(); i++) {
                // If one child is not an object, the loop stops, and children keeps the entries
                // before it.
                model.children.add(ChildrenModel.newInstance(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }
}
