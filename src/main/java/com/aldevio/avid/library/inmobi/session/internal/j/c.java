/*
 * A WebViewClient that reports page-finish, resource-load and request-interception events to
 * CreativeInfoManager under the "com.aldevio" tag. It keeps the default WebViewClient behaviour
 * for each of these events. onPageFinished logs, reports, and then calls the safedk_ method, which
 * runs the superclass step and then notifies the optional listener set through a(listener).
 */
package com.aldevio.avid.library.inmobi.session.internal.j;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

public class c extends WebViewClient {

    public interface a {
        void a();
    }

    private a a;

    public void a(a listener) {
        this.a = listener;
    }

    // Original onPageFinished body, called from the SafeDK-instrumented onPageFinished
    public void safedk_c_onPageFinished_ace3096ec8bfdab6f06f91bfcbbd9884(WebView view, String url) {
        super.onPageFinished(view, url);

        // The listener is optional; with none set, a finished page only reaches the superclass.
        if (a != null) {
            a.a();
        }
    }

    @Override
    public void onLoadResource(WebView webview, String resourceUrl) {
        super.onLoadResource(webview, resourceUrl);

        CreativeInfoManager.onResourceLoaded("com.aldevio", webview, resourceUrl);
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        Logger.d("IntegralAdScience|SafeDK: Execution> Lcom/aldevio/avid/library/inmobi/session/internal/j/c;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
        CreativeInfoManager.onWebViewPageFinished("com.aldevio", webview, url);

        safedk_c_onPageFinished_ace3096ec8bfdab6f06f91bfcbbd9884(webview, url);
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, android.webkit.WebResourceRequest request) {
        // The superclass response is passed to CreativeInfoManager, which returns the response the
        // WebView receives. By default that response is null, which means the WebView loads the
        // request itself.
        return CreativeInfoManager.onWebViewResponseWithHeaders("com.aldevio", view, request, super.shouldInterceptRequest(view, request));
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // This is the older URL-only overload; it has no request headers, so it uses
        // onWebViewResponse rather than the headers variant.
        return CreativeInfoManager.onWebViewResponse("com.aldevio", url, super.shouldInterceptRequest(view, url));
    }
}
