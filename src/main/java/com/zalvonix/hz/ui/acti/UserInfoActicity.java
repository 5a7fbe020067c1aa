/*
 * Profile screen that requests the current user's details once in onCreate and fills six views
 * from the reply. The request object comes from getJSONObject with "c", "m" and the stored user id
 * as "pid". The Observer reads the ResponseBody, checks it with getResultCode, parses it into a
 * LoginBean and shows the face icon through Picasso and the text fields. hideLoading is called on
 * both the success and the error path.
 */
package com.zalvonix.hz.ui.acti;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.zalvonix.hz.R;
import com.zalvonix.hz.base.TitleBarActivity;
import com.zalvonix.hz.bean.LoginBean;
import com.zalvonix.hz.customview.RoundImageView;
import com.zalvonix.hz.model.impl.UniversalImpl;
import com.zalvonix.hz.model.interf.IUniversalSource;
import com.zalvonix.hz.utils.JsonUtil;
import com.zalvonix.hz.utils.SharePreferenceUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;

import rx.Observer;

public class UserInfoActicity extends TitleBarActivity{

    @Bind(R.id.userinfolayout_userimg_riv)
    RoundImageView userinfolayout_userimg_riv;
    @Bind(R.id.mylayout_username_tv)
    TextView mylayout_username_tv;
    @Bind(R.id.userinfolayout_banjiname_tv)
    TextView userinfolayout_banjiname_tv;
    @Bind(R.id.userinfolayout_banjibianhao_tv)
    TextView userinfolayout_banjibianhao_tv;
    @Bind(R.id.userinfolayout_usernumber_tv)
    TextView userinfolayout_usernumber_tv;
    @Bind(R.id.userinfolayout_sex_tv)
    TextView userinfolayout_sex_tv;
    /**
     * Created in onCreate and used only for the single profile request.
     */
    IUniversalSource iUniversalSource;
    private final Type logintype = new TypeToken<LoginBean>() {
    }.getType();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("个人资料");
        iUniversalSource = new UniversalImpl();
        setContentView(R.layout.userinfolayout);
        ButterKnife.bind(this);
        try {
            // The request starts only after ButterKnife.bind, so the fields written in onNext are
            // set by then.
            iUniversalSource.getWebSite(new Observer<ResponseBody>() {

                // Nothing to do on completion; all the work happens in onNext.
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Errors are only printed, and the views keep their layout defaults.
                    e.printStackTrace();
                    hideLoading();
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    // The loading indicator is hidden before the body is read, so it disappears
                    // even if reading throws.
                    hideLoading();
                    try {
                        // string() reads the whole body in one go; an IOException skips all view
                        // updates.
                        String jsonString = responseBody.string();
                        // Only a reply that getResultCode accepts is parsed; any other reply
                        // leaves the screen unchanged.
                        if (getResultCode(jsonString)) {
                            LoginBean loginBean = JsonUtil.jsonToBean(jsonString, LoginBean.class);
                            // A null bean, as when parsing fails, also leaves every view
                            // untouched.
                            if (loginBean != null) {
                                // Picasso loads the face icon asynchronously into the round image
                                // view.
                                Picasso.with(UserInfoActicity.this).load(loginBean.getFaceicon()).into(userinfolayout_userimg_riv);
                                mylayout_username_tv.setText(loginBean.getStuName());
                                userinfolayout_banjiname_tv.setText(loginBean.getClassName());
                                userinfolayout_banjibianhao_tv.setText(loginBean.getClassNo());
                                userinfolayout_sex_tv.setText(loginBean.getStuGender());
                                userinfolayout_usernumber_tv.setText(loginBean.getStuNo());
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }, iUniversalSource.getJSONObject().put("c", "userinfo").put("m", "getuserinfo").put("pid", SharePreferenceUtils.getUserId(this)));
        } catch (JSONException e) {
            // Reached when building the request object throws. Arguments are evaluated before
            // getWebSite is called, so no request is sent then.
            e.printStackTrace();
        }
    }


}
