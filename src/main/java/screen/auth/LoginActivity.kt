/*
 * Signs a surveyor in through a two-step network flow and, on success, stores the profile and
 * opens the dashboard. A login tap first asks the API for the user's data (actionCheckUser), then
 * posts the credentials (actionLogin). After a 200 login, a background thread assigns two jobs to
 * the surveyor, and the profile is saved to shared preferences only when both assignments return
 * 200. waitView switches the button, the progress bar and an Espresso counting idling resource
 * together, so each path that ends the wait calls waitView(false) to keep the counter balanced.
 * Retrofit delivers its enqueue callbacks on the main thread, while the job assignment runs on its
 * own executor and uses runOnUiThread for its failure path.
 */
package screen.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.test.espresso.idling.CountingIdlingResource
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import id.datahub.R
import id.datahub.init.sharedPreferences.UserPref
import id.datahub.model.v2.auth.Auth
import id.datahub.restApi.ApiClientBuilder
import id.datahub.restApi.ApiService
import id.datahub.util.StaticVars

import java.util.HashMap
import java.util.concurrent.Executors

import kotlinx.android.synthetic.main.activity_auth.*

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import screen.dashboard.MainActivity

class LoginActivity : AppCompatActivity() {
    private lateinit var animShake : Animation
    /**
     * Counted up by each waitView(true) and down by each waitView(false); Espresso treats the
     * activity as idle only when the count is back at zero.
     */
    var idlingResource = CountingIdlingResource("wait login")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)

        // Shows the installed app's versionName from the package manager; flag 0 asks for no extra
        // package details.
        textViewVersionName.text = packageManager.getPackageInfo(packageName, 0).versionName

        animShake = AnimationUtils.loadAnimation(this, R.anim.shake)

        btnLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val username = editUser.text.toString()
                val password = editPassword.text.toString()

                // Hides any earlier failure banner before each new attempt.
                lyPassFail.visibility = View.GONE

                // Both fields must be non-empty; a blank field shows a toast and sends no request,
                // though whitespace-only input still passes this check.
                if (username != "" && password != "") {
                    actionCheckUser(username, password)
                } else {
                    Toast.makeText(this@LoginActivity, getString(R.string.message_check_your_input), Toast.LENGTH_LONG).show()
                }
            }
        })

        btnRegist.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@LoginActivity, RegisterActivity::class.java))
            }

        })

    }


    private fun actionCheckUser(username : String, password : String) {
        // Starts the wait before the request so the button cannot be tapped again during the
        // lookup; the callbacks below or actionLogin end it.
        waitView(true)
        // The lookup client gets a 60 timeout; the login client in actionLogin uses the builder's
        // default.
        val dataUser = ApiClientBuilder()
                .withTimeOut(60)
                .build()
                .create(ApiService::class.java).getDataUser(username)

        dataUser.enqueue(object : Callback<ResponseBody>{
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                waitView(false)
                t.printStackTrace()
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.code() == 200) {
                    // Reads the whole body as a string and takes its "data" object; for example
                    // {"data":{}} has length 0 and is treated as an unknown user.
                    val data = JSONObject(response.body()!!.string()).getJSONObject("data")

                    if (data.length() == 0) {
                        waitView(false)
                        Toast.makeText(this@LoginActivity, getString(R.string.message_wrong_username_passwowrd), Toast.LENGTH_SHORT).show()
                    } else {
                        // The wait stays on here, and actionLogin's branches end it.
                        actionLogin(username, password)
                    }
                } else {
                    // Any other code ends the wait as a network failure does.
                    waitView(false)
                }
            }

        })
    }

    /**
     * Posts the credentials and branches on the HTTP status. 400 and any other non-200 code show
     * the wrong-credentials message, a transport failure shows the failed-login message, and 200
     * starts the job assignment.
     */
    private fun actionLogin(username : String, password : String) {
        val call = ApiClientBuilder()
                .build()
                .create(ApiService::class.java)
                .login(username, password)

        call.enqueue(object : Callback<Auth> {
            override fun onFailure(call: Call<Auth>, t: Throwable) {
                waitView(false)
                t.printStackTrace()
                Toast.makeText(this@LoginActivity, getString(R.string.message_failed_login), Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<Auth>, response: Response<Auth>) {

                when (response.code()) {
                    400 -> {
                        waitView(false)
                        Toast.makeText(this@LoginActivity, getString(R.string.message_wrong_username_passwowrd), Toast.LENGTH_SHORT).show()
                    }

                    200 -> {
                        lyPassFail.visibility = View.GONE

                        if (response.body() != null) {
                            val auth = response.body()!!
                            val jobIdTrial = 4340
                            val jobIdReal = 4341
                            // A new single-thread executor runs the two blocking execute() calls
                            // off the main thread, one after the other.
                            val executor = Executors.newSingleThreadExecutor()
                            // Assign both the trial and the real job to the surveyor before opening the dashboard
                            executor.submit {
                                // The map passed to assignJobs has one key holding the surveyor id
                                // as text, so id 17 becomes {"surveyorId": ["17"]}.
                                val map = HashMap<String, List<String>>()
                                map["surveyorId"] = listOf(auth.data.id.toString())
                                // A call that throws (a network error) gives null.
                                val setTest = runCatching { ApiClientBuilder()
                                        .withToken(auth.data.sessionId)
                                        .build()
                                        .create(ApiService::class.java).assignJobs(jobIdTrial, map).execute() }.getOrNull()
                                val setLive = runCatching { ApiClientBuilder()
                                        .withToken(auth.data.sessionId)
                                        .build()
                                        .create(ApiService::class.java).assignJobs(jobIdReal, map).execute() }.getOrNull()

                                // Both assignments must return exactly 200; a 204 or any other 2xx
                                // from either call, or a call that threw, counts as failure, and
                                // nothing is stored.
                                val isSuccessful = setTest != null && setLive != null && setTest.isSuccessful && setLive.isSuccessful && setTest.code() == 200 && setLive.code() == 200

                                if (isSuccessful) {
                                    // Edits collect in this one editor and are written together by
                                    // apply() below, while the session id is stored through
                                    // UserPref.
                                    val sharePref = getSharedPreferences("userpref_key", Context.MODE_PRIVATE).edit()
                                    sharePref.putInt("userpref_id", auth.data.id)
                                    sharePref.putString("userpref_uuid", auth.data.uuid)
                                    UserPref.setSessionId(this@LoginActivity, auth.data.sessionId)

                                    if (auth.data.profiles != null) {
                                        val profiles = auth.data.profiles

                                        if (profiles.phone != null) {
                                            sharePref.putString("userpref_phone", profiles.phone)
                                        }
                                        if (profiles.gender != null) {
                                            sharePref.putString("userpref_gender", profiles.gender)
                                        }
                                    }
                                    // The display name prefers name and falls back to username; if
                                    // both are null, the stored key keeps its earlier value.
                                    if (auth.data.name != null) {
                                        sharePref.putString("userpref_username", auth.data.name)
                                    } else if (auth.data.username != null) {
                                        sharePref.putString("userpref_username", auth.data.username)
                                    }
                                    if (auth.data.email != null ) {
                                        sharePref.putString("userpref_email", auth.data.email)
                                    }
                                    if (auth.data.pic != null) {
                                        sharePref.putString("userpref_avatar", auth.data.pic)
                                    }
                                    if (auth.data.sessionId != "") {
                                        sharePref.putString("userpref_email", auth.data.email)
                                    }

                                    // apply() updates the in-memory preferences at once and writes
                                    // them to disk asynchronously.
                                    sharePref.apply()
                                    // Hides the soft keyboard, using the login button's window
                                    // token to identify the window.
                                    val inputManager = this@LoginActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                    inputManager.hideSoftInputFromWindow(btnLogin.windowToken, 0)

                                    // Passes the Auth object to MainActivity under
                                    // StaticVars.INTENT_AUTH and then finishes, so pressing back
                                    // does not return to the login screen.
                                    val intent = Intent(this@LoginActivity, MainActivity::class.java)
                                    intent.putExtra(StaticVars.INTENT_AUTH, auth)
                                    startActivity(intent)
                                    finish()
                                } else {
                                    // View and toast work from the executor thread is posted back
                                    // to the main thread.
                                    this@LoginActivity.runOnUiThread {
                                        waitView(false)
                                        Toast.makeText(this@LoginActivity, getString(R.string.message_failed_login), Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        }
                    }

                    else -> {
                        waitView(false)
                        Toast.makeText(this@LoginActivity, getString(R.string.message_wrong_username_passwowrd), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    /**
     * Switches between the waiting and ready states. Calls must come in pairs, because each true
     * increments the idling counter and each false decrements it.
     */
    fun waitView(isWaiting : Boolean) {
        if (isWaiting) {
            btnLogin.isEnabled = false
            progressBar.visibility = View.VISIBLE
            idlingResource.increment()
        } else {
            btnLogin.isEnabled = true
            idlingResource.decrement()
            progressBar.visibility = View.GONE
        }
    }
}
