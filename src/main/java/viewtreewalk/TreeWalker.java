package viewtreewalk;

import android.view.View;

import org.json.JSONObject;

import viewtree.ViewTreeWalker;

/**
 * Takes the views a walker hands on, one at a time, with the walker and the parent's record.
 */
public interface TreeWalker {
    void visitView(View view, ViewTreeWalker walker, JSONObject parent, boolean childFlag);
}
