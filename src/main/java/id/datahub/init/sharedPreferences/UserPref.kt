/*
 * Keeps user values in one private SharedPreferences file named by KEY, and the other constants
 * name keys inside it. Each getter opens that file and reads one string. Each setter writes one
 * string with apply(), so a read made right after a set in the same process sees the new value
 * even before it reaches disk.
 */
package id.datahub.init.sharedPreferences

import android.content.Context

object UserPref {
    const val KEY = "userpref_key"
    const val USER_ID = "userpref_id"
    const val AUTHDATA = "userPref_authData"
    const val COM_ID = "userpref_com_id"
    const val USER_UUID = "userpref_uuid"
    const val USERNAME = "userpref_username"
    const val SESSION = "userpref_session"
    const val PHONE = "userpref_phone"
    const val EMAIL = "userpref_email"
    const val COM_NAME = "userpref_com_name"
    const val COM_AVATAR = "userpref_com_avatar"
    const val COM_DESC = "userpref_com_desc"
    const val GENDER = "userpref_gender"
    const val AVATAR = "userpref_avatar"
    const val POPUP = "app_popUp"

    const val IS_OBSERVER = "IS_OBSERVER"

    const val LANG = "pref_language"
    fun getSessionId(context: Context): String {
        val prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE)
        // The "" default and the elvis together return "" when no session was stored, so callers
        // never get null.
        return prefs.getString(SESSION, "") ?: ""
    }

    fun setSessionId(context: Context, sessionId: String) {
        val prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE)
        prefs.edit().putString(SESSION, sessionId).apply()
    }
    fun getPopUpSession(context: Context): String {
        val prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE)
        return prefs.getString(POPUP, "") ?: ""
    }

    fun setPopUpSession(context: Context, sessionId: String) {
        val prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE)
        prefs.edit().putString(POPUP, sessionId).apply()
    }
}
