// Stand-in for the BottomSheetBuilder library's builder (not served): builds a b_2 sheet listing
// the items of a menu resource.
package com.b.a.a;

import android.content.Context;
import android.support.design.widget.AppBarLayout;

import com.b.a.a.a.f;

public class a_2 {
    private final Context context;
    private final int theme;
    private int menuRes;
    private f listener;

    public a_2(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    /** Sets the mode; only the list mode is drawn. */
    public a_2 a(int mode) { return this; }

    public a_2 a(AppBarLayout appBarLayout) { return this; }

    public a_2 b(int menu) { menuRes = menu; return this; }

    /** Expands on start; the sheet always opens whole. */
    public a_2 a(boolean expandOnStart) { return this; }

    public a_2 a(f itemClickListener) { listener = itemClickListener; return this; }

    public b_2 a() { return new b_2(context, theme, menuRes, listener); }
}
