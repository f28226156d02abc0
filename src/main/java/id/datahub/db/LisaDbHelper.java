/*
 * Serves a SQLite database that ships in the assets. createDataBase copies the asset into the
 * app's database directory when the file is absent, and openDataBase then opens that file
 * read-write into a field that every query method uses, so both must run in that order before any
 * query. The query methods read crops, states, cities and locations into model lists, and
 * updateStatusData marks one data row. getStates can swap the whole file for the asset copy when
 * the state table is missing, and close releases both the field's connection and the helper's own.
 */
package id.datahub.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import id.datahub.model.City;
import id.datahub.model.Crop;
import id.datahub.model.Location;
import id.datahub.model.State;
import id.datahub.util.StaticVars;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Database helper that serves a prebuilt database copied from the assets.
 */

public class LisaDbHelper extends SQLiteOpenHelper {
    /**
     * Connection opened by openDataBase and used by all query and update methods; it stays null
     * until then, and getStates closes and replaces it.
     */
    private SQLiteDatabase sqliteDataBase;
    /**
     * Kept so that copyDataBase can reach the assets.
     */
    private Context context;
    /**
     * Directory that holds the database file; both constructors end it with a slash so that DBName
     * can be appended.
     */
    private String DBPath;

    public LisaDbHelper(Context context) {
        super(context, LisaConfig.DBName, null, LisaConfig.Version);
        this.context = context;
        // getParent drops the file name, so the path ends at the app's database directory plus a
        // slash.
        DBPath = context.getDatabasePath(LisaConfig.DBName).getParent() + "/";
    }

    /**
     * The parent class is still given LisaConfig.DBName; name only decides DBPath.
     */
    public LisaDbHelper(Context context, String name) {
        super(context, LisaConfig.DBName, null, LisaConfig.Version);
        this.context = context;
        // Here the full path of name becomes the directory, so the file used is that path, then a
        // slash, then DBName.
        DBPath = context.getDatabasePath(name).getPath() + "/";
    }


