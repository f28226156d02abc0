package id.datahub.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "meta" object of a survey field; its name is the kind of component ("text", "photo", ...).
 */
public class MetaModel implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public static MetaModel newInstance(JSONObject object) throws JSONException {
        MetaModel model = new MetaModel();
        // getString throws when "name" is missing. The exception is passed on to the caller.
        model.name = object.getString("name");
        return model;
    }
}
