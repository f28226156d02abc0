/*
 * Keeps the Firebase Cloud Messaging token in a static field, overwriting it each time Firebase
 * reports a refreshed token.
 */
package id.datahub.tools.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import id.datahub.util.StaticVars;

public class FirebaseIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        StaticVars.FIREBASE_TOKEN = FirebaseInstanceId.getInstance().getToken();
        Log.e("ASL", "fcm token refreshed");
    }
}
