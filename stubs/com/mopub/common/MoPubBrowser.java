// Stand-in for the MoPub SDK's in-app browser (not usable here): an activity hosting a WebView
// under a row of Back, Forward, Reload and Close buttons, which the telnoro listeners drive. It
// loads the URL given as the intent's data.
package com.mopub.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import telnoro.BackClickListener;
import telnoro.CloseBrowserClickListener;
import telnoro.ForwardClickListener;
import telnoro.ReloadClickListener;

public class MoPubBrowser extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(button("Back", new BackClickListener(this)));
        buttons.addView(button("Forward", new ForwardClickListener(this)));
        buttons.addView(button("Reload", new ReloadClickListener(this)));
        buttons.addView(button("Close", new CloseBrowserClickListener(this)));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (getIntent().getDataString() != null) {
            webView.loadUrl(getIntent().getDataString());
        }
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
