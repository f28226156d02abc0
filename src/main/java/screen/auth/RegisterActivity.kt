/*
 * Signs up a new user with two network calls in a row. The click handler checks that all four
 * fields are filled, and actionCheckOrganization then fetches the organisation by the typed text.
 * On a non-empty result, actionRegister posts the user with that organisation's id. waitView
 * disables the button and shows the progress bar from the first request until either request ends,
 * so another tap cannot start a second sign-up.
 */
package screen.auth

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Toast

import id.datahub.R
import id.datahub.restApi.ApiClientBuilder
import id.datahub.restApi.ApiService

import kotlinx.android.synthetic.main.activity_register.*

import model.RegisterRequest

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sign-up form started from the login screen. The organisation is typed by its username and
 * looked up for its id; a successful sign-up finishes this screen, back to the login screen.
 */
class RegisterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        btnRegister.setOnClickListener {
            val username = editUsername.text.toString()
            val email = editEmail.text.toString()
            val password = editPassword.text.toString()
            val organization = editOrganization.text.toString()

            // An empty field shows the input message and sends nothing; text of only spaces counts
            // as filled.
            if (username != "" && email != "" && password != "" && organization != "") {
                actionCheckOrganization(username, email, password, organization)
            } else {
                Toast.makeText(this, getString(R.string.message_check_your_input), Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun actionCheckOrganization(username: String, email: String, password: String, organization: String) {
        waitView(true)
        // Only the lookup is built with withTimeOut(60); the sign-up call uses the builder without
        // it.
        ApiClientBuilder()
                .withTimeOut(60)
                .build()
                .create(ApiService::class.java)
                .getDataOrg(organization)
                .enqueue(object : Callback<ResponseBody> {
                    // With no connection or a timeout, the busy state ends and the general failure
                    // message shows.
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        waitView(false)
                        Toast.makeText(this@RegisterActivity, getString(R.string.message_register_failed), Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        // An unknown organisation comes back as an empty "data" object.
                        val data = if (response.code() == 200) JSONObject(response.body()!!.string()).optJSONObject("data") else null
                        if (data == null || data.length() == 0) {
                            waitView(false)
                            Toast.makeText(this@RegisterActivity, getString(R.string.message_organization_not_found), Toast.LENGTH_SHORT).show()
                        } else {
                            // The busy state stays on here, and actionRegister's callbacks turn it
                            // off. get("id").toString() turns a number id such as 5 into "5".
                            actionRegister(RegisterRequest(username, email, password, data.get("id").toString()))
                        }
                    }
                })
    }

    private fun actionRegister(request: RegisterRequest) {
        ApiClientBuilder()
                .build()
                .create(ApiService::class.java)
                .postUser(request)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        waitView(false)
                        Toast.makeText(this@RegisterActivity, getString(R.string.message_register_failed), Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        waitView(false)
                        // isSuccessful covers every 2xx code; finish returns to the login screen
                        // that started this one.
                        if (response.isSuccessful) {
                            Toast.makeText(this@RegisterActivity, getString(R.string.message_register_success), Toast.LENGTH_LONG).show()
                            finish()
                        } else {
                            Toast.makeText(this@RegisterActivity, getString(R.string.message_register_failed), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    /**
     * Called with true before the lookup and with false in each callback that ends the flow.
     */
    private fun waitView(isWaiting: Boolean) {
        btnRegister.isEnabled = !isWaiting
        progressBar.visibility = if (isWaiting) View.VISIBLE else View.GONE
    }
}
