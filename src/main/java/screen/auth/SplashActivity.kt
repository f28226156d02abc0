package screen.auth

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import id.datahub.init.sharedPreferences.UserPref

import screen.dashboard.MainActivity

/**
 * Launcher: a stored session opens the dashboard, none opens the login screen. The extras this
 * activity was started with (e.g. the job id of a notification) go along to the next screen.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An empty session id means no one is logged in.
        val next = if (UserPref.getSessionId(this) == "") {
            Intent(this, LoginActivity::class.java)
        } else {
            Intent(this, MainActivity::class.java)
        }
        // Carries a notification's job id through to MainActivity.handleAction.
        intent.extras?.let { next.putExtras(it) }
        startActivity(next)
        // Finished so Back does not return to the splash screen.
        finish()
    }
}
