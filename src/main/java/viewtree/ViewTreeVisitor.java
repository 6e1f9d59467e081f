/*
 * Serializes a view to JSON and passes its children to a TreeWalker.
 */
package viewtree;

import android.view.View;

import org.json.JSONObject;

public interface ViewTreeVisitor {
    JSONObject serializeView(View view);

    void visitChildren(View view, JSONObject record, viewtreewalk.TreeWalker handler, boolean orderByZ, boolean childFlag);
}
