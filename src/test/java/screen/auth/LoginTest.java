/*
 * Drives LoginActivity under Robolectric, mostly against the stub server and in one test against a
 * local server that fails in chosen ways. submit fills the user and password fields and presses
 * the login button. waitFor then idles the main looper until a condition holds, so callbacks from
 * network calls made on other threads get to run. The checks cover the stored session and profile,
 * the jobs the server lists afterwards, refusal toasts, and the button coming back after a
 * failure. RegisterTest reuses waitFor.
 */
package screen.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import id.datahub.R;
import id.datahub.init.sharedPreferences.UserPref;
import id.datahub.restApi.ApiClientBuilder;
import id.datahub.restApi.ApiService;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import screen.dashboard.MainActivity;
import stubserver.StubServer;

/** Log in against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A new activity for each test, built only after the stub server is up.
     */
    private LoginActivity login;

    @Before
    public void open() {
        // Runs before the activity is built, so the server is there when the first request goes
        // out.
        StubServer.shared();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * setText is enough here, since these fields are checked only for content, not for filtered
     * keys.
     */
    private void submit(String user, String password) {
        ((EditText) login.findViewById(R.id.editUser)).setText(user);
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Runs the main looper while the network calls go on, until done or 10 s have passed. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of idle, then 50 ms of sleep, about 10 s in all. The loop stops as
        // soon as the condition holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs callbacks posted after the last check, and the assert fails if the
        // condition still does not hold.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void loginStoresTheSessionAssignsBothJobsAndOpensTheDashboard() throws Exception {
        submit("sari", "sari1234");
        // The activity finishing marks that login went through and the next screen was started.
        waitFor(login::isFinishing);

        // The intent the activity started is the dashboard.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String session = UserPref.INSTANCE.getSessionId(login);
        // The session must be stored as a non-empty value.
        assertNotEquals("", session);
        SharedPreferences prefs = login.getSharedPreferences(UserPref.KEY, Context.MODE_PRIVATE);
        // The defaults 0 and null make a missing value fail. The expected values are the stub
        // server's record for this user.
        assertEquals(102, prefs.getInt(UserPref.USER_ID, 0));
        assertEquals("Sari Wulandari", prefs.getString(UserPref.USERNAME, null));
        assertEquals("+62811000102", prefs.getString(UserPref.PHONE, null));
        assertEquals("sari@agromap.example", prefs.getString(UserPref.EMAIL, null));

        // the server now lists both jobs among the surveyor's assigned jobs
        String body = new ApiClientBuilder().withToken(session).build().create(ApiService.class)
                .getJobs().execute().body().string();
        // The stub server wraps the job list in "data"; each job carries an "id".
        JSONArray jobs = new JSONObject(body).getJSONArray("data");
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < jobs.length(); i++) ids.add(jobs.getJSONObject(i).getInt("id"));
        // The id list is the failure message, so a failed run shows what the server did list.
        assertTrue(ids.toString(), ids.contains(4340) && ids.contains(4341));

        // The dashboard is built from the intent login started, and its title is the stored user
        // name.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Sari Wulandari", main.getSupportActionBar().getTitle());
    }

    @Test
    public void anEmptyFieldAsksToCheckTheInput() {
        submit("sari", "");
        // An empty field is refused at once with a toast, without waitFor, so no request has to
        // finish first.
        assertEquals(login.getString(R.string.message_check_your_input), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Serves the app as a troubled server would: the lookup of "sari" finds her and that of anyone
     * else ends in a server error, the login is accepted, and a job assignment loses its connection.
     */
    private static HttpServer troubledServer() throws IOException {
        // Port 0 lets the system pick a free port. The server listens on loopback only.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One handler for every path under /api/v2/.
        server.createContext("/api/v2/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Closing an assignment exchange without any response makes the call fail as a lost
            // connection.
            if (path.endsWith("/assign")) {
                exchange.close();
                return;
            }
            // A user lookup gets a body without "sessionId"; any other call, such as the login,
            // gets one with "s102".
            boolean lookup = path.contains("/public/users/");
            byte[] body = ("{\"data\":{\"id\":102,\"username\":\"sari\""
                    + (lookup ? "" : ",\"sessionId\":\"s102\"") + "}}").getBytes(StandardCharsets.UTF_8);
            // Lookups of anyone but "sari" answer 500: for "budi" the path ends in "/budi", so the
            // status is 500.
            exchange.sendResponseHeaders(lookup && !path.endsWith("/sari") ? 500 : 200, body.length);
            // Closing the body stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    @Test
    public void aServerErrorOrALostConnectionEndsTheWait() throws Exception {
        // Kept so the finally block can restore it for the other tests.
        String host = System.getProperty("datahub.host");
        HttpServer server = troubledServer();
        try {
            // Points the app's API calls at the local server through the property the test sets.
            System.setProperty("datahub.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v2/");
            submit("budi", "budi1234");
            // After the 500 on lookup, the wait ends with the button enabled again and the
            // progress bar hidden.
            waitFor(() -> login.findViewById(R.id.btnLogin).isEnabled());
            assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());

            // This time lookup and login succeed, but assigning the jobs loses the connection.
            submit("sari", "sari1234");
            String failed = login.getString(R.string.message_failed_login);
            waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            // The button is enabled again, and no session is kept even though the login answered
            // with one.
            assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
            assertEquals("", UserPref.INSTANCE.getSessionId(login));
        } finally {
            System.setProperty("datahub.host", host);
            // Stops at once, with no grace period for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        submit("sari", "not-her-password");
        String wrong = login.getString(R.string.message_wrong_username_passwowrd);
        // The refusal arrives from the server, so the toast is waited for.
        waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
        // A refused login leaves the stored session empty.
        assertEquals("", UserPref.INSTANCE.getSessionId(login));
    }
}
