/*
 * View contract for login: finishing login and pre-filling saved credentials.
 */
package com.zalvonix.hz.iview;

public interface LoginView extends MvpView {
    void LoginFinish();

    void initView(String username,String pwd);


}
