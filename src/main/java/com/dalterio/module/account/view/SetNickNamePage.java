/*
 * Lets the player change the nickname. The current name from UserInfo.nickName is shown as the
 * tip, and a non-empty entry is sent through presenter.updateNickname. onItemSelected stores the
 * confirmed name back in UserInfo.nickName and pops the page. A failure comes back through
 * onItemClick as a message.
 */
package com.dalterio.module.account.view;

import android.text.TextUtils;
import android.view.View;

import com.dalterio.module.account.presenter.NicknamePresenterImpl;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.module.account.ui.AccountPageManager;
import com.dalterio.module.contract.FloatContract;

/**
 * 修改昵称
 */
public class SetNickNamePage extends AccountFormPage implements FloatContract.FloatPresenter {

    private FloatContract.FloatView presenter;

    public SetNickNamePage(AccountPageManager manager) {
        super(manager);
        setPresenter(new NicknamePresenterImpl(activity, this));
    }

    @Override
    protected void populateContent() {
        presenter.attach();
        titleText.setText("修改昵称");
        tipText.setText(UserInfo.nickName);
        showInput(firstEdit, "请输入新昵称", false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field stops here with a prompt, so no request is sent for it.
                if (TextUtils.isEmpty(textOf(firstEdit))) {
                    showMessage("请输入新昵称！");
                    return;
                }
                presenter.updateNickname(textOf(firstEdit));
                loadContent();
            }
        });
    }

    @Override
    public void onItemClick(String msg) {
        showMessage(msg);
    }

    @Override
    public void onItemSelected(String msg, String nickname) {
        // The name the presenter reports is stored, not the field text, and the tip shows it the
        // next time the page is filled.
        UserInfo.nickName = nickname;
        showMessage(msg);
        pageHost.onPopPage(true);
    }

    @Override
    public void release() {
        presenter.detach();
    }

    @Override
    public void setPresenter(FloatContract.FloatView presenter) {
        this.presenter = presenter;
    }
}
