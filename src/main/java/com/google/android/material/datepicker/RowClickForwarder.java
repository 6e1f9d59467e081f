package com.google.android.material.datepicker;

import android.view.View;
import android.widget.ListView;

/**
 * A click listener the minifier merged from several roles; kind picks the role. Kind 3 is a
 * RecordAdapter row: its tap goes on to the list's item click, as a tap on the row would.
 */
public final class t_2 implements View.OnClickListener {
    public final Object a;
    public final int b;

    public t_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public void onClick(View v) {
        ListView list = (ListView) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
    }
}
