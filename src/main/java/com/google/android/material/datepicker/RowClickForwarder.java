package com.google.android.material.datepicker;

import android.view.View;
import android.widget.ListView;

/**
 * A click listener whose kind picks the role. Kind 3 is a RecordAdapter row: its tap goes on
 * to the list's item click, as a tap on the row would.
 */
public final class RowClickForwarder implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public RowClickForwarder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ListView list = (ListView) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
    }
}
