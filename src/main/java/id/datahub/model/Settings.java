package id.datahub.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * "settings" of a photo question: where the picture may come from ("camera", "storage", "all").
 */
public class Settings implements Serializable {
    /**
     * Gson fills this from "source". It stays null when the key is absent.
     */
    @SerializedName("source")
    @Expose
    private String source;

    public String getSource() {
        return source;
    }
}
