/*
 * Hosts an H5 game in a WebView that the SDK's callbacks create and drive. onCreate applies
 * fullscreen window settings and inflates the layout, then posts initSDK. initSDK shows the
 * privacy policy and, on its result, initializes the SDK; init success stores the H5 base URL and
 * opens login 100 ms later. Login or account-switch success builds the game URL from that base,
 * config values and the token, creates the WebView on first use and loads the URL, while failures
 * and logout reopen login. A background image covers loading until progress reaches 100, load
 * errors swap the WebView for an error panel whose refresh button restarts login, and lifecycle,
 * result, intent and permission events are forwarded to the SDK singleton.
 */
package com.solrotra.sdk.wrapper.runtime;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrotra.sdk.wrapper.utils.GameWebChromeClient;
import com.solrotra.sdk.wrapper.utils.GameWebView;
import com.solrotra.sdk.wrapper.utils.GameWebViewClient;
import com.solrotra.sdk.wrapper.utils.LogUtils;
import com.dalterio.framework.callback.RSPolicyResult;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.open.common.AppUtils;
import com.ttgame.xkxxlgnt1app.R;

/**
 * H5游戏运行时Activity
 */
public class RuntimeActivity extends Activity {

    private static final String TAG = "RuntimeActivity";

    /**
     * Name under which the SDKInterface bridge is exposed to page JavaScript, so script reaches it
     * as window.sdkInterface.
     */
    private static final String WINDOW_OBJ = "sdkInterface";

    /**
     * Delay in milliseconds between SDK init success and the first login prompt.
     */
    private static final int DELAY_TIME = 100;



    //声明mWebView和mHandler
    private GameWebView mWebView;
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread whichever
     * thread the SDK callback came from.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    //声明相册调用常量
    private static final int FILE_CHOOSE_REQUEST_CODE = 1132;
    /**
     * Pending single-Uri file-chooser callback; onActivityResult answers it once and then clears
     * it so it is never answered twice.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Multi-Uri counterpart of uploadFile, answered with a one-element array in onActivityResult
     * and then cleared.
     */
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * Kept so onActivityResult can forward results to it; stays null until readyWebView runs.
     */
    private GameWebChromeClient mChromeClient;

    private FrameLayout contentLayout;
    private ImageView loginBgImageView;
    private RelativeLayout networkErrorContentLayout;
    private TextView networkTipsError;
    private Button refreshBtn;