    public void createDataBase() throws IOException {
        Log.d(StaticVars.TAG, "rio do createDatabase");
        //If database not exists copy it from the assets
        File database = new File(DBPath + LisaConfig.DBName);
        // Only the file's presence is checked, so an existing file is never replaced here,
        // whatever it contains.
        if(database.exists()) {
            Log.d(StaticVars.TAG, "rio do createDatabase exist");
        } else {
            Log.d(StaticVars.TAG, "rio do createDatabase else exist");
            //By calling this method and empty database will be created into the default system path of your application
            //so we are gonna be able to overwrite that database with our database.
            this.getWritableDatabase();
            // Overwrites the empty file just created with the asset's bytes; onCreate adds no
            // tables, so the tables come only from the asset.
            copyDataBase();
        }
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytes stream.
     */
    private void copyDataBase() throws IOException {
        Log.d(StaticVars.TAG, "rio do copy database");
        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(LisaConfig.DBName);
        // Path to the just created empty db
        String outFileName = DBPath + LisaConfig.DBName;
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the asset, which ends the loop; each pass writes only the
        // bytes actually read, so a final partial buffer is copied exactly.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public void openDataBase() throws SQLException {
        //Open the database
        String myPath = DBPath + LisaConfig.DBName;
        // Read-write mode lets updateStatusData write through the same connection that the queries
        // use.
        sqliteDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

    }

    @Override
    public synchronized void close() {
        // Closes the connection from openDataBase first, then any connection the parent opened
        // through getWritableDatabase.
        if (sqliteDataBase != null)
            sqliteDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates no tables, because createDataBase replaces the new empty file with the asset
        // straight afterwards.
        Log.e("LisaDbHelper", "On Create Function");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("LisaDbHelper", "Upgrade database from " + oldVersion + " to " + newVersion);
        // SQLiteOpenHelper calls onUpgrade only when the stored version is lower than Version, so
        // this check passes on every such call; for example, a file at version 2 opened with
        // Version 3 gets the data table.
        if (newVersion > oldVersion) {
            String createDataTable = "CREATE TABLE " + LisaConfig.TableData + " (" +
                    "id INTEGER PRIMARY KEY, " +
                    "category TEXT, " +
                    "subcategory TEXT, " +
                    "staticId TEXT, " +
                    "preview TEXT, " +
                    "content TEXT, " +
                    "status INTEGER, " +
                    "created TEXT, " +
                    "updated TEXT)";
            db.execSQL(createDataTable);
        }
    }

    public ArrayList<Crop> getCrops() {
        String query = "select * from " + LisaConfig.TableCrop + " ORDER BY name ASC";
        Cursor cursor = sqliteDataBase.rawQuery(query, null);
        ArrayList<Crop> arrayList = new ArrayList<>();
        // Column indexes are looked up once and reused for every row.
        int cropId = cursor.getColumnIndex("id");
        int cropName = cursor.getColumnIndex("name");
        // For an empty table the cursor is after the last row at once, so the loop adds nothing
        // and an empty list is returned.
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            Crop crop = new Crop();
            crop.setId(cursor.getInt(cropId));
            crop.setName(cursor.getString(cropName));
            arrayList.add(crop);

            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;
    }

    public ArrayList<State> getStates() {
        final ArrayList<State> stateArrayList = new ArrayList<>();

        // Looks up the state table in sqlite_master; a count above zero means it exists in the
        // currently open file.
        Cursor mCursor = sqliteDataBase.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'state'", null);
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                mCursor.close();
                Log.d(StaticVars.TAG, "rio do table states syudah ada ada ada ada");
                String query = "select * from " + LisaConfig.TableState + " ORDER BY name ASC";
                Cursor cursor = sqliteDataBase.rawQuery(query, null);
                int columnIndexId = cursor.getColumnIndex("id");
                int columnIndexName = cursor.getColumnIndex("name");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    State state = new State();
                    state.setId(cursor.getInt(columnIndexId));
                    state.setName(cursor.getString(columnIndexName));
                    stateArrayList.add(state);

                    cursor.moveToNext();
                }
                cursor.close();
            } else {
                mCursor.close();
                Log.d(StaticVars.TAG, "rio do table states belum ada");

                try {
                    // Replaces the whole database file with the asset when the state table is
                    // missing; the connection to the old file is closed first and a new one opened
                    // on the copy.
                    sqliteDataBase.close();
                    copyDataBase();
                    openDataBase();

                    // Read the states again now that the copied database is in place, into the
                    // list returned below.
                    String query = "select * from " + LisaConfig.TableState + " ORDER BY name ASC";
                    Cursor cursor = sqliteDataBase.rawQuery(query, null);
                    int columnIndexId = cursor.getColumnIndex("id");
                    int columnIndexName = cursor.getColumnIndex("name");
                    cursor.moveToFirst();
                    while (cursor.isAfterLast() == false) {
                        State state = new State();
                        state.setId(cursor.getInt(columnIndexId));
                        state.setName(cursor.getString(columnIndexName));
                        stateArrayList.add(state);

                        cursor.moveToNext();
                    }
                    cursor.close();



                } catch (IOException e) {
                    // Reached when copyDataBase throws; the list is then returned empty.
                    e.printStackTrace();
                }
            }
        }

        return stateArrayList;
    }

    public ArrayList<City> getCities(String stateName) {
        String query = "select * from " + LisaConfig.TableCity + " where state like ? ORDER BY id ASC";
        // The name is wrapped in % wildcards, so stateName "Jawa" matches both "Jawa Barat" and
        // "Jawa Timur", and an empty name matches every row whose state is not null.
        Cursor cursor = sqliteDataBase.rawQuery(query, new String[]{"%" + stateName + "%"});
        ArrayList<City> arrayList = new ArrayList<>();
        int cityId = cursor.getColumnIndex("id");
        int cityName = cursor.getColumnIndex("name");
        int cityState = cursor.getColumnIndex("state");
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            City city = new City();
            city.setId(cursor.getInt(cityId));
            city.setName(cursor.getString(cityName));
            city.setState(cursor.getString(cityState));
            arrayList.add(city);

            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;
    }

    public ArrayList<Location> getKecamatan(String cityName) {
        String query = "select * from " + LisaConfig.TableLocation + " where city like ? ORDER BY id ASC";
        // Same wildcard matching as getCities, applied to the city column of the location table
        // and ordered by id.
        Cursor cursor = sqliteDataBase.rawQuery(query, new String[]{"%" + cityName + "%"});
        ArrayList<Location> arrayList = new ArrayList<>();
        int locationId = cursor.getColumnIndex("id");
        int locationName = cursor.getColumnIndex("name");
        int locationCity = cursor.getColumnIndex("city");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Location location = new Location();
            location.setId(cursor.getInt(locationId));
            location.setName(cursor.getString(locationName));
            location.setCity(cursor.getString(locationCity));
            arrayList.add(location);

            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Sets status to 1 and stamps updated with the current local time on the data row with the
     * given id. Returns the number of rows changed: 0 when no row has that id and at most 1
     * because id is the primary key. Returns -1 when update throws SQLiteException.
     */
    public long updateStatusData(int id) {
        Date date = Calendar.getInstance().getTime();
        // HH is the 24-hour clock, so 09:00 and 21:00 give "09-00-00" and "21-00-00".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String current = formatter.format(date);
        long updatedRows = -1;

        try {

            ContentValues dataToUpdate = new ContentValues();
            dataToUpdate.put("updated", current);
            dataToUpdate.put("status", 1);

            // The where clause "id =" plus 5 selects only the row whose id is 5.
            updatedRows = sqliteDataBase.update(LisaConfig.TableData, dataToUpdate, "id =" + id, null);
        } catch (SQLiteException sle) {
            sle.printStackTrace();
            Log.v("Edit DB exception", sle.getMessage());
        }

        return updatedRows;

    }
}
