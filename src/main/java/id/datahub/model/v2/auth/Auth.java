/*
 * Gson mapping of the login response. The outer object only wraps data, and the nested Data and
 * Profiles classes mirror the JSON keys one to one. Every class is Serializable, so the whole
 * response, profiles included, can be put into a Bundle or Intent as a single object.
 */
package id.datahub.model.v2.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of POST surveyors/login: {"data":{"id","uuid","sessionId","name","username","email","pic",
 * "profiles":{"phone","gender"}}}.
 */
public class Auth implements Serializable {
    @SerializedName("data")
    @Expose
    public Data data;

    /**
     * The class is static and nested, so Gson can create it without an enclosing Auth instance.
     */
    public static class Data implements Serializable {
        @SerializedName("id")
        @Expose
        public int id;
        @SerializedName("uuid")
        @Expose
        public String uuid;
        @SerializedName("sessionId")
        @Expose
        public String sessionId;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("pic")
        @Expose
        public String pic;
        @SerializedName("profiles")
        @Expose
        public Profiles profiles;
    }

    public static class Profiles implements Serializable {
        @SerializedName("phone")
        @Expose
        public String phone;
        @SerializedName("gender")
        @Expose
        public String gender;
    }
}
