/*
 * Debug helpers that dump app state for inspection. They print stored surveys from the Room
 * database, the Firebase instance token, every entry of two shared-preference files, and model
 * objects as pretty-printed JSON. One more helper opens SurveyQuestionActivity with a given model.
 * The methods keep no state and can be called in any order.
 */
package id.datahub.tools.secret

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.util.Log
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.GsonBuilder
import id.datahub.db.room.AppDatabase
import id.datahub.db.room.DatahubDao
import id.datahub.init.sharedPreferences.UserPref
import id.datahub.model.FieldModel
import id.datahub.model.SurveyQuestionModel
import screen.surveyV2.SurveyQuestionActivity

object SecretAppDebug {

    /**
     * Prints id, surveyee name and content for each survey row returned by the DAO.
     */
    fun checkDB(context: Context) {
        val db = AppDatabase.getInstance(context)
        val dao: DatahubDao = db.datahubDao()
        val list = dao.getALlSurvey()
        for (survey in list) {
            val msg = "_id: ${survey._id}" +
                    "\nname: ${survey.surveyee_name}" +
                    "\ncontent: ${survey.content}"
            println(msg)
        }
        // Runs only after the loop, so an exception from the DAO query leaves the instance in
        // place.
        AppDatabase.destroyInstance()
    }

    fun checkCredentials(context: Context) {
        println("----")   // firebase token
        // The token can print as null if Firebase has not yet generated one.
        println("firebase token: ${FirebaseInstanceId.getInstance().token}")

        println("----")   // shared preference 1
        // The first dump reads the private file named by UserPref.KEY, and the second reads the
        // default preferences. Both send each key and value to logcat under the tag "map values".
        val userPrefs = context.getSharedPreferences(UserPref.KEY, Context.MODE_PRIVATE)
        val userPrefValues = userPrefs.all
        for (entry in userPrefValues.entries) {
            Log.d("map values", entry.key + ": " + entry.value)
        }

        println("----")   // shared preference 2
        val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val defaultPrefValues = defaultPrefs.all
        for (entry in defaultPrefValues.entries) {
            Log.d("map values", entry.key + ": " + entry.value)
        }
    }

    fun checkFieldModel(fieldModel: FieldModel) {
        val gson = GsonBuilder().setPrettyPrinting().create()
        // Passing the runtime class makes Gson serialize the fields of the model's actual class.
        println(gson.toJson(fieldModel, fieldModel.javaClass))
    }

    fun checkSurveyQuestionModel(model: SurveyQuestionModel) {
        val gson = GsonBuilder().setPrettyPrinting().create()
        println(gson.toJson(model, model.javaClass))
    }

    fun goToSurveyQuestion(context: Context, model: SurveyQuestionModel) {
        val intent = Intent(context, SurveyQuestionActivity::class.java)
        // The receiving activity reads the model under the key "questionmodel". Starting it from a
        // non-Activity context without FLAG_ACTIVITY_NEW_TASK fails.
        intent.putExtra("questionmodel", model)
        context.startActivity(intent)
    }
}
