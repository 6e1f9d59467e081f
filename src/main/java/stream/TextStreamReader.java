package stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream as text.
 */
public interface TextStreamReader {
    String readText(InputStream inputStream) throws IOException;
}
