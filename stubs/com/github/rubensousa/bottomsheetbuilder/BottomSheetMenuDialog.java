// Stand-in for the BottomSheetBuilder library's menu dialog (not served): a bottom sheet that lists
// the menu's items; tapping one tells the listener and dismisses the sheet.
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;

public class BottomSheetMenuDialog extends BottomSheetDialog {
    BottomSheetMenuDialog(Context context, int theme, int menuRes,
                          final BottomSheetItemClickListener listener) {
        super(context, theme);
        MenuBuilder menu = new MenuBuilder(context);
        new MenuInflater(context).inflate(menuRes, menu);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int index = 0; index < menu.size(); index++) {
            final MenuItem item = menu.getItem(index);
            TextView row = new TextView(context);
            // Only each item's title is drawn here; the library's sheet also shows item icons,
            // which this stub drops.
            row.setText(item.getTitle());
            row.setTextSize(18);
            row.setPadding(48, 32, 48, 32);
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onBottomSheetItemClick(item);
            });
            list.addView(row);
        }
        setContentView(list);
    }
}
