/*
 * Login screen that collects a phone number and password and passes them to LoginPresenter, which
 * answers through the LoginView callbacks. onCreate sets the layout, binds the views and then
 * creates and attaches the presenter. The remember-password check box reports every change to the
 * presenter. buttonClicks routes by view id to login, to a phone-number dialog for password
 * recovery, or to toggling password visibility, which isLook tracks. The presenter calls
 * LoginFinish to open MainActivity and initView to fill in stored credentials.
 */
package com.zalvonix.hz.ui.acti;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.hz.R;
import com.zalvonix.hz.base.TitleBarActivity;
import com.zalvonix.hz.iview.LoginView;
import com.zalvonix.hz.presenter.LoginPresenter;
import com.zalvonix.hz.utils.ToastUtils;

/**
 * 登录页面
 */
public class LoginActivity extends TitleBarActivity implements LoginView {

    /**
     * The bound fields are null until ButterKnife.bind runs in onCreate, and the generated binder
     * fills them.
     */
    @Bind(R.id.loginlayout_phone_et)
    EditText loginlayout_phone_et;
    @Bind(R.id.loginlayout_pwd_et)
    EditText loginlayout_pwd_et;
    @Bind(R.id.loginlayout_remenberpwd_et)
    CheckBox loginlayout_remenberpwd_et;
    @Bind(R.id.iv_lookPassWord)
    ImageView iv_lookPassWord;
    // 密码当前是否为隐藏状态
    private boolean isLook = true;
    /**
     * Created in onCreate; any presenter callback reaches this activity only after attachView.
     */
    LoginPresenter loginPresenter;// presenter类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginlayout);
        ButterKnife.bind(this);//用于注解绑定控件
        setTitle("登录");
        loginPresenter = new LoginPresenter();
        // attachView comes after ButterKnife.bind, so the bound fields are already set if the
        // presenter calls back into initView straight away.
        loginPresenter.attachView(this);
        // The listener is registered after attachView, so a setChecked(true) made from initView
        // during attachView would not be reported to the presenter.
        loginlayout_remenberpwd_et.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loginPresenter.checkBoxOnCheckedChanged(isChecked);// 判断记住密码还是未记住密码状态
            }
        });

        /**
         * 先用HideReturnsTransformationMethod.getInstance()方法,
         * 将密码变成可见
         * 再次点击的时候可PasswordTransformationMethod.getInstance()
         * 方法将密码转换为*
         */
        loginlayout_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }


    @OnClick({R.id.loginlayout_login_btn, R.id.loginlayout_wjpwd_et, R.id.iv_lookPassWord})
    public void buttonClicks(View view) {
        switch (view.getId()) {
            case R.id.loginlayout_login_btn:
                // Both values are trimmed, but empty strings are passed on unchanged; no
                // validation happens here.
                loginPresenter.Login(loginlayout_phone_et.getText().toString().trim(), loginlayout_pwd_et.getText().toString().trim());// 登录按钮
                break;
            case R.id.loginlayout_wjpwd_et:// 忘记密码
                showDiaLog();
                break;
            case R.id.iv_lookPassWord:
                // isLook true means the password is masked. A click then shows plain text with the
                // open icon and sets the flag to false, and the next click reverses this.
                if (isLook) {
                    loginlayout_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_lookPassWord.setImageResource(R.mipmap.open);
                    isLook = false;
                } else {
                    loginlayout_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_lookPassWord.setImageResource(R.mipmap.close);
                    isLook = true;
                }
                break;
        }
    }

    /**
     * 登录成功后调用该方法.
     */
    @Override
    public void LoginFinish() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));//跳转到mainactivity里面去
        // Finishing removes the login screen, so Back from MainActivity does not return here.
        finish();
    }

    /**
     * 读去记住用户名密码后,给显示在页面中
     *
     * @param username
     * @param pwd
     */
    @Override
    public void initView(String username, String pwd) {
        loginlayout_phone_et.setText(username);
        loginlayout_pwd_et.setText(pwd);
        // Checking the box fires the change listener, so the presenter also receives
        // checkBoxOnCheckedChanged(true) if the box was unchecked.
        loginlayout_remenberpwd_et.setChecked(true);
    }

    /**
     * 弹出dialog
     */
    private void showDiaLog() {
        final EditText et = new EditText(this);
        // Limits the keyboard to digits for the phone number.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this).setTitle("请输入手机号")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //按下确定键后的事件
                        if (et.getText().toString().equals("")) {
                            // An empty field shows a toast and sends no request; the dialog closes
                            // in either case, and the null negative listener just dismisses it.
                            ToastUtils.show("请输入手机号");
                        } else {
                            loginPresenter.forgetPwd(et.getText().toString().trim());//找回密码
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }


}
