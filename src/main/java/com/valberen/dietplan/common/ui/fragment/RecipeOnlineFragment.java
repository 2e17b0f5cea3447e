/*
 * Shows one online recipe category, or offers to buy it. A category counts as bought when AppPrefs
 * holds a string under the category's name. In that case its page loads in a WebView; otherwise a
 * centred button posts ActionEvent 101. show switches between the two inside a single FrameLayout,
 * both when the view is created and on ActionEvent 102 while the fragment is started.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.util.AppPrefs;

import de.greenrobot.event.EventBus;

/**
 * An online recipe category: its page once the category is bought, before that a Buy button that
 * posts ActionEvent 101. ActionEvent 102 shows it again.
 */
public class RecipeOnlineFragment extends Fragment {
    private String category;
    private FrameLayout root;

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(getContext());
        show();
        return root;
    }

    private void show() {
        // Emptying the frame first lets show run again without stacking the page on top of the
        // button.
        root.removeAllViews();
        if (AppPrefs.getString(getContext(), category) != null) {
            WebView webView = new WebView(getContext());
            webView.setWebViewClient(new WebViewClient());
            // The page name is the category itself, so the category has to be usable as part of a
            // URL path.
            webView.loadUrl("https://cookbook.example/" + category + ".html");
            root.addView(webView);
        } else {
            Button buy = new Button(getContext());
            buy.setText("Buy this recipe collection");
            buy.setOnClickListener(v -> ActionEvent.post(101));
            root.addView(buy, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(ActionEvent event) {
        if (event.getCode() == 102) show();
    }
}
