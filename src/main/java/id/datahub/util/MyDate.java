package id.datahub.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyDate {

    /**
     * A job end date such as "2018-11-23T04:06:01.000Z" is expired when its day (the first ten
     * characters) is before now. A null, short or unreadable date counts as not expired.
     */
    public static boolean isExpired(String endAt) {
        if (endAt == null || endAt.length() < 10) {
            return false;
        }
        try {
            // The day is parsed as local midnight, so a job counts as expired from the start of
            // its end day; the time part is ignored.
            Date end = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(endAt.substring(0, 10));
            return end.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
