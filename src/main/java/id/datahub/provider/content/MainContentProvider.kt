/*
 * Serves the survey and job tables of a VillagesDBHelper database through the ContentProvider
 * interface. Each call turns the URI into an int code with the shared UriMatcher, picks a table
 * from that code and works on the helper's writable database. query registers its cursor for
 * notifications on the URI, and insert, delete and update notify that URI, so open cursors learn
 * of writes.
 */
package id.datahub.provider.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import android.util.Log
import id.datahub.db.VillagesDBHelper
import java.util.Arrays

class MainContentProvider : ContentProvider() {


    private lateinit var dbHelper : VillagesDBHelper

    override fun onCreate(): Boolean {
        dbHelper = VillagesDBHelper(context)
        return false
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val match = sUriMatcher.match(uri)
        var cursor : Cursor? = null
        val queryBuilder = SQLiteQueryBuilder()
        queryBuilder.setStrict(true)
        // Runs before a table is chosen, so an unknown column fails the call whatever the URI.
        checkColumns(projection)

        if (match == SURVEY){
            queryBuilder.tables = "survey"
        }
        else if (match == SURVEY_ID){
            queryBuilder.tables = "survey"
            // limit query to one row at most:
            queryBuilder.appendWhere("_id=" + uri.lastPathSegment)
        } else if (match == JOBS) {
            queryBuilder.tables = "job"
        } else if (match == JOBS_ID) {
            queryBuilder.tables = "job"
            // The "#" patterns match only digit segments, so for a URI ending job/7 this adds
            // _id=7, which is ANDed with any caller selection.
            queryBuilder.appendWhere("_id=" + uri.lastPathSegment)
        }

        val db: SQLiteDatabase = dbHelper.writableDatabase

        cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder)
        // Lets this cursor be refreshed when a later insert, delete or update notifies the same
        // URI.
        cursor.setNotificationUri(context.contentResolver, uri)
        return cursor
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        val match = sUriMatcher.match(uri)
        val db: SQLiteDatabase = dbHelper.writableDatabase
        var returnUri: Uri? = null
        var insertId : Long = 0
        if (match == SURVEY) {

            returnUri = Contract.Entry.SURVEY_CONTENT_URI
            insertId = db.insert("survey", null, contentValues)
        } else if (match == JOBS) {
            returnUri = Contract.Entry.JOB_CONTENT_URI
            insertId = db.insert("job", null, contentValues)
        }
        context.contentResolver.notifyChange(uri, null)
        // db.insert returns the new row id, so a survey insert that gets id 12 returns the survey
        // URI plus "/12". If the insert fails, insert yields -1 and that becomes the last segment.
        // An unmatched URI returns null.
        return if (returnUri != null) Uri.parse(returnUri.toString()+"/"+insertId) else null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val match = sUriMatcher.match(uri)
        val db: SQLiteDatabase = dbHelper.writableDatabase
        var deletedRows = 0
        // Only the collection URIs are handled; an ID URI such as survey/3 deletes nothing and
        // returns 0, yet observers are still notified below.
        if (match == SURVEY) {
            deletedRows = db.delete("survey", selection, selectionArgs)
        } else if (match == JOBS) {
            deletedRows = db.delete("job", selection, selectionArgs)
        }
        context.contentResolver.notifyChange(uri, null)
        return deletedRows
    }

    override fun update(uri: Uri, contentValues: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val match = sUriMatcher.match(uri)
        Log.d(javaClass.simpleName, "uri: " + uri + " \nmatch: " + match)
        val db: SQLiteDatabase = dbHelper.writableDatabase
        var updatedRows = 0
        // As in delete, only SURVEY and JOBS are handled, and the rows touched come only from the
        // caller's selection and arguments.
        if (match == SURVEY) {
            updatedRows = db.update("survey", contentValues, selection, selectionArgs)
        } else if (match == JOBS) {
            updatedRows = db.update("job", contentValues, selection, selectionArgs)
        }
        context.contentResolver.notifyChange(uri, null)
        return updatedRows
    }

    companion object {
        // uri matcher int
        val SURVEY = 100
        /**
         * Each item code is its collection code plus one: SURVEY 100 pairs with SURVEY_ID 101, and
         * JOBS 200 pairs with JOBS_ID 201.
         */
        val SURVEY_ID = 101
        val JOBS = 200
        val JOBS_ID = 201

        /**
         * Built once, when the companion is first used, and shared by every call.
         */
        private val sUriMatcher = buildUriMatcher()

        private fun buildUriMatcher(): UriMatcher {
            val uriMatch = UriMatcher(UriMatcher.NO_MATCH)

            uriMatch.addURI(Contract.AUTHORITY, Contract.PATH_SURVEY, SURVEY)
            uriMatch.addURI(Contract.AUTHORITY, Contract.PATH_JOB, JOBS)
            // "#" matches one segment made only of digits, so a path like survey/abc gets
            // NO_MATCH.
            uriMatch.addURI(Contract.AUTHORITY, Contract.PATH_SURVEY + "/#", SURVEY_ID)
            uriMatch.addURI(Contract.AUTHORITY, Contract.PATH_JOB + "/#", JOBS_ID)

            return uriMatch
        }
    }

    /**
     * Throws if the projection names a column outside the fixed list; a null projection passes.
     * One list covers both tables, so a job column is accepted on a survey URI.
     */
    private fun checkColumns(projection: Array<String>?) {
        val available = arrayOf(
                "user_uuid", "_id",
                "surveyee_name", "surveyee_phone",
                "surveyee_image", "surveyee_signature",
                "presentation_questioner", "track_movement",
                "content", "track_location",
                "created_at", "updated_at",
                "last_sync",
                "jobId", "parentId",
                "requiring", "root",
                "completed", "surveyId",
                "jobDateEnd", "startAt"
        )
        if (projection != null) {
            val requestedColumns = HashSet(Arrays.asList(*projection))
            val availableColumns = HashSet(Arrays.asList(*available))
            // retainAll drops requested names that are not in the list and returns true if it
            // dropped any. For example, ["_id","foo"] loses "foo", returns true, and the exception
            // follows.
            val unknowns = requestedColumns.retainAll(availableColumns)
            if (unknowns) {
                throw IllegalArgumentException("Unknown columns in projection")
            }
        }
    }
}
