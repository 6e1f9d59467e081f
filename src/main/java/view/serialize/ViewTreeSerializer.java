package view.serialize;

import android.view.View;

import org.json.JSONObject;

/**
 * Strategy for turning views into {@link JSONObject} representations.
 */
public interface ViewTreeSerializer {

    /**
     * Returns the JSON representation of the supplied view.
     *
     * @param rootView the view to describe
     * @return the JSON representation
     */
    JSONObject serializeView(View rootView);

    /**
     * Processes a single view into the supplied JSON object, using the
     * given visitor.
     */
    void populateViewData(View view, JSONObject parentJson,
            viewserialwalk.SerialWalker visitor, boolean isRoot, boolean alreadySeen);
}
