/*
 * Shows a web page in a WebView, taking its address from the fragment's arguments. newInstance
 * stores the address in a Bundle, onCreate reads it back into a field, and onCreateView inflates
 * the layout, finds the widgets, enables JavaScript and starts loading it. A WebViewClient shows
 * the progress bar when each page starts and hides it when it finishes.
 */
package in.tordevio.ifimission;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class WebFragment extends Fragment {
    /**
     * Key for the address in the arguments Bundle; newInstance writes it and onCreate reads it, so
     * both must use this same constant.
     */
    private static final String URL= "url";
    /**
     * Per instance, so each fragment's onCreateView loads the address its own onCreate stored.
     */
    private String url;
    private WebView browser;
    View mainView;
    private ProgressBar progressbar;
    /**
     * The fragment manager keeps arguments when it recreates the fragment, so the address survives
     * that recreation.
     */
    public static WebFragment newInstance(String urlString) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(URL,urlString);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, url stays null.
        if (getArguments() != null) {
            url = getArguments().getString(URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView =  inflater.inflate(R.layout.fragment_web, container, false);
        init();
        browser.getSettings().setJavaScriptEnabled(true);
        browser.loadUrl(url);
        // Setting any WebViewClient also keeps links tapped in the page loading inside this
        // WebView rather than handing them to another app.
        browser.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressbar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                progressbar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        return mainView;
    }

    private void init() {
        progressbar=mainView.findViewById(R.id.progressbar);
        browser=mainView.findViewById(R.id.webView);
        progressbar.setVisibility(View.VISIBLE);
    }

}
