/*
 * A plain ListView with just the layout-inflation constructor, so it can be declared in XML.
 */
package com.valberen.dietplan.common.ui.widget.amazinglist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The app's list view.
 */
public class AmazingListView extends ListView {
    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
