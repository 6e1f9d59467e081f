package params;

import java.util.HashMap;

/** Request parameters by name. */
public class ParamMap extends HashMap<String, String> {
}
