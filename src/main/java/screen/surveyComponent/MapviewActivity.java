/*
 * Stands in for a map screen: no map renderer runs here, so the answer's coordinates are shown as text
 * over a plain placeholder.
 */
package screen.surveyComponent;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import id.datahub.R;

/**
 * Shows one GPS answer, given as "lat,lng" (anything after the second comma is ignored), over a
 * plain map placeholder with its coordinates as text.
 */
public class MapviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapview);

        String latlong = getIntent().getStringExtra("latlong");
        // For "1.5, 2.25, x" this shows 1.5 and 2.25. A null or one-part value leaves the text
        // empty.
        String[] coor = latlong == null ? new String[0] : latlong.split(",");
        TextView textViewCoordinates = findViewById(R.id.textViewCoordinates);
        if (coor.length > 1) {
            textViewCoordinates.setText(getString(R.string.format_lat_lng, coor[0].trim(), coor[1].trim()));
        }
    }
}
