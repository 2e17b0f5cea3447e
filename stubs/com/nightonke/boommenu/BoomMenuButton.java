// Stand-in for the BoomMenu library's BoomMenuButton (not served): a round button that, when
// tapped, lists the buttons added to it; tapping one calls its listener with its index and closes.
package com.nightonke.boommenu;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nightonke.boommenu.b.g;

public class BoomMenuButton extends LinearLayout {
    private final LinearLayout buttons;
    private final TextView trigger;
    private int buttonCount;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        buttons = new LinearLayout(context);
        buttons.setOrientation(VERTICAL);
        buttons.setVisibility(GONE);
        addView(buttons);
        trigger = new TextView(context);
        trigger.setText("Menu");
        trigger.setTextColor(0xFF000000);
        trigger.setGravity(Gravity.CENTER);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        addView(trigger, new LayoutParams(size, size));
        setNormalColor(0xFF9E9E9E);
        setOnClickListener(v -> buttons.setVisibility(b() ? GONE : VISIBLE));
    }

    public void setButtonEnum(c_2 buttonEnum) {
    }

    public void setPiecePlaceEnum(com.nightonke.boommenu.c.d placeEnum) {
    }

    public void setButtonPlaceEnum(com.nightonke.boommenu.b.e placeEnum) {
    }

    public void setNormalColor(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        trigger.setBackground(circle);
    }

    /** Adds a button. */
    public void a(g.a_2 builder) {
        final int index = buttonCount++;
        View button = builder.build(getContext());
        button.setOnClickListener(v -> {
            c();
            if (builder.listener != null) builder.listener.a(index);
        });
        buttons.addView(button);
    }

    /** Whether the buttons are shown. */
    public boolean b() {
        return buttons.getVisibility() == VISIBLE;
    }

    /** Closes the buttons. */
    public void c() {
        buttons.setVisibility(GONE);
    }
}
