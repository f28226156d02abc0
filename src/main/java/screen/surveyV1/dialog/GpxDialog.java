/*
 * Records a GPS track inside a dialog and hands it to the survey screen. When the dialog is built,
 * it binds a location service and registers a local broadcast receiver. Once connected, the
 * service is asked for updates, and each fix that arrives is shown along with its accuracy. The
 * first Go press starts recording, and from then on every fix more precise than the slider
 * tolerance is appended to a JSON array. The second press passes that array to the survey
 * fragment's Gpx8v and closes the dialog. Cancel and onDestroy both tear down through
 * removeService, and takeStatus is the flag that the click handler and the receiver share.
 */
package screen.surveyV1.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.tools.location.LocUpdatesService;
import id.datahub.ui.Gpx8v;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import screen.surveyV1.GeneralSurveyFragment;

public class GpxDialog extends DialogFragment {

    private SeekBar seekbar;
    /**
     * Stays null until takeLocation runs. The receiver only appends while takeStatus is true, and
     * that flag is set after takeLocation has created the array.
     */
    private JSONArray locationGpx;
    private Button buttonGo;
    private TextView labelLatLng;
    private ColorStateList defaultColor;
    private ImageView gpxImage;
    /**
     * False while idle and true between the first and second Go presses.
     */
    private boolean takeStatus = false;
    private ProgressBar progressBar;
    LocUpdatesService locUpdatesService;
    public boolean mBound;
    /**
     * The latest fix from the receiver, or null if the last broadcast carried no location. The
     * seekbar listener reads it to re-check the tolerance.
     */
    private Location currentLoc;
    private MyReceiver myReceiver ;
    private TextView textViewStatus;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaced by the bound instance in onServiceConnected. Until then, removeService calls
        // removeLocationUpdates on this unbound object.
        locUpdatesService = new LocUpdatesService();
        myReceiver = new MyReceiver();

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        mBuilder.setTitle(R.string.title_dialog_gpx);
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        View viewDialog = inflater.inflate(R.layout.dialog_gpx, null, false);
        mBuilder.setView(viewDialog);

        seekbar = viewDialog.findViewById(R.id.accuracy_seekbar);
        TextView textViewSeek = viewDialog.findViewById(R.id.textView_accuracy_tolerance);
        textViewStatus = viewDialog.findViewById(R.id.textViewStatus);

        seekbar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener()
                {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        textViewSeek.setText(progress + "M");
                        // This check only hides Go. For example, a 12 M fix with the slider moved
                        // to 10 hides Go and turns the label red. Go reappears only when the
                        // receiver gets a fix under the tolerance.
                        if (currentLoc != null && currentLoc.getAccuracy() > seekBar.getProgress()){
                            buttonGo.setVisibility(View.GONE);
                            labelLatLng.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                }
        );

        buttonGo = viewDialog.findViewById(R.id.buttonGoOrStop);
        Button buttonCancel = viewDialog.findViewById(R.id.buttonCancel);

        labelLatLng = viewDialog.findViewById(R.id.labelLatLng);
        defaultColor= labelLatLng.getTextColors();
        gpxImage = viewDialog.findViewById(R.id.imageGpx);

        progressBar = viewDialog.findViewById(R.id.progressBar);

        // Toggles recording. Stopping also saves the track and dismisses the dialog, so a stopped
        // session cannot be resumed.
        buttonGo.setOnClickListener(view -> {
            if (!takeStatus){
                takeLocation();
                buttonGo.setText(getString(R.string.label_button_stop_gpx));
                takeStatus=true;
            }else{
                stopTakeLocation();
                buttonGo.setText(getString(R.string.label_button_go_gpx));
                takeStatus=false;
                this.dismiss();
            }
        });

        buttonCancel.setOnClickListener(view ->{
            cancelTakeLocation();
            this.dismiss();
        });

        // Binding and registration are skipped when the fragment has no context, and then no fixes
        // ever reach the dialog.
        if (getContext() != null) {
            getContext().bindService(new Intent(getContext(), LocUpdatesService.class), mServiceConnection,
                    Context.BIND_AUTO_CREATE);
            // Only broadcasts with this exact action reach the receiver. removeService unregisters
            // it again.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(myReceiver, new IntentFilter("id.datahub.agromap.android.broadcast"));
        }

