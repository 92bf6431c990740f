/*
 * Wraps an SdkWebView in an inflated holder layout that also carries a loading overlay and a
 * network-error panel with a refresh button, and switches between these as page events arrive. The
 * constructors inflate the layout, picking the transparent variant when isTran is set, then create
 * the web view with its chrome and web clients and add it to the content container. Page start,
 * finish and focus events go to the optional StatusCallback; the same events plus errors go to
 * GlobalStatusCallback. Each page start turns the JavaScript bridge's interface on or off,
 * depending on whether the URL's host is listed in SdkConfig.domain.
 */
package com.dalterio.framework.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dalterio.framework.config.SdkConfig;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.loading.AVLoadingIndicatorView;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.open.common.NetworkUtils;

public class SdkWebViewHolder {
    private static final String TAG = "RaStarSdkWebView";
    
    private Context mContext;
    private View holderView;
    private RelativeLayout webContentRl;
    private RelativeLayout loadingRl;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private RelativeLayout netErrorRl;
    private Button refreshBtn;
    
    private SdkWebView mSdkWebView;
    private SdkWebChromeClient mSdkWebChromeClient;
    private SdkWebViewClient mSdkWebViewClient;
    /**
     * Null until setWebJSObj is called; page starts before then leave the bridge switch untouched.
     */
    private SdkWebBridge mSdkWebBridge;

    /**
     * Both callbacks are optional and independent: each event checks and fires each one
     * separately, and only the global one hears about errors.
     */
    private StatusCallback statusCallback;
    private GlobalStatusCallback globalStatusCallback;

    private boolean isTran = false;

    public SdkWebViewHolder(Context mContext){
        this.mContext = mContext;
        initView();
        initWebView();
    }

    public SdkWebViewHolder(Context mContext,boolean isTran){
        this.mContext = mContext;
        // isTran must be stored before initView runs, since that method picks the layout from it.
        this.isTran = isTran;
        initView();
        // initWebView adds the web view to webContentRl, so it has to follow initView, which looks
        // that container up.
        initWebView();
    }

