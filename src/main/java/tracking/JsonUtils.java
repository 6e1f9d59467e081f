package tracking;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    /**
     * Copies every property of source into dest, replacing one of the same name. Dates are written
     * as text in timeZone.
     */
    public static void mergeJsonObject(JSONObject source, JSONObject dest, TimeZone timeZone) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(timeZone);
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = source.get(key);
            dest.put(key, value instanceof Date ? format.format((Date) value) : value);
        }
    }
}
