package parser;

import java.io.IOException;
import java.io.InputStream;

/** Reads a reply body into what the request asked for. */
public interface ResponseParser {
    Object parseResponse(InputStream is) throws IOException;
}
