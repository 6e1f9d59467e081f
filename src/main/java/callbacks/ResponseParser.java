package callbacks;

import org.json.JSONException;

/**
 * Reads the body of a successful LINE API answer.
 */
public interface ResponseParser {
    Object parse(String body) throws JSONException;
}