        return mBuilder.create();
    }

    @Override
    public void onDestroy() {
        // Ensures teardown however the dialog closes. After Stop or Cancel this runs a second
        // time, and the mBound check prevents a second unbind.
        removeService();
        super.onDestroy();
    }

    private void takeLocation(){
        Log.e("Take Location", "Take Location");
        locationGpx = new JSONArray();
        // Hides the tolerance slider so the threshold cannot change in the middle of a recording.
        getDialog().findViewById(R.id.layout_slider).setVisibility(View.GONE);

    }

    private void stopTakeLocation(){
        Log.e("Take Location", "Stop Take Location");
        Gpx8v gpx = GeneralSurveyFragment.getInstanceFragment().getGpx8v();
        // Stores the elapsed time since the Gpx8v timestamp. For example, a timestamp of 1000 and
        // a current time of 61000 give 60000 ms.
        gpx.setTime(System.currentTimeMillis() - gpx.getTimestamp());
        gpx.setLocations(locationGpx);
        gpx.initMap(locationGpx);
        System.out.println(locationGpx.toString());
        removeService();
        // The track goes to the survey fragment both as the Gpx8v object and as the JSON text.
        GeneralSurveyFragment.getInstanceFragment().checkingComponens(null, gpx, locationGpx.toString());
    }

    private void cancelTakeLocation(){
        removeService();
    }

    private class MyReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null extra still overwrites currentLoc, but it leaves the UI unchanged.
            Location location = intent.getParcelableExtra("id.datahub.agromap.android.location");
            currentLoc = location;
            if (location!=null){
                labelLatLng.setText(String.format("%s, %s\n%s %s M",
                        location.getLatitude(),location.getLongitude(), getString(R.string.accuracy_radius), location.getAccuracy()));

                // The comparison is strict. With the slider at 10, an 8 M fix is accepted, while a
                // 10 M fix falls into the unrecorded branch.
                if (location.getAccuracy()<seekbar.getProgress()){
                    // Flipping visibility on every accepted fix makes the indicator blink while
                    // good fixes keep arriving.
                    if (gpxImage.getVisibility() == View.VISIBLE){
                        gpxImage.setVisibility(View.INVISIBLE);
                    }else{
                        gpxImage.setVisibility(View.VISIBLE);
                    }
                    labelLatLng.setTextColor(defaultColor);
                    progressBar.setVisibility(View.GONE);
                    textViewStatus.setText(R.string.gpx_desc_status);

                    if (buttonGo.getVisibility() == View.GONE){
                        buttonGo.setVisibility(View.VISIBLE);
                    }

                    if (takeStatus){
                        try {
                            // Each point keeps the tolerance in force as "config" alongside the
                            // fix, so later readers can tell which threshold admitted it.
                            JSONObject point = new JSONObject();
                            point.put("lat", location.getLatitude());
                            point.put("lng", location.getLongitude());
                            point.put("time", System.currentTimeMillis());
                            point.put("accuracy", location.getAccuracy());
                            point.put("config", seekbar.getProgress());
                            locationGpx.put(point);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        if (location.getAccuracy()< progressBar.getProgress() && !takeStatus)
                        buttonGo.setVisibility(View.GONE);
                    }

                }else{

                    // While recording, Go stays visible even on coarse fixes so the user can still
                    // stop.
                    if (buttonGo.getVisibility() == View.VISIBLE && !takeStatus){
                        buttonGo.setVisibility(View.GONE);
                    }

                    textViewStatus.setText(R.string.gpx_desc_status_unrecorded);

                    labelLatLng.setTextColor(ContextCompat.getColor(context, R.color.red));
                    progressBar.setVisibility(View.VISIBLE);
                    gpxImage.setVisibility(View.GONE);
                }
            }
        }
    }

    // Monitors the state of the connection to the service.
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is the service's LocalBinder, which gives direct access to the service
            // object. Updates are requested as soon as the connection is made.
            LocUpdatesService.LocalBinder binder = (LocUpdatesService.LocalBinder) service;
            locUpdatesService = binder.getService();
            mBound = true;
            locUpdatesService.requestLocationUpdates();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locUpdatesService = null;
            mBound = false;
        }
    };

    /**
     * The receiver is unregistered first so no further fixes touch the views. The service is
     * unbound only if it is bound, and location updates are stopped last.
     */
    public void removeService(){
        if (getContext()!=null) {
            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(myReceiver);

            if (mBound) {
                getContext().unbindService(mServiceConnection);
                mBound = false;
            }

            locUpdatesService.removeLocationUpdates();
        }
    }
}
