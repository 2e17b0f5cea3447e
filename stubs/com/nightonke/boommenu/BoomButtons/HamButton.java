// Stand-in for the BoomMenu library's wide button and its builder (not served): a row with the
// image, the title and the subtitle on the button's colour.
package com.nightonke.boommenu.b;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class g {
    public static class a_2 {
        public i listener;
        private int subTextSize = 12, textSize = 16, color, imageRes, textRes, subTextRes;
        private Rect imageRect = new Rect(0, 0, 48, 48);

        public a_2 g(int size) { subTextSize = size; return this; }

        public a_2 e(int size) { textSize = size; return this; }

        public a_2 c(int normalColor) { color = normalColor; return this; }

        public a_2 b(int normalImageRes) { imageRes = normalImageRes; return this; }

        public a_2 d(int normalTextRes) { textRes = normalTextRes; return this; }

        public a_2 f(int subNormalTextRes) { subTextRes = subNormalTextRes; return this; }

        public a_2 a(Rect rect) { imageRect = rect; return this; }

        public a_2 a(i clickListener) { listener = clickListener; return this; }

        public View build(Context context) {
            LinearLayout row = new LinearLayout(context);
            row.setBackgroundColor(color);
            row.setPadding(16, 8, 16, 8);
            ImageView image = new ImageView(context);
            image.setImageResource(imageRes);
            row.addView(image, new LinearLayout.LayoutParams(imageRect.width(), imageRect.height()));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(text(context, textRes, textSize));
            texts.addView(text(context, subTextRes, subTextSize));
            row.addView(texts);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.bottomMargin = 8;
            row.setLayoutParams(params);
            return row;
        }

        private TextView text(Context context, int res, int size) {
            TextView view = new TextView(context);
            view.setText(res);
            view.setTextSize(size);
            view.setTextColor(0xFFFFFFFF);
            view.setPadding(16, 0, 0, 0);
            return view;
        }
    }
}
