package callbacks;

/**
 * For answers whose body carries nothing: gives null.
 */
public final class EmptyResponseParser implements ResponseParser {
    @Override
    public Object parse(String body) {
        return null;
    }
}
