/*
 * Walks an Android view tree for three walker interfaces and differs only by mode and handler
 * type. serializeView returns a view's on-screen position and size as JSON, and mode chooses which
 * JSON builder makes it. The three child methods pass each direct child of a ViewGroup to the
 * handler with this walker, the record and childFlag. They go either in child index order or, when
 * orderByZ is set, in ascending Z.
 */
package viewtree;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import view.serialize.ViewTreeSerializer;

public final class ViewTreeWalker implements ViewTreeVisitor, viewscan.ViewScanner, ViewTreeSerializer {
    public final int mode;
    /**
     * Scratch buffer reused by every serializeView call; its values are copied into the JSON call
     * right after getLocationOnScreen fills it, so one instance must not serialize from two
     * threads at once.
     */
    public final int[] location;

    public ViewTreeWalker(int mode) {
        this.mode = mode;
        // Every mode allocates the same two-int buffer; only mode differs between instances.
        if (mode != 1) {
            if (mode != 2) {
                this.location = new int[2];
                return;
            } else {
                this.location = new int[2];
                return;
            }
        }
        this.location = new int[2];
    }

    @Override // viewtree.ViewTreeVisitor
    public final JSONObject serializeView(View view) {
        int mode = this.mode;
        int[] location = this.location;
        switch (mode) {
            case 0:
                // A null view yields all-zero bounds rather than an exception.
                if (view == null) {
                    return viewtreejson.BoundsJson.create(0, 0, 0, 0);
                }
                int width = view.getWidth();
                int height = view.getHeight();
                // Fills location with the view's top-left corner in screen pixels; a view at (40,
                // 120) sized 200 by 50 gives create(40, 120, 200, 50).
                view.getLocationOnScreen(location);
                return viewtreejson.BoundsJson.create(location[0], location[1], width, height);
            // Mode 1 builds ScanBoundsJson and any mode other than 0 or 1 builds SerialBoundsJson,
            // all from the same four numbers.
            case 1:
                if (view == null) {
                    return viewscanjson.ScanBoundsJson.create(0, 0, 0, 0);
                }
                int width2 = view.getWidth();
                int height2 = view.getHeight();
                view.getLocationOnScreen(location);
                return viewscanjson.ScanBoundsJson.create(location[0], location[1], width2, height2);
            default:
                if (view == null) {
                    return viewserialjson.SerialBoundsJson.create(0, 0, 0, 0);
                }
                int width3 = view.getWidth();
                int height3 = view.getHeight();
                view.getLocationOnScreen(location);
                return viewserialjson.SerialBoundsJson.create(location[0], location[1], width3, height3);
        }
    }

    @Override // viewtree.ViewTreeVisitor
    public final void visitChildren(View view, JSONObject record, viewtreewalk.TreeWalker handler, boolean orderByZ, boolean childFlag) {
        // A view that is not a ViewGroup has no children, so nothing is visited.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int i = 0;
            // Without Z ordering, children go in index order, which is their drawing order in the
            // group.
            if (!orderByZ) {
                while (i < viewGroup.getChildCount()) {
                    handler.visitView(viewGroup.getChildAt(i), this, record, childFlag);
                    i++;
                }
                return;
            }
            // Group children by Z and visit them in ascending Z order
            HashMap childrenByZ = new HashMap();
            while (i < viewGroup.getChildCount()) {
                View childAt = viewGroup.getChildAt(i);
                ArrayList sameZ = (ArrayList) childrenByZ.get(Float.valueOf(childAt.getZ()));
                if (sameZ == null) {
                    sameZ = new ArrayList();
                    childrenByZ.put(Float.valueOf(childAt.getZ()), sameZ);
                }
                // Each list keeps index order, so ties in Z stay in their original order: children
                // A at z 2, B at z 0 and C at z 2 are visited B, A, C.
                sameZ.add(childAt);
                i++;
            }
            ArrayList zValues = new ArrayList(childrenByZ.keySet());
            // Float's natural order sorts keys ascending, and it places -0.0 before 0.0, which
            // HashMap also keeps as separate keys.
            Collections.sort(zValues);
            Iterator it = zValues.iterator();
            while (it.hasNext()) {
                Iterator it2 = ((ArrayList) childrenByZ.get((Float) it.next())).iterator();
                while (it2.hasNext()) {
                    handler.visitView((View) it2.next(), this, record, childFlag);
                }
            }
        }
    }

    /**
     * This is the same walk as visitChildren, for the scan interface, and it hands the views to a
     * ScanWalker.
     */
    @Override // viewscan.ViewScanner
    public final void visitChildrenAlt(View view, JSONObject record, viewscanwalk.ScanWalker handler, boolean orderByZ, boolean childFlag) {
        // Non-ViewGroup views are skipped, the same as in visitChildren.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int i = 0;
            if (!orderByZ) {
                while (i < viewGroup.getChildCount()) {
                    handler.visitView(viewGroup.getChildAt(i), this, record, childFlag);
                    i++;
                }
                return;
            }
            // Group children by Z and visit them in ascending Z order
            HashMap childrenByZ = new HashMap();
            while (i < viewGroup.getChildCount()) {
                View childAt = viewGroup.getChildAt(i);
                ArrayList sameZ = (ArrayList) childrenByZ.get(Float.valueOf(childAt.getZ()));
                if (sameZ == null) {
                    sameZ = new ArrayList();
                    childrenByZ.put(Float.valueOf(childAt.getZ()), sameZ);
                }
                sameZ.add(childAt);
                i++;
            }
            ArrayList zValues = new ArrayList(childrenByZ.keySet());
            Collections.sort(zValues);
            Iterator it = zValues.iterator();
            while (it.hasNext()) {
                Iterator it2 = ((ArrayList) childrenByZ.get((Float) it.next())).iterator();
                // Same grouping as visitChildren: ascending Z, ties in child index order, each
                // child given to the ScanWalker along with this walker.
                while (it2.hasNext()) {
                    handler.visitView((View) it2.next(), this, record, childFlag);
                }
            }
        }
    }

    @Override // view.serialize.ViewTreeSerializer
    public final void populateViewData(View view, JSONObject record, viewserialwalk.SerialWalker handler, boolean orderByZ, boolean childFlag) {
        // A view that is not a ViewGroup is left untouched.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int i = 0;
            if (!orderByZ) {
                while (i < viewGroup.getChildCount()) {
                    handler.visitView(viewGroup.getChildAt(i), this, record, childFlag);
                    i++;
                }
                return;
            }
            // Group children by Z and visit them in ascending Z order
            HashMap childrenByZ = new HashMap();
            while (i < viewGroup.getChildCount()) {
                View childAt = viewGroup.getChildAt(i);
                ArrayList sameZ = (ArrayList) childrenByZ.get(Float.valueOf(childAt.getZ()));
                if (sameZ == null) {
                    sameZ = new ArrayList();
                    childrenByZ.put(Float.valueOf(childAt.getZ()), sameZ);
                }
                sameZ.add(childAt);
                i++;
            }
            // Ascending Z keys, then each key's children in index order; for example z values 1,
            // 0, 1 on children A, B, C visit B, A, C.
            ArrayList zValues = new ArrayList(childrenByZ.keySet());
            Collections.sort(zValues);
            Iterator it = zValues.iterator();
            while (it.hasNext()) {
                Iterator it2 = ((ArrayList) childrenByZ.get((Float) it.next())).iterator();
                while (it2.hasNext()) {
                    handler.visitView((View) it2.next(), this, record, childFlag);
                }
            }
        }
    }
}
