/*
 * Pages that live inside a host dialog, built from a shared shell layout with a content area and a
 * loading overlay. initView inflates the shell, takes the subclass's own view from createView,
 * places it in the content area and then calls bindData. showLoadingState shows the overlay and
 * locks the dialog by disabling a visible close button and making it non-cancelable; hideLoading,
 * showError and restoreState hide the overlay and unlock it again. initView must run before any
 * loading, error, refresh or reset method, because those use loadingLayout, which only initView
 * assigns.
 */
package com.dalterio.module.accountswitch.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.view.loading.AVLoadingIndicatorView;
import com.dalterio.module.login.PageManager;

/**
 * T is the concrete subclass, returned by reset, initView and refresh so that calls can be
 * chained.
 */
public abstract class BaseView<T> {

    /**
     * The subclass's view from createView, filled to match the content area.
     */
    protected View childView;

    protected Activity activity;
    /**
     * Root of the inflated shell, returned by getRootView; null before initView and again after
     * reset.
     */
    private View contentView;
    private RelativeLayout contentLayout;
    private RelativeLayout loadingLayout;
    private AVLoadingIndicatorView loadingIndicator;
    /**
     * Gives access to the dialog whose close button and cancelable flag the loading methods
     * toggle.
     */
    public PageManager host;

    public BaseView(Activity activity, PageManager host) {
        this.activity = activity;
        this.host = host;
    }

    /**
     * 显示加载进度条
     */
    protected void showLoading(int msgResId) {
        // Shows the overlay only; unlike showLoadingState, it leaves the dialog's close button and
        // cancel behaviour unchanged.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIndicator.show();
    }

    /**
     * 布局View的生成
     */
    protected abstract View createView();

    /**
     * 视图的数据绑定
     */
    protected abstract void bindData();

    /**
     * 关闭整个页面
     */
    public void close() {
        hideLoading();
        // hideLoading runs first, so the overlay is cleared and the dialog is made cancelable
        // before it is dismissed.
        host.getDialog().dismiss();
    }

    /**
     * 隐藏加载并提示错误信息
     */
    protected void showError(String msg) {
        loadingLayout.setVisibility(View.GONE);
        // activity is null after reset, and then the toast is skipped while the dialog is still
        // unlocked.
        if (activity != null) {
            ToastUtils.showShort(activity.getApplicationContext(), msg);
        }
        // A hidden close button keeps whatever enabled state it had; only a visible one is
        // re-enabled.
        if (host.getDialog().getCloseButton().getVisibility() == View.VISIBLE) {
            host.getDialog().getCloseButton().setEnabled(true);
        }
        host.getDialog().setCancelable(true);
    }

    /**
     * 隐藏加载并释放视图引用
     */
    public T reset(){
        loadingLayout.setVisibility(View.GONE);
        // loadingLayout and contentLayout are kept, so the loading methods still work after reset,
        // while getRootView returns null until initView runs again.
        childView = null;
        contentView = null;
        activity = null;
        // Unchecked cast; it holds because a subclass names itself as T, as AccountSwitchView
        // does.
        return (T)this;
    }

    /**
     * 初始化页面布局
     */
    public T initView() {
        // Inflated with no parent; the caller attaches it through getRootView.
        contentView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_user_base_view_layout", activity), null);
        contentLayout = (RelativeLayout) contentView.findViewById(ResourceUtils.getViewId("rsdk_user_bv_content_rl", activity));
        loadingLayout = (RelativeLayout) contentView.findViewById(ResourceUtils.getViewId("rsdk_user_bv_loading_rl", activity));
        loadingIndicator = (AVLoadingIndicatorView) contentView.findViewById(ResourceUtils.getViewId("rsdk_user_bv_loading_avi", activity));
        // The indicator is started while its overlay is still hidden, so showing loading later
        // only has to change visibility.
        loadingIndicator.show();
        loadingLayout.setVisibility(View.GONE);
        // swallow touches while the loading overlay is shown
        loadingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // createView must run before bindData, because subclasses bind data into the views they
        // look up in createView.
        childView = createView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(childView, params);
        bindData();
        return (T)this;
    }

    /**
     * 刷新页面数据
     */
    public T refresh(){
        // Hides the overlay without unlocking the dialog, then binds the data again.
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        bindData();
        return (T)this;
    }

    /**
     * 显示进度条
     */
    protected void showLoadingState() {
        // Locks the dialog so it cannot be closed while a request runs; hideLoading, showError
        // (reached through onError), restoreState or close lifts the lock.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIndicator.show();
        if (host.getDialog().getCloseButton().getVisibility() == View.VISIBLE) {
            host.getDialog().getCloseButton().setEnabled(false);
        }
        host.getDialog().setCancelable(false);
    }

    /**
     * 隐藏进度条
     */
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        if (host.getDialog().getCloseButton().getVisibility() == View.VISIBLE) {
            host.getDialog().getCloseButton().setEnabled(true);
        }
        host.getDialog().setCancelable(true);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 返回布局
     */
    public View getRootView(){
        return this.contentView;
    }

    /**
     * 处理逻辑错误
     */
    public void onError(int errorCode, String msg) {
        // The default handler ignores the code and shows only the message.
        showError(msg);
    }

    /**
     * The presenters report errors here; pages override onError or this.
     */
    public void onError2(int errorCode, String msg) {
        onError(errorCode, msg);
    }
    
    /**
     * Does the same as hideLoading: hides the overlay and unlocks the dialog.
     */
    public void restoreState() {
        loadingLayout.setVisibility(View.GONE);
        if( host.getDialog().getCloseButton().getVisibility() == View.VISIBLE ) {
            host.getDialog().getCloseButton().setEnabled(true);
        }
        host.getDialog().setCancelable(true);
    }
}
