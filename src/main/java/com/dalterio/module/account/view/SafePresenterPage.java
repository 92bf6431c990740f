package com.dalterio.module.account.view;

import com.dalterio.module.account.presenter.AccountPresenterImpl;
import com.dalterio.module.account.ui.BasePageHost;
import com.dalterio.module.contract.MainContract;
import com.dalterio.module.data.AccountInfo;

/**
 * Pages of the account-safety family on AccountPresenterImpl: a failure shows its message, a
 * result a page does not use is ignored.
 */
public abstract class SafePresenterPage extends AccountFormPage implements MainContract.MainPresenter {

    /**
     * The third-party binding being released, chosen on the associations page.
     */
    protected static String bindV;
    /**
     * Set together with bindV, and both are read when the binding is released.
     */
    protected static String bindType;
    /**
     * The server's password of an account without one of its own (password state "is_empty").
     */
    protected static String serverPwd;

    /**
     * Shared by every subclass. Each populateContent attaches it, and release detaches it.
     */
    protected MainContract.MainView presenter;

    public SafePresenterPage(BasePageHost pageHost) {
        super(pageHost);
        // Created in the constructor, so it is ready before any populateContent runs.
        setPresenter(new AccountPresenterImpl(activity, this));
    }

    @Override
    public void setPresenter(MainContract.MainView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void release() {
        presenter.detach();
    }

    @Override
    public void onItemClick(String msg) {
        showMessage(msg);
    }

    /**
     * These defaults do nothing, so a subclass overrides only the results its own flow produces.
     */
    @Override
    public void onTabSelected(String fToken, String msg) {
    }

    @Override
    public void onToggleChanged(boolean isEmpty, String pwd) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void openPage(AccountInfo info) {
    }

    @Override
    public void openDetailPage(AccountInfo info) {
    }

    @Override
    public void onSubmit(String msg) {
        showMessage(msg);
    }

    @Override
    public void onUnbound() {
    }

    @Override
    public void onCancel(String msg) {
        showMessage(msg);
    }

    @Override
    public void onDismiss(String msg) {
        showMessage(msg);
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void onFinish(String msg) {
        showMessage(msg);
    }
}
