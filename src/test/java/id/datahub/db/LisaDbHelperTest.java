/*
 * Robolectric tests of LisaDbHelper that call createDataBase, then openDataBase, and then walk the
 * three-level lookup: getStates, then getCities by a province name, then getKecamatan by a city
 * name. The second test first leaves a database file of the same name without the province table
 * and checks that the same setup still yields the full province list.
 */
package id.datahub.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import id.datahub.model.City;
import id.datahub.model.Location;
import id.datahub.model.State;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Province, city and district lookup of the "selectlocation" question, from the bundled lisa_v3.db. */
@RunWith(RobolectricTestRunner.class)
public class LisaDbHelperTest {

    @Test
    public void provinceThenCityThenDistrict() throws Exception {
        LisaDbHelper helper = new LisaDbHelper(RuntimeEnvironment.getApplication());
        // createDataBase runs before openDataBase; the counts below come from the bundled file,
        // with five provinces and two cities under the first one.
        helper.createDataBase();
        helper.openDataBase();

        ArrayList<State> states = helper.getStates();
        assertEquals(5, states.size());
        assertEquals("Jawa Barat", states.get(0).getName());
        // Each level is keyed by the parent's name string, not an id, so the city list is asked
        // for with the first province's name.
        ArrayList<City> cities = helper.getCities(states.get(0).getName());
        assertEquals(2, cities.size());
        assertEquals("Kabupaten Garut", cities.get(1).getName());
        ArrayList<Location> districts = helper.getKecamatan(cities.get(1).getName());
        assertEquals(3, districts.size());
        assertEquals("Cibatu", districts.get(0).getName());
        helper.close();
    }

    @Test
    public void aDatabaseWithoutProvincesIsReplacedByTheBundledOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // a lookup database left on the phone without the state table
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("lisa_v3.db"), null);
        // The stale file holds only an unrelated crop table; had it been kept, getStates would
        // find no province rows and the count of 5 below would fail.
        old.execSQL("create table crop (id integer primary key, name text)");
        old.close();
        LisaDbHelper helper = new LisaDbHelper(app);
        helper.createDataBase();
        helper.openDataBase();

        ArrayList<State> states = helper.getStates();
        assertEquals(5, states.size());
        assertEquals("Jawa Barat", states.get(0).getName());
        assertEquals(2, helper.getCities("Jawa Barat").size());
        helper.close();
    }
}