    private void initView(){
        if(isTran){
            holderView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_common_tran_webview_holder_layout",mContext),null);
        }else{
            holderView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_common_webview_holder_layout",mContext),null);
        }
        webContentRl = (RelativeLayout)holderView.findViewById(ResourceUtils.getId("rsdk_common_wh_content_rl",mContext));
        loadingRl = (RelativeLayout)holderView.findViewById(ResourceUtils.getId("rsdk_common_wh_loading_rl",mContext));
        avLoadingIndicatorView = (AVLoadingIndicatorView)holderView.findViewById(ResourceUtils.getId("rsdk_user_wh_loading_avi",mContext));
        netErrorRl = (RelativeLayout)holderView.findViewById(ResourceUtils.getId("rsdk_common_wh_net_error_content_rl",mContext));
        refreshBtn = (Button)holderView.findViewById(ResourceUtils.getId("rsdk_common_wh_refresh_btn",mContext));
        netErrorRl.setVisibility(View.GONE);
        //show load
        avLoadingIndicatorView.show();
        // The indicator is started now but sits inside a hidden overlay. It only shows once
        // onPageStarted makes loadingRl visible, and onPageFinished hides it again.
        loadingRl.setVisibility(View.GONE);
        webContentRl.setVisibility(View.VISIBLE);

        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload restores the content view and hides both overlays up front; a failed
                // reload brings the error panel back through onReceivedError.
                if(mSdkWebView!=null){
                    mSdkWebView.reload();
                    webContentRl.setVisibility(View.VISIBLE);
                    netErrorRl.setVisibility(View.GONE);
                    loadingRl.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initWebView(){
        mSdkWebView = new SdkWebView(mContext);
        mSdkWebChromeClient = new SdkWebChromeClient(mContext, new SdkWebChromeClient.ChromeCallBack() {
            @Override
            public void onReceiveIcon(WebView webView, Bitmap bitmap) {

            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {

            }

            @Override
            public void onRequestFocus(WebView webView) {
                // Focus requests from the page go to both callbacks; the other chrome events are
                // ignored.
                if(statusCallback !=null){
                    statusCallback.onRequestFocus();
                }
                if(globalStatusCallback !=null){
                    globalStatusCallback.onRequestFocus();
                }
            }

            @Override
            public void onLoading(WebView webView, int i) {

            }
        });

        mSdkWebViewClient = new SdkWebViewClient(mContext, new SdkWebViewClient.WebViewCallback() {
            //Finish
            @Override
            public void onPageFinished(WebView view, String url) {
                if(statusCallback !=null){
                    statusCallback.onPageFinish();
                }
                if(globalStatusCallback !=null){
                    globalStatusCallback.onPageFinish();
                }
                loadingRl.setVisibility(View.GONE);
                // With no connection the web view stays hidden, leaving the error panel shown by
                // onReceivedError in place of a blank page.
                if(NetworkUtils.isConnected(mContext)){
                    view.setVisibility(View.VISIBLE);
                }
            }

            //Start loading
            @Override
            public void onPageStarted(WebView view, String url) {
                if(statusCallback !=null){
                    statusCallback.onPageStartLoad();
                }
                if(globalStatusCallback !=null){
                    globalStatusCallback.onPageStartLoad();
                }
                // The bridge is re-evaluated on every page start, so navigating from an allowed
                // host to an unlisted one switches the interface off for the new page.
                if(mSdkWebBridge != null){
                    mSdkWebBridge.setSdkInterfaceSwitch(isUrlInAllow(url));
                }
                loadingRl.setVisibility(View.VISIBLE);
            }

            //API < 23
            @Override
            public void onReceivedError(final WebView view, String s, String failingUrl) {
                if(failingUrl.contains("http") || failingUrl.contains("https") || failingUrl.contains("www")){
                    if(globalStatusCallback !=null){
                        globalStatusCallback.onReceivedError(view,s,failingUrl);
                    }
                    TrackReporter.reportNode(mContext, "neterror_index");
                    netErrorRl.setVisibility(View.VISIBLE);
                    // Hiding the web view leaves the error panel in view until the refresh button
                    // or the next shouldOverrideUrlLoading restores it.
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if(globalStatusCallback !=null){
                    globalStatusCallback.onReceivedHttpError(view,request,errorResponse);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if(globalStatusCallback !=null){
                    globalStatusCallback.onReceivedSslError(view,handler,error);
                }
            }

            @Override
            public void shouldOverrideUrlLoading(WebView view, String url) {
                // Runs for every navigation request, including scheme URLs the client hands off to
                // other apps, and clears any error panel before the new page loads.
                view.setVisibility(View.VISIBLE);
                netErrorRl.setVisibility(View.GONE);
            }

            // API 23 and up (main frame only): the same error panel and track node as below 23.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // No URL filter is needed here because SdkWebViewClient forwards only main-frame
                // errors on this path.
                if(globalStatusCallback !=null){
                    globalStatusCallback.onReceivedError(view,request,error);
                }
                TrackReporter.reportNode(mContext, "neterror_index");
                netErrorRl.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
            }
        });

        mSdkWebView.setSdkWebChromeClient(mSdkWebChromeClient);
        mSdkWebView.setSdkWebViewClient(mSdkWebViewClient);
        //Add SdkWebView
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webContentRl.addView(mSdkWebView,lp);
    }

    //url配置在SDK内i是否开启Web接口
    private boolean isUrlInAllow(String url) {
        try {
            // A null or empty domain list or URL means no host is allowed.
            if(!TextUtils.isEmpty(SdkConfig.domain) && !TextUtils.isEmpty(url)){
                String host = Uri.parse(url).getHost();
                if(TextUtils.isEmpty(host)){
                    return false;
                }
                host = host.toLowerCase();
                // SdkConfig.domain is read as a comma-separated list. Entries are trimmed and
                // lowercased, and empty ones, such as from a trailing comma, are skipped.
                String[] urlx = SdkConfig.domain.split(",");
                for (String pack : urlx) {
                    String domain = pack.trim().toLowerCase();
                    if(domain.isEmpty()){
                        continue;
                    }
                    // A host matches an entry exactly or as a subdomain. With the entry
                    // example.com, host pay.example.com passes the endsWith test, while
                    // badexample.com fails because the dot is required.
                    if(host.equals(domain) || host.endsWith("." + domain)){
                        return true;
                    }
                }
            }

        } catch (Exception e){
            // Any parse failure is logged and treated as not allowed.
            e.printStackTrace();
        }
        return false;
    }

    public View getHolderView(){
        return holderView;
    }

    public SdkWebView getSdkWebView(){
        return mSdkWebView;
    }

    /**
     * on activity result
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data){
        // Results go only to the chrome client; the holder keeps nothing of its own from them.
        if(mSdkWebChromeClient !=null){
            mSdkWebChromeClient.handleOnActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * load url
     * @param url
     */
    public void loadUrl(String url){
        // Null or empty URLs are ignored rather than passed to the web view.
        if(!TextUtils.isEmpty(url)){
            mSdkWebView.loadUrl(url);
        }
    }

    /**
     * set global status call back
     * @param gscb
     */
    public void setGlobalStatusCallback(GlobalStatusCallback gscb){
        this.globalStatusCallback = gscb;
    }

    /**
     * set status call back
     * @param statusCallback
     */
    public void setStatusCallback(StatusCallback statusCallback){
        this.statusCallback = statusCallback;
    }

    /**
     * set reference object for javascript interface
     * @param objName reference name
     * @param jsObj reference obj
     */
    public void setWebJSObj(String objName,SdkWebBridge jsObj){
        // The bridge is kept so onPageStarted can toggle its interface. Register it before
        // loadUrl, since the switch is set only when a page starts.
        mSdkWebBridge = jsObj;
        mSdkWebView.setJSObj(objName,jsObj);
    }

    /**
     * status callback
     */
    @Deprecated
    public interface StatusCallback {
        /**
         * Receives only lifecycle and focus events; errors go to GlobalStatusCallback alone.
         */
        void onPageStartLoad();
        void onPageFinish();
        void onRequestFocus();
    }

    /**
     * global status callback
     */
    public interface GlobalStatusCallback{
        /**
         * Fired right after StatusCallback for the lifecycle and focus events, plus the error
         * events relayed from SdkWebViewClient.
         */
        void onPageStartLoad();
        void onPageFinish();
        void onRequestFocus();


        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);//API 23
        void onReceivedError(WebView view, String r, String s);//API < 23

        void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);//API 21

        void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    }

}
