/*
 * Shows the page at a given address in a WebView built in code. setUrl must be called before the
 * view is created.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads a meal plan page; its links open in the same view.
 */
public class MealPlanWebFragment extends Fragment {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        // With a WebViewClient set, tapped links load in this view instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Without a URL, the view stays blank.
        if (url != null) webView.loadUrl(url);
        return webView;
    }
}
