/*
 * Stands in for a map screen: no map renderer runs here, so the answer's coordinates are shown as text
 * over a plain placeholder.
 */
package screen.surveyComponent;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import id.datahub.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows every point of a GPX answer, a JSON array of {lat, lng, time, accuracy, config}, over a
 * plain map placeholder, one line of coordinates per point.
 */
public class GpxMapviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapview);

        StringBuilder sb = new StringBuilder();
        try {
            // A malformed array stops the loop, and the lines built so far are still shown.
            JSONArray points = new JSONArray(getIntent().getStringExtra("latlong"));
            for (int i = 0; i < points.length(); i++) {
                JSONObject point = points.getJSONObject(i);
                // Points are numbered from 1 and separated by newlines, with none after the last.
                if (i > 0) {
                    sb.append("\n");
                }
                sb.append(getString(R.string.format_gpx_point, i + 1, point.getString("lat"),
                        point.getString("lng"), point.optString("accuracy")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextView textViewCoordinates = findViewById(R.id.textViewCoordinates);
        textViewCoordinates.setText(sb.toString());
    }
}
