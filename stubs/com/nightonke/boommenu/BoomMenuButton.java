// Stand-in for the BoomMenu library's BoomMenuButton (not served): a round button that, when
// tapped, lists the buttons added to it; tapping one calls its listener with its index and closes.
package com.nightonke.boommenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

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
        trigger.setTextColor(Color.BLACK);
        trigger.setGravity(Gravity.CENTER);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        addView(trigger, new LayoutParams(size, size));
        setNormalColor(0xFF9E9E9E);
        setOnClickListener(v -> buttons.setVisibility(isBoomed() ? GONE : VISIBLE));
    }

    /**
     * These three setters ignore their argument in this stub, while in BoomMenu they choose the
     * button kind and how the pieces and buttons are laid out.
     */
    public void setButtonEnum(ButtonEnum buttonEnum) {
    }

    public void setPiecePlaceEnum(PiecePlaceEnum placeEnum) {
    }

    public void setButtonPlaceEnum(ButtonPlaceEnum placeEnum) {
    }

    public void setNormalColor(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        trigger.setBackground(circle);
    }

    public void addBuilder(HamButton.Builder builder) {
        final int index = buttonCount++;
        View button = builder.build(getContext());
        button.setOnClickListener(v -> {
            reboom();
            if (builder.listener != null) builder.listener.onBoomButtonClick(index);
        });
        buttons.addView(button);
    }

    /** Whether the buttons are shown. */
    public boolean isBoomed() {
        return buttons.getVisibility() == VISIBLE;
    }

    /** Closes the buttons. */
    public void reboom() {
        buttons.setVisibility(GONE);
    }
}
