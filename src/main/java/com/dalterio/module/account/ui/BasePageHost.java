/*
 * Shows one page view at a time inside a FrameLayout that the constructor builds from the
 * activity. Subclasses supply the content view and the page stack. buildView clears the container
 * and adds that view at full width and height. Back presses go to the subclass's onPopPage, with
 * backEnabled passed as its notify flag.
 */
package com.dalterio.module.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalterio.module.account.page.base.AccountPage;

import java.util.Stack;

public abstract class BasePageHost {
    public Activity activity;

    public SideBarDialog listener;

    protected FrameLayout container;

    protected boolean backEnabled = true;

    protected abstract View createContentView();

    public abstract Stack<AccountPage> getPageStack();

    public abstract boolean onPopPage(boolean notify);

    public BasePageHost(Activity activity, SideBarDialog listener) {
        this.activity = activity;
        this.listener = listener;
        this.container = new FrameLayout(activity);
    }

    public View buildView() {
        container.removeAllViews();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(createContentView(), params);
        return container;
    }

    public boolean handleBack() {

        // A true result means the subclass popped a page and consumed the back press. False leaves
        // the press to the caller, for example to close the dialog.
        if (onPopPage(backEnabled)) {
            return true;
        }

        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
