/*
 * Gets a live location fix for a survey question and saves it to the survey. onCreateDialog shows
 * a spinner and builds a high-accuracy request, and startLocationRequest either subscribes to
 * updates or asks for location permission, retrying from onRequestPermissionsResult once either
 * permission is granted. Each update in locationCallback stores the newest Location and shows its
 * latitude, longitude and accuracy together with the Save button. Save fills the fragment's Gps8v
 * and passes it to checkingComponens. Updates are removed on Save, on Cancel and on any dismissal.
 */
package screen.surveyV1.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;

import id.datahub.R;
import id.datahub.ui.Gps8v;

import java.util.Arrays;

import screen.surveyV1.GeneralSurveyFragment;

public class GpsDialog extends DialogFragment {
    private TextView labelLatLng;
    private Button buttonGo;
    private ProgressBar progressBar;
    private ImageView gpsImage;
    /**
     * Newest fix, overwritten on each update; null until the first result arrives.
     */
    private Location location;

    FusedLocationProviderClient mFusedLocationProviderClient;
    LocationRequest mLocationRequest;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    int REQUEST_LOCATION_PERMISSION=23;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle(R.string.title_dialog_gps);

        View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.dialog_gps, null, false);
        dialogBuilder.setView(view);

        buttonGo = view.findViewById(R.id.buttonGoOrStop);
        Button buttonCancel = view.findViewById(R.id.buttonCancel);
        labelLatLng = view.findViewById(R.id.labelLatLng);
        progressBar = view.findViewById(R.id.progressBar);
        gpsImage = view.findViewById(R.id.imageGps);

        // Save stays GONE until onLocationResult shows it, so location is non-null whenever
        // saveLocation runs.
        buttonGo.setOnClickListener(view1 -> {
            saveLocation();
            buttonGo.setText(getString(R.string.label_button_save_gps));
            dismiss();
        });

        buttonCancel.setOnClickListener(view13 -> {
            mFusedLocationProviderClient.removeLocationUpdates(locationCallback);
            dismiss();
        });


        progressBar.setVisibility(View.VISIBLE);
        labelLatLng.setText(getString(R.string.wait_gps_searching));
        buttonGo.setVisibility(View.GONE);

        // location

        mLocationRequest = new LocationRequest();

        // Asks for an update about every 4 seconds and accepts them as often as every 2 seconds.
        mLocationRequest
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(4 * 1000)
                .setFastestInterval(2 * 1000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();

        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        SettingsClient settingsClient = LocationServices.getSettingsClient(getContext());
        settingsClient.checkLocationSettings(locationSettingsRequest);

        //noinspection MissingPermission
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());

        startLocationRequest();

        return dialogBuilder.create();
    }

    /**
     * Back, an outside tap or the screen closing dismiss the dialog without Cancel or Save, so the
     * updates are removed here as well.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        mFusedLocationProviderClient.removeLocationUpdates(locationCallback);
        super.onDismiss(dialog);
    }

    void startLocationRequest(){
        //noinspection MissingPermission
        if (getContext()!=null && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);

            return;
        }

        // With Looper.myLooper() the callbacks come on the calling thread's looper, which is the
        // main thread when called from onCreateDialog, so the callback can update views.
        mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
    }

    LocationCallback locationCallback=new LocationCallback() {
        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            super.onLocationAvailability(locationAvailability);
            Log.d(getClass().getSimpleName(), "locationAvailability: "+locationAvailability.toString());
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            // getLastLocation is the newest fix in the delivered batch.
            location = locationResult.getLastLocation();

            gpsImage.setVisibility(View.VISIBLE);
            // The location_data string takes three values: latitude, longitude and accuracy in
            // meters.
            labelLatLng.setText(String.format(getString(R.string.location_data),
                    location.getLatitude(),
                    location.getLongitude(),
                    location.getAccuracy()));
            buttonGo.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResuls) {
        Log.d(getClass().getSimpleName(),"request permission result:\nrequestCode: "+requestCode+"\npermission: "+ Arrays.toString(permission)+"\n grantResuls: "+ Arrays.toString(grantResuls));

        // only retry when at least one location permission was granted, otherwise a denial would re-prompt endlessly
        boolean granted = false;
        // Any granted entry counts; for example, coarse granted and fine denied still retries.
        for (int result : grantResuls) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
        }
        if(requestCode==REQUEST_LOCATION_PERMISSION && granted)
            startLocationRequest();
        super.onRequestPermissionsResult(requestCode, permission, grantResuls);
    }

    private void saveLocation() {

        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        // The fragment's Gps8v instance is filled in place and then handed back to the fragment.
        Gps8v gps = GeneralSurveyFragment
                .getInstanceFragment()
                .getGps8v();
        // The fix's time is the record's time and, as the timestamp, ends the "lat,lng,time" answer.
        gps.setTime(System.currentTimeMillis());
        gps.setTimestamp(gps.getTime());
        gps.initMap(position);
        // Stops updates before the result is handed on, so no later fix changes the dialog.
        mFusedLocationProviderClient.removeLocationUpdates(locationCallback);


        GeneralSurveyFragment.getInstanceFragment().checkingComponens(null, gps, position.toString());
    }

}
