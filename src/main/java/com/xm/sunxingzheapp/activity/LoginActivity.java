/*
 * Hosts the login and register fragments declared in the activity layout and switches which one is
 * visible. initData finds both fragments, shows login and hides register, then gives each the same
 * LoginAndRegist callback. That callback's login and regist methods show one fragment and hide the
 * other.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseFragmentActivity;
import com.xm.sunxingzheapp.fragment.LoginFragment;
import com.xm.sunxingzheapp.fragment.RegisterFragment;

public class LoginActivity extends BaseFragmentActivity {

    /**
     * Looked up from the layout in initData, not created here.
     */
    LoginFragment mLoginFragment;

    RegisterFragment mRegisterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

        setMyTitle("");
        // Each method checks isHidden first, so a transaction is committed only when visibility
        // actually changes. commitAllowingStateLoss lets the switch commit even after the activity
        // state has been saved.
        LoginAndRegist mLoginAndRegist = new LoginAndRegist() {
            @Override
            public void login() {
                //显示登录
                if (mLoginFragment.isHidden()) {
                    getSupportFragmentManager().beginTransaction().show(mLoginFragment).commitAllowingStateLoss();
                }
                if (!mRegisterFragment.isHidden()) {
                    getSupportFragmentManager().beginTransaction().hide(mRegisterFragment).commitAllowingStateLoss();
                }
            }

            @Override
            public void regist() {
                //显示注册
                if (!mLoginFragment.isHidden()) {
                    getSupportFragmentManager().beginTransaction().hide(mLoginFragment).commitAllowingStateLoss();
                }
                if (mRegisterFragment.isHidden()) {
                    getSupportFragmentManager().beginTransaction().show(mRegisterFragment).commitAllowingStateLoss();
                }
            }
        };

        // The null check means the lookup and the initial show run only once per activity
        // instance. A later call to initData only re-attaches the callback.
        if (mLoginFragment == null) {
            mLoginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.login_fragment);
            getSupportFragmentManager().beginTransaction().show(mLoginFragment).commitAllowingStateLoss();
        }

        mLoginFragment.setmLoginAndRegist(mLoginAndRegist);


        if (mRegisterFragment == null) {
            mRegisterFragment = (RegisterFragment) getSupportFragmentManager().findFragmentById(R.id.register_fragment);
            // Register starts hidden, so login is the first form the user sees.
            getSupportFragmentManager().beginTransaction().hide(mRegisterFragment).commitAllowingStateLoss();
        }
        mRegisterFragment.setmLoginAndRegist(mLoginAndRegist);


    }

    @Override
    public void initEvent() {

    }

    /**
     * Implemented in initData and handed to both fragments, so either fragment can ask the
     * activity to switch to the other form.
     */
    public interface LoginAndRegist {

        void login();

        void regist();
    }

}
