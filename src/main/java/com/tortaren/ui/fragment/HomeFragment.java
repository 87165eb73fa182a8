/*
 * Inflates a WebView and loads the page given as the fragment's "url" argument, with JavaScript
 * on.
 */
package com.tortaren.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortaren.R;

/**
 * Shows the portal page of its "url" argument in a WebView, keeping links inside the app.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        WebView webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a client set, link taps load inside this WebView instead of being handed to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        // The fragment must be created with arguments that hold "url". Without arguments,
        // getArguments() returns null and this line throws.
        webView.loadUrl(getArguments().getString("url"));
        return view;
    }
}
