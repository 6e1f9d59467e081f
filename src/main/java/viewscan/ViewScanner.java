package viewscan;

import android.view.View;

import org.json.JSONObject;

import viewscanwalk.ScanWalker;

/**
 * Hands each child of a view to a handler.
 */
public interface ViewScanner {
    void visitChildrenAlt(View view, JSONObject record, ScanWalker handler, boolean orderByZ, boolean childFlag);
}