    /**
     * Set in onInitSuccess and read by constructUrl as the base of every game URL, so init has to
     * succeed before a login result builds a usable URL.
     */
    private String h5LoadUrl = "";
    /**
     * msdk 回调接口
     */
    private SJoyMsdkCallback mSJoyMsdkCallback = new SJoyMsdkCallback() {
        @Override
        public void onInitSuccess() {
            // Stored before login is triggered, because the login-success path builds the game URL
            // from this value.
            h5LoadUrl = SJoyMSDK.getInstance().getH5SDKUrl();
            LogUtils.sendLog(TAG, "iniSdk --> onInitSuccess --> h5LoadUrl --> " + h5LoadUrl);
            //延迟调起登录界面
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SJoyMSDK.getInstance().userLogin(RuntimeActivity.this);
                }
            }, DELAY_TIME);
        }

        @Override
        public void onInitFail(String msg) {

        }

        @Override
        public void onLoginSuccess(final Bundle bundle) {
            // The token from the login bundle becomes the access_token query parameter.
            final String enterGameUrl = constructUrl(bundle.getString("token"));
            LogUtils.sendLog(TAG, "loginSDK ->onLoginSuccess --> enterGameUrl -> " + h5LoadUrl);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The WebView is created only on the first successful login; later logins
                    // reuse it and just load the new URL.
                    if (mWebView == null) {
                        readyWebView();
                    }
                    // Made visible again because onReceivedError may have hidden it after an
                    // earlier failed load.
                    mWebView.setVisibility(View.VISIBLE);
                    mWebView.loadUrl(enterGameUrl);
                    // The background is shown again to cover the page while it loads;
                    // onProgressChanged hides it one second after progress reaches 100.
                    if (loginBgImageView.getVisibility() != View.VISIBLE) {
                        loginBgImageView.setVisibility(View.VISIBLE);
                    }
                    // Clears any error panel left by an earlier failed load.
                    networkErrorContentLayout.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onLoginFail(String msg) {
            //重新调起登录
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    SJoyMSDK.getInstance().userLogin(RuntimeActivity.this);
                }
            });
        }

        // Follows the same path as onLoginSuccess: the new token goes into a fresh game URL that
        // replaces the current page.
        @Override
        public void onUserSwitchSuccess(final Bundle bundle) {
            final String enterGameUrl = constructUrl(bundle.getString("token"));
            LogUtils.sendLog(TAG, "loginSDK ->onUserSwitchSuccess --> enterGameUrl -> " + h5LoadUrl);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mWebView == null) {
                        readyWebView();
                    }
                    mWebView.setVisibility(View.VISIBLE);
                    mWebView.loadUrl(enterGameUrl);
                    if (loginBgImageView.getVisibility() != View.VISIBLE) {
                        loginBgImageView.setVisibility(View.VISIBLE);
                    }
                    networkErrorContentLayout.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onUserSwitchFail(String msg) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A failed switch reopens the switch flow rather than plain login.
                    SJoyMSDK.getInstance().userSwitch(RuntimeActivity.this);
                }
            });
        }

        @Override
        public void onLogoutSuccess() {
            LogUtils.sendLog(TAG, "onLogoutSuccess");
            //重新调起登录
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    SJoyMSDK.getInstance().userLogin(RuntimeActivity.this);
                }
            });
        }

        @Override
        public void onLogoutFail(String msg) {

        }

        @Override
        public void onExitGameSuccess() {
            // Reached after the back key starts doExitGame and the SDK reports success.
            AppUtils.exitApp();
        }

        @Override
        public void onExitGameFail() {

        }

        @Override
        public void onPaySuccess(Bundle bundle) {
            LogUtils.sendLog(TAG, "paySDK -> onPaySuccess");
        }

        @Override
        public void onPayFail(String msg) {
            LogUtils.sendLog(TAG, "paySDK -> onPayFail -> msg -> " + msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.sendLog(TAG, "call onCreate.");
        handleSystemUI();
        initView();
        //初始化SDK对象
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.sendLog(TAG, "call onCreate.initSDK");
                initSDK();
            }
        });
    }

    /**
     * 设置系统UI
     */
    private void handleSystemUI() {
        // Also called on each focus gain, so the fullscreen flags and layout are reapplied
        // whenever the window comes back to the foreground.
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // 设置padding为0
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;

            // 绘制全面屏
            // Android9.0及以上，设置页面内容延伸到刘海区域。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes = window.getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(attributes);
                window.getDecorView().setSystemUiVisibility(0
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                );

            }

            // Applies the MATCH_PARENT width and height on every API level, including those below
            // API 28 that skip the branch above.
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            handleSystemUI();
        }
        SJoyMSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    private void initView() {
        setContentView(R.layout.runtime_act_layout);
        contentLayout = (FrameLayout)findViewById(R.id.rs_runtime_content_fl);
        loginBgImageView = (ImageView)findViewById(R.id.rs_runtime_login_bg_iv);
        networkErrorContentLayout = (RelativeLayout)findViewById(R.id.rs_runtime_network_rl);
        networkTipsError = (TextView)findViewById(R.id.rs_runtime_network_tips_error);
        // Starting state: background image shown, error panel and its text hidden.
        networkErrorContentLayout.setVisibility(View.GONE);
        networkTipsError.setVisibility(View.GONE);
        loginBgImageView.setVisibility(View.VISIBLE);
        refreshBtn = (Button)findViewById(R.id.rs_runtime_refresh_btn);
        // Refresh restarts login rather than reloading the page; a successful login then loads a
        // fresh URL and hides the error panel.
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SJoyMSDK.getInstance().userLogin(RuntimeActivity.this);
                    }
                });
            }
        });
    }

    private void readyWebView() {
        // Created with the application context and added to contentLayout at full size.
        mWebView = new GameWebView(getApplicationContext(), null);
        contentLayout.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new GameWebViewClient(new GameWebViewClient.WebViewCallback() {

            @Override
            public void shouldOverrideUrlLoading(WebView view, String url) {

            }

            @Override
            public void onPageStarted(WebView view, String url) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.sendLog(TAG, "onPageFinished -->");
            }

            // Both error overloads hide the WebView and the loading image and show the error
            // panel; the work goes through runOnUiThread so the views change only on the UI
            // thread.
            @Override
            public void onReceivedError(WebView view, String description, String failingUrl) {
                final WebView webView = view;
                final String error = description;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.GONE);
                        loginBgImageView.setVisibility(View.GONE);
                        networkErrorContentLayout.setVisibility(View.VISIBLE);
                        networkTipsError.setVisibility(View.VISIBLE);
                        networkTipsError.setText(error);
                    }
                });
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                final WebView webView = view;
                final WebResourceError errorObj = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.GONE);
                        loginBgImageView.setVisibility(View.GONE);
                        networkErrorContentLayout.setVisibility(View.VISIBLE);
                        networkTipsError.setVisibility(View.VISIBLE);
                        // The description and error code getters need API 23; below that the text
                        // view is shown with whatever text it already held.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            networkTipsError.setText(errorObj.getDescription() + " errorCode:" + errorObj.getErrorCode());
                        }
                    }
                });
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            }
        }));

        //监听网页加载进度
        mWebView.setWebChromeClient(mChromeClient = new GameWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                LogUtils.sendLog(TAG, "onProgressChanged -->" + newProgress);
                //网页加载完成时
                if (newProgress == 100) {
                    if (loginBgImageView.getVisibility() == View.VISIBLE) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loginBgImageView.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }
                    if (mWebView.getVisibility() == View.GONE) {
                        mWebView.setVisibility(View.VISIBLE);
                    }
                }
                // The superclass is still called so the base chrome client's own progress handling
                // runs.
                super.onProgressChanged(webView, newProgress);
            }
        });

        //添加下载监听，交给外部应用打开下载地址
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LogUtils.sendLog(TAG, "onDownloader start url --> " + url);
                try {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));//url链接为下载地址
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //window对象
        mWebView.addJavascriptInterface(new SDKInterface(RuntimeActivity.this), WINDOW_OBJ);
    }

    /**
     * 初始化
     */
    private void initSDK() {
        // Init waits until the privacy dialog reports back; the int result is not checked, so
        // doInit runs for any value.
        SJoyMSDK.getInstance().showPrivacyPolicy(this, new RSPolicyResult() {
            @Override
            public void onResult(int i) {
                SJoyMSDK.getInstance().doInit(RuntimeActivity.this, "", mSJoyMsdkCallback);
            }
        });
    }

    /**
     * 构建参数
     */
    private String constructUrl(String token) {
        String enterGameUrl = h5LoadUrl + "?";
        enterGameUrl += "cch_id=" + SJoyMSDK.getInstance().getAppConfig(this).getCch_id() + "&";
        enterGameUrl += "app_id=" + SJoyMSDK.getInstance().getAppConfig(this).getApp_id() + "&";
        enterGameUrl += "md_id=" + SJoyMSDK.getInstance().getAppConfig(this).getMd_id() + "&";
        enterGameUrl += "sdk_ver=" + SJoyMSDK.getInstance().getAppConfig(this).getSdk_version() + "&";
        enterGameUrl += "access_token=" + token + "&";
        enterGameUrl += "client_type=sdk";
        return enterGameUrl;
    }

    /**
     * Looks up the platform dimen status_bar_height by name and returns its pixel size, or 0 when
     * no such resource exists.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Each lifecycle override calls super first, logs, then forwards the event to the SDK
     * singleton.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.sendLog(TAG, "call onStart().");
        SJoyMSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.sendLog(TAG, "call onReStart().");
        SJoyMSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.sendLog(TAG, "call onResume.");
        // The WebView does not exist before the first successful login, hence the null checks in
        // onResume, onPause and onDestroy.
        if (mWebView != null) {
            mWebView.onResume();
        }
        SJoyMSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.sendLog(TAG, "call onPause().");
        if (mWebView != null) {
            mWebView.onPause();
        }
        SJoyMSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.sendLog(TAG, "call onStop().");
        SJoyMSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.sendLog(TAG, "call onDestroy().");
        //销毁WebView
        if (mWebView != null) {
            // Destroys the WebView before the SDK's own onDestroy runs.
            mWebView.destroy();
        }
        SJoyMSDK.getInstance().onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtils.sendLog(TAG, "call onActivityResult().");
        // A result goes to the SDK, then the chrome client, then the local upload callbacks,
        // whatever the request code.
        SJoyMSDK.getInstance().onActivityResult(requestCode, resultCode, intent);
        if (mChromeClient != null) {
            mChromeClient.handleOnActivityResult(requestCode, resultCode, intent);
        }
        //相册获取
        if (resultCode == RESULT_OK) {
            if (requestCode == FILE_CHOOSE_REQUEST_CODE) {
                if (uploadFile != null) {
                    Uri result = intent == null || resultCode != RuntimeActivity.RESULT_OK ? null : intent.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    Uri result = intent == null || resultCode != RuntimeActivity.RESULT_OK ? null : intent.getData();
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.sendLog(TAG, "call onNewIntent().");
        SJoyMSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.sendLog(TAG, "call onConfigurationChanged().");
        SJoyMSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.sendLog(TAG, "call onRequestPermissionsResult().");
        SJoyMSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //点击返回按钮，调起退出游戏
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and starts the SDK exit flow; other keys fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SJoyMSDK.getInstance().doExitGame(RuntimeActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
