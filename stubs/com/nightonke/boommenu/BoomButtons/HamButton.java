// Stand-in for the BoomMenu library's wide button and its builder (not served): a row with the
// image, the title and the subtitle on the button's colour.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HamButton {
    public static class Builder {
        public OnBMClickListener listener;
        private int subTextSize = 12, textSize = 16, color, imageRes, textRes, subTextRes;
        private Rect imageRect = new Rect(0, 0, 48, 48);

        public Builder subTextSize(int size) { subTextSize = size; return this; }

        public Builder textSize(int size) { textSize = size; return this; }

        public Builder normalColor(int normalColor) { color = normalColor; return this; }

        public Builder normalImageRes(int normalImageRes) { imageRes = normalImageRes; return this; }

        public Builder normalTextRes(int normalTextRes) { textRes = normalTextRes; return this; }

        public Builder subNormalTextRes(int subNormalTextRes) { subTextRes = subNormalTextRes; return this; }

        public Builder imageRect(Rect rect) { imageRect = rect; return this; }

        public Builder listener(OnBMClickListener clickListener) { listener = clickListener; return this; }

        public View build(Context context) {
            LinearLayout row = new LinearLayout(context);
            row.setBackgroundColor(color);
            row.setPadding(16, 8, 16, 8);
            ImageView image = new ImageView(context);
            image.setImageResource(imageRes);
            // Only the rect's width and height are used here; its left and top, which BoomMenu
            // uses to place the image inside the button, are ignored.
            row.addView(image, new LinearLayout.LayoutParams(imageRect.width(), imageRect.height()));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(text(context, textRes, textSize));
            texts.addView(text(context, subTextRes, subTextSize));
            row.addView(texts);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 8;
            row.setLayoutParams(params);
            return row;
        }

        private TextView text(Context context, int res, int size) {
            TextView view = new TextView(context);
            view.setText(res);
            view.setTextSize(size);
            view.setTextColor(Color.WHITE);
            view.setPadding(16, 0, 0, 0);
            return view;
        }
    }
}
