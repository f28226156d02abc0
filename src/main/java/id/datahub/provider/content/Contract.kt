/*
 * Names the authority and paths under which MainContentProvider serves its survey and job tables,
 * plus the database name.
 */
package id.datahub.provider.content

import android.net.Uri
import android.provider.BaseColumns

object Contract {
    val AUTHORITY = "id.datahub.agromap.android.provider.content.datahub"
    val BASE_CONTENT_URI = Uri.parse("content://" + AUTHORITY)

    val PATH_SURVEY = "survey"
    val PATH_JOB = "job"

    class Entry : BaseColumns{
        companion object {
            /**
             * Gives the base URI with "job" appended; the survey URI below is built the same way.
             */
            val JOB_CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_JOB).build()
            val SURVEY_CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_SURVEY).build()
        }
    }

    val DATABASE_NAME = "villages_db"
}
