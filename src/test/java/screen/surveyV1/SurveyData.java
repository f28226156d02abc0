/*
 * Builds the survey JSON the tests feed to the app: it reads stubs/server/data.json, starts from
 * its surveyDefaults object and copies over it every key of the surveys entry whose id matches,
 * and content wraps that result under a data key.
 */
package screen.surveyV1;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/** A survey of stubs/server/data.json as GET surveys/{id} returns it: the survey over the defaults. */
final class SurveyData {
    private SurveyData() {
    }

    static JSONObject survey(int id) throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8));
        JSONObject survey = seed.getJSONObject("surveyDefaults");
        JSONArray surveys = seed.getJSONArray("surveys");
        for (int i = 0; i < surveys.length(); i++) {
            JSONObject s = surveys.getJSONObject(i);
            // Each call parses the file anew, so callers may change the result freely; when no
            // entry has the id, the defaults alone come back, and a later duplicate entry
            // overwrites keys an earlier one set.
            if (s.getInt("id") == id) {
                for (Iterator<String> keys = s.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    survey.put(key, s.get(key));
                }
            }
        }
        return survey;
    }

    /** The job content column: {"data": survey}. */
    static String content(int id) throws Exception {
        return new JSONObject().put("data", survey(id)).toString();
    }
}
