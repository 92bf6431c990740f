/*
 * First step shared by the mobile and account binding pages. Pressing Next stores the entered name
 * in VisitorBindFormPage.account, where the form and success pages read it later, and asks the
 * presenter to check it with this page's type. onCheckChanged then opens the registered page,
 * opens the unregistered page, or shows the server message. Subclasses call super.populateContent
 * first and then set the title and the hint.
 */
package com.dalterio.module.account.view;

import android.text.TextUtils;
import android.view.View;

import com.dalterio.module.account.presenter.BindPresenterImpl;
import com.dalterio.module.account.ui.AccountPageManager;
import com.dalterio.module.contract.ProfileContract;

/**
 * First step of a visitor's binding: the mobile or account name is checked (QueryBind), then the
 * registered or the unregistered form follows.
 */
public abstract class VisitorBindCheckPage extends AccountFormPage implements ProfileContract.ProfilePresenter {

    private ProfileContract.ProfileView presenter;
    /**
     * The kind of name sent with the check; the subclasses pass "mobile" or "account".
     */
    private final String type;
    private final String registeredPage;
    private final String unregisteredPage;

    public VisitorBindCheckPage(AccountPageManager manager, String type, String registeredPage, String unregisteredPage) {
        super(manager);
        this.type = type;
        this.registeredPage = registeredPage;
        this.unregisteredPage = unregisteredPage;
        setPresenter(new BindPresenterImpl(activity, this));
    }

    @Override
    protected void populateContent() {
        presenter.onCreate();
        submitButton.setText("下一步");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(textOf(firstEdit))) {
                    // The hint the subclass sets through showInput doubles as the prompt for an
                    // empty field, so each subclass must give the first input a hint.
                    showMessage(firstEdit.getHint().toString());
                    return;
                }
                // The name is kept in a static field before the request is sent, so the next page,
                // a separate object, can read it.
                VisitorBindFormPage.account = textOf(firstEdit);
                presenter.showDialog(VisitorBindFormPage.account, type);
                loadContent();
            }
        });
    }

    @Override
    public void onCheckChanged(boolean registered, boolean bindable, String msg) {
        // A registered result takes precedence: registered set to true opens the registered page
        // whatever bindable says. Only when registered is false does bindable choose between the
        // unregistered page and the message.
        if (registered) {
            refreshResultView();
            navigate(registeredPage);
        } else if (bindable) {
            refreshResultView();
            navigate(unregisteredPage);
        } else {
            showMessage(msg);
        }
    }

    @Override
    public void onFieldClick(String msg) {
        showMessage(msg);
    }

    @Override
    public void onFieldChanged(String key, String msg) {
        showMessage(msg);
    }

    @Override
    public void onAvatarPicked(String msg) {
        showMessage(msg);
    }

    @Override
    public void onSubmit(String key, String msg) {
        showMessage(msg);
    }

    @Override
    public void onCancel(String msg) {
        showMessage(msg);
    }

    @Override
    public void release() {
        presenter.onDestroy();
    }

    @Override
    public void setPresenter(ProfileContract.ProfileView presenter) {
        this.presenter = presenter;
    }
}
