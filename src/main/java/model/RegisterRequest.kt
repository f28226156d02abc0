/*
 * Registration payload for Gson, where each field is written under its @SerializedName key.
 * @Expose keeps fields included even when Gson uses excludeFieldsWithoutExposeAnnotation. Every
 * field defaults to null, and Gson omits null fields unless serializeNulls is set.
 */
package model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RegisterRequest(
    @SerializedName("username")     @Expose private val username : String ?= null,
    @SerializedName("email")        @Expose private val email : String ?= null,
    @SerializedName("password")     @Expose private val password : String ?= null,
    @SerializedName("organizationId")   @Expose private val organizationId: String ?= null,
    @SerializedName("roles")        @Expose private val roles: List<String>? = null,
    @SerializedName("metas")        @Expose private val metas: HashMap<String, String> ?= null,
    @SerializedName("profiles")     @Expose private val profiles: HashMap<String, String> ?= null
)
