// Stand-in for the BottomSheetBuilder library's builder (not served): builds a sheet listing
// the items of a menu resource.
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.support.design.widget.AppBarLayout;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;

public class BottomSheetBuilder {
    private final Context context;
    private final int theme;
    private int menuRes;
    private BottomSheetItemClickListener listener;

    public BottomSheetBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    /** Sets the mode; only the list mode is drawn. */
    public BottomSheetBuilder setMode(int mode) { return this; }

    public BottomSheetBuilder setAppBarLayout(AppBarLayout appBarLayout) { return this; }

    public BottomSheetBuilder setMenu(int menu) { menuRes = menu; return this; }

    /** The sheet always opens whole. */
    public BottomSheetBuilder expandOnStart(boolean expandOnStart) { return this; }

    public BottomSheetBuilder setItemClickListener(BottomSheetItemClickListener itemClickListener) {
        listener = itemClickListener;
        return this;
    }

    public BottomSheetMenuDialog createDialog() {
        return new BottomSheetMenuDialog(context, theme, menuRes, listener);
    }
}
