/*
 * Drives the login screen: sends login and password-reset requests, shows loading and result
 * messages, and stores the returned user profile in shared preferences. The data source is created
 * with the presenter, but each request still needs an attached view because the callbacks use
 * getMvpView directly. attachView pre-fills the form when the remember flag saved by
 * checkBoxOnCheckedChanged is on. A successful login writes the profile and then calls
 * LoginFinish.
 */
package com.zalvonix.hz.presenter;

import com.google.gson.reflect.TypeToken;
import com.zalvonix.hz.base.BasePresenter;
import com.zalvonix.hz.bean.LoginBean;
import com.zalvonix.hz.iview.LoginView;
import com.zalvonix.hz.model.impl.UniversalImpl;
import com.zalvonix.hz.model.interf.IUniversalSource;
import com.zalvonix.hz.utils.JsonUtil;
import com.zalvonix.hz.utils.L;
import com.zalvonix.hz.utils.SharePreferenceUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

public class LoginPresenter extends BasePresenter<LoginView> {
    private final Type logintype = new TypeToken<LoginBean>() {
    }.getType();
    /**
     * Created at construction, so unlike the list presenters no attachView is needed before a
     * request is built.
     */
    IUniversalSource iLoginDataSource = new UniversalImpl();

    /**
     * The loading indicator shown here is hidden by onError or by onNext.
     */
    public void Login(String username, String passward) {
        getMvpView().showLoading("登录中");
        try {
            // The login request puts the username under m and the password under pid next to c
            // userlogin; put can throw JSONException, caught below.
            iLoginDataSource.getWebSite(new Observer<ResponseBody>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // A failed request ends here and the user sees a
                                                // fixed error message.
                                                e.printStackTrace();
                                                getMvpView().hideLoading();
                                                getMvpView().showError("登录请求失败");
                                                L.e("LoginPresenter", "登录请求失败");
                                            }

                                            @Override
                                            public void onNext(ResponseBody responseBody) {
                                                // Hidden before the body is read, so the loader goes
                                                // away even if reading throws IOException.
                                                getMvpView().hideLoading();
                                                L.e("LoginPresenter", "登录请求成功");
                                                L.e("LoginPresenter", responseBody.toString());
                                                try {
                                                    String response = responseBody.string();
                                                    // Only a response that getResultCode accepts stores
                                                    // the form values and profile and finishes login;
                                                    // otherwise the screen stays as it is, with the
                                                    // loader hidden.
                                                    if (getMvpView().getResultCode(response)) {
                                                        SharePreferenceUtils.setName(context, "userName", username);
                                                        SharePreferenceUtils.setName(context, "pwd", passward);
                                                        // The bean is parsed from the whole response text,
                                                        // not from a nested field.
                                                        LoginBean loginBean = JsonUtil.jsonToBean(response, LoginBean.class);
                                                        // Profile fields and the logged-in flag are written
                                                        // only when parsing yields a bean; LoginFinish below
                                                        // runs either way.
                                                        if (loginBean != null) {
                                                            SharePreferenceUtils.setUserId(context, loginBean.getUserid());
                                                            SharePreferenceUtils.setName(context, "urlh5", loginBean.getUrlh5());
                                                            SharePreferenceUtils.setName(context, "classNo", loginBean.getClassNo());
                                                            SharePreferenceUtils.setName(context, "className", loginBean.getClassName());
                                                            SharePreferenceUtils.setName(context, "stuNo", loginBean.getStuNo());
                                                            SharePreferenceUtils.setName(context, "stuName", loginBean.getStuName());
                                                            SharePreferenceUtils.setName(context, "stuGender", loginBean.getStuGender());
                                                            SharePreferenceUtils.setName(context, "faceicon", loginBean.getFaceicon());
                                                            SharePreferenceUtils.setBoolean(context, "wifivideo", loginBean.isWifivod());
                                                            SharePreferenceUtils.setBoolean(context, "attendclassremind", loginBean.isReminder());
                                                            // Set last, after every profile value is written.
                                                            SharePreferenceUtils.setIsLogin(context, true);
                                                        }
                                                        getMvpView().LoginFinish();
                                                        if (loginBean != null) {
                                                            L.e("LoginPresenter", "测试登录==" + loginBean.getStuName());
                                                        }
                                                    }


                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }


                                            }
                                        },
                    iLoginDataSource.getJSONObject()
                            .put("c", "userlogin")
                            .put("m", username)
                            .put("pid", passward));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachView(LoginView mvpView) {
        super.attachView(mvpView);
        // When the remember flag is on, the saved username and password fill the form; with the
        // flag off initView is not called.
        if (SharePreferenceUtils.getUserInfoSaved(context)) {
            mvpView.initView(SharePreferenceUtils.getNameValue(context, "userName"), SharePreferenceUtils.getNameValue(context, "pwd"));
        }
    }

    /**
     * Stores the remember flag that attachView reads on the next attach; the form values
     * themselves are written on every successful login regardless of this flag.
     */
    public void checkBoxOnCheckedChanged(Boolean isChecked) {
        SharePreferenceUtils.setUserInfoSaved(context, isChecked);
    }

    /**
     * Sends the phone number to the password endpoint and shows the server's msg text whatever the
     * result code.
     */
    public void forgetPwd(String phoneNumber) {
        getMvpView().showLoading(null);
        try {
            // The request fields are c password, m getpasword and the phone number as pid.
            iLoginDataSource.getWebSite(new Observer<ResponseBody>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Failure only hides the loader; no message is
                                                // shown.
                                                getMvpView().hideLoading();
                                            }

                                            @Override
                                            public void onNext(ResponseBody responseBody) {
                                                getMvpView().hideLoading();
                                                try {
                                                    String response = responseBody.string();
                                                    JSONObject jo = new JSONObject(response);
                                                    if (jo != null) {
                                                        // A response without msg throws JSONException, so
                                                        // nothing is shown then.
                                                        getMvpView().showMessage(jo.getString("msg"));
                                                    }

                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        },
                    iLoginDataSource.getJSONObject()
                            .put("c", "password")
                            .put("m", "getpasword")
                            .put("pid", phoneNumber));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
