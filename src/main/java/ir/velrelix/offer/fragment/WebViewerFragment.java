/*
 * Shows a URL in a WebView. The url and title come from arguments set by newInstance, with the
 * fields used when there are no arguments. Page start, finish and error events turn the main
 * activity's loading indicator on and off. Links open inside the same view, the cache and history
 * are cleared on each setup, and JavaScript is on. Touch events are rewritten so there is no
 * multi-touch or sideways movement.
 */
package ir.velrelix.offer.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ir.velrelix.offer.R;

public class WebViewerFragment extends BaseFragment {
    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";

    /**
     * X coordinate of the last ACTION_DOWN, reused for the rest of that gesture.
     */
    private float touchX;

    private WebView webView;
    private String url;
    private String title;

    /**
     * Stores url and title in the fragment arguments so they survive recreation.
     */
    public static WebViewerFragment newInstance(String url, String title) {
        WebViewerFragment fragment = new WebViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_web_viewer;
    }

    @Override
    public String getTitle() {
        // Arguments take priority; the title field is used only when no arguments are set.
        return getArguments() != null ? getArguments().getString(ARG_TITLE) : title;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    protected void bindViews() {
        webView = (WebView) findView(R.id.webView);
    }

    @Override
    protected void setupViews() {
        configureWebView();
        webView.loadUrl(getArguments() != null ? getArguments().getString(ARG_URL) : url);
    }

    private void configureWebView() {
        // ChromeClient only holds the context, so WebChromeClient's default handling applies.
        webView.setWebChromeClient(new ChromeClient((getActivity())));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getMainActivity().hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                getMainActivity().showLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // An error also ends the loading indicator, so it does not stay up after a failed
                // load; this callback fires for any failed resource request, not only the main
                // page.
                getMainActivity().hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps navigation inside this WebView
                // instead of handing it to another app.
                webView.loadUrl(url);
                return true;
            }
        });

        // Clearing the cache with true also removes disk files, and together with the cleared
        // history each setup starts without earlier pages.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        // Single-finger gestures keep the x position of the touch-down, so the page only scrolls vertically
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getPointerCount() > 1) {
                    // Returning true consumes events with two or more pointers, so the WebView
                    // never sees pinch gestures.
                    return true;
                } else {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchX = e.getX();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_MOVE:
                        case MotionEvent.ACTION_CANCEL:
                            // A move to (160, 300) after a touch-down at x=100 reaches the WebView
                            // as (100, 300); returning false passes the changed event on.
                            e.setLocation(touchX, e.getY());
                            break;
                    }
                    return false;
                }
            }
        });
    }

    /**
     * Stores the context passed in from configureWebView and overrides nothing.
     */
    private class ChromeClient extends WebChromeClient {
        Context context;

        public ChromeClient(Context c) {
            context = c;
        }
    }
}
