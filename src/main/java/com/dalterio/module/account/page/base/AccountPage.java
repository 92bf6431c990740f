package com.dalterio.module.account.page.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalterio.module.account.ui.BasePageHost;

/**
 * Base of the pages shown one at a time by a BasePageHost: create() builds the view, then binds
 * it; the host keeps the pages on its stack.
 */
public abstract class AccountPage {

    protected Activity activity;

    public BasePageHost pageHost;

    private FrameLayout contentView;

    private ProgressBar loadingView;

    public AccountPage(BasePageHost pageHost) {
        this.pageHost = pageHost;
        // Read once here, so the host must hold its Activity before pages are built.
        this.activity = pageHost.activity;
    }

    protected abstract View createView();

    /**
     * Binds data and listeners to the built view; called by create() and refresh().
     */
    protected void populateContent() {
    }

    /**
     * Must run before getContentView, loadContent or refreshResultView, which use the views built
     * here.
     */
    public AccountPage create() {
        contentView = new FrameLayout(activity);
        contentView.addView(createView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(activity);
        loadingView.setVisibility(View.GONE);
        // Added after the page's view so the loading indicator draws on top, centred.
        contentView.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        populateContent();
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Rebinds only; the views from createView are kept.
     */
    public void refresh() {
        populateContent();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    /**
     * Shows the loading indicator while a request runs.
     */
    protected void loadContent() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the loading indicator once a response has arrived.
     */
    protected void refreshResultView() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Hides the loading indicator even when msg is empty and no toast appears.
     */
    protected void showMessage(String msg) {
        refreshResultView();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
