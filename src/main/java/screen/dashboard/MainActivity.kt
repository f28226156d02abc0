package screen.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import id.datahub.R
import id.datahub.init.sharedPreferences.UserPref

import kotlinx.android.synthetic.main.activity_main.*

/**
 * The dashboard: a toolbar with the user's name over a content area (layoutContent) that holds
 * the dashboard's entries. Other screens come back to it with CLEAR_TOP|SINGLE_TOP, so a running
 * instance receives their intent in onNewIntent.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        setSupportActionBar(toolbar)
        supportActionBar?.title = getSharedPreferences(UserPref.KEY, Context.MODE_PRIVATE)
                .getString(UserPref.USERNAME, getString(R.string.app_name))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }
}
