/*
 * Reaches RegisterActivity the way a user does, through the register button on the login screen,
 * and submits the sign-up form against the stub server. On success the server itself is then
 * asked: the new user's lookup carries organisation id 12, and logging in with the new password
 * answers 200. Refused input is checked by toast, and the account that should not exist looks up
 * as an empty data object. waitFor comes from LoginTest.
 */
package screen.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static screen.auth.LoginTest.waitFor;

import android.content.Intent;
import android.widget.EditText;

import id.datahub.R;
import id.datahub.restApi.ApiClientBuilder;
import id.datahub.restApi.ApiService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Sign up from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Built from the intent the login screen started, not directly.
     */
    private RegisterActivity register;

    @Before
    public void openFromLogin() {
        // The server must be up before the login screen is built.
        StubServer.shared();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnRegist).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // Using the started intent keeps any extras the login screen passes.
        register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    private void submit(String username, String email, String password, String organization) {
        ((EditText) register.findViewById(R.id.editUsername)).setText(username);
        ((EditText) register.findViewById(R.id.editEmail)).setText(email);
        ((EditText) register.findViewById(R.id.editPassword)).setText(password);
        ((EditText) register.findViewById(R.id.editOrganization)).setText(organization);
        register.findViewById(R.id.btnRegister).performClick();
    }

    @Test
    public void theNewUserIsKnownToTheServerAndCanLogIn() throws Exception {
        submit("dewi", "dewi@agromap.example", "dewi1234", "agromap");
        // The screen finishes once the server accepts the sign-up.
        waitFor(register::isFinishing);
        assertEquals(register.getString(R.string.message_register_success), ShadowToast.getTextOfLatestToast());

        // No token: lookup and login are called here as a user who is not logged in.
        ApiService api = new ApiClientBuilder().build().create(ApiService.class);
        JSONObject user = new JSONObject(api.getDataUser("dewi").execute().body().string()).getJSONObject("data");
        // The organisation name given in the form is stored on the server as its id, 12.
        assertEquals(12, user.getInt("organizationId"));
        // The new credentials log in with HTTP 200.
        assertEquals(200, api.login("dewi", "dewi1234").execute().code());
    }

    @Test
    public void anEmptyFieldOrAnUnknownOrganisationIsRefused() throws Exception {
        submit("wati", "", "wati1234", "agromap");
        // The empty email is refused at once, before any request.
        assertEquals(register.getString(R.string.message_check_your_input), ShadowToast.getTextOfLatestToast());

        submit("wati", "wati@agromap.example", "wati1234", "no-such-org");
        String notFound = register.getString(R.string.message_organization_not_found);
        // An unknown organisation is reported only after the server answers, so the toast is
        // waited for.
        waitFor(() -> notFound.equals(ShadowToast.getTextOfLatestToast()));
        // No account was made: the lookup's "data" is an empty object.
        assertEquals("{}", new JSONObject(new ApiClientBuilder().build().create(ApiService.class)
                .getDataUser("wati").execute().body().string()).getJSONObject("data").toString());
    }
}
