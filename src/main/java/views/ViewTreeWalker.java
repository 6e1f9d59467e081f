package views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The views under a root, and the text a view shows.
 */
public final class ViewTreeWalker {
    /** Every view under root at any depth, parents before their children; root itself is left out. */
    public static List<View> childViews(View root) {
        List<View> views = new ArrayList<>();
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                views.add(child);
                views.addAll(childViews(child));
            }
        }
        return views;
    }

    /** A text view's text, or its hint when it has no text; "" for other views. */
    public static String viewText(View view) {
        if (!(view instanceof TextView)) {
            return "";
        }
        TextView textView = (TextView) view;
        CharSequence text = textView.getText();
        if (text == null || text.length() == 0) {
            text = textView.getHint();
        }
        return text == null ? "" : text.toString();
    }
}
