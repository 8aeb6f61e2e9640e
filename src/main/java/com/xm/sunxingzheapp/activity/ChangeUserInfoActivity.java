/*
 * Shows the signed-in user's profile, collects edits in a pending request and posts that request
 * when the user saves or leaves with changes. Each time the screen resumes, getData fills the rows
 * from cache and then from the server, keeping `base` as the loaded values. Dialog callbacks write
 * picks into both the rows and `requestBean`. isChange compares `requestBean` with `base` to
 * decide between sending changeUserInfoRequest and just finishing. initData must run before the
 * first load, because the load callback writes into `requestBean`.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.CustomLayout;
import com.xm.sunxingzheapp.dialog.DateTimePickDialog;
import com.xm.sunxingzheapp.dialog.NameDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.fragment.MainLeftFragment;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestChangeUserInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserInfo;
import com.xm.sunxingzheapp.request.bean.RequestLogout;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.MyCache;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

public class ChangeUserInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.cl_name)
    CustomLayout clName;
    @BindView(R.id.cl_sex)
    CustomLayout clSex;
    @BindView(R.id.cl_birthday)
    CustomLayout clBirthday;
    @BindView(R.id.cl_qq)
    CustomLayout clQq;
    @BindView(R.id.cl_email)
    CustomLayout clEmail;
    @BindView(R.id.cl_phone)
    CustomLayout clPhone;
    @BindView(R.id.cl_card)
    CustomLayout clCard;
    @BindView(R.id.cl_invite)
    CustomLayout clInvite;
    @BindView(R.id.tuichu)
    TextView tuichu;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_default_describe)
    TextView tvDefaultDescribe;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.title)
    TextView title;
    /**
     * Shared callback for the nickname, sex and birthday pickers; the flag each dialog passes back
     * selects which row and request field it updates.
     */
    private MyDialogButton pickListener;
    /**
     * Kept in a field so pickListener can close the nickname dialog once a value arrives.
     */
    private NameDialog sexAndNameDialog;
    /**
     * Kept in a field so the QQ callback can close it, but only after the value passes validation.
     */
    private NameDialog sexAndNameDialog1;
    /**
     * Holds the values to send. Every getData response resets it to the server values unless picks
     * are pending, in which case only the address is refreshed.
     */
    private RequestChangeUserInfo requestBean;
    /**
     * Last parsed server profile. It is null until the first response, and while null, isChange
     * returns false and the address editor receives null.
     */
    private ResponseUserBean base;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeuserinfo);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    /**
     * Builds the empty pending request and the picker callback. Both must exist before getData's
     * callback runs.
     */
    @Override
    public void initData() {

        title.setText("个人信息");
        right.setVisibility(View.GONE);
        rightTitle.setText("保存");

        // For this single phone value the title text is replaced.
        if (MyAppcation.getMyAppcation().getUserBean().user_phone.equals("13000000000")) {
            title.setText("个人");
        }

        rightTitle.setTextColor(ContextCompat.getColor(this, R.color.black_text_color));
        requestBean = new RequestChangeUserInfo();
        pickListener = new MyDialogButton() {
            @Override
            public void setTitle(int flag, String value) {
                // Only the nickname dialog is closed here; the date pickers that share this
                // callback are not.
                if (sexAndNameDialog != null) {
                    sexAndNameDialog.dismiss();
                }

                // Flags: 1 nickname, 2 sex, 3 birthday, 4 QQ. Any other flag changes nothing.
                switch (flag) {
                    case 1:
                        clName.setText2(value);
                        requestBean.user_nickname = value;
                        break;
                    case 2:
                        clSex.setText2(value);
                        // Every value other than "男" is stored as 2, so the sex picker only ever
                        // yields 1 or 2.
                        if ("男".equals(value)) {
                            requestBean.sex = 1;
                        } else {
                            requestBean.sex = 2;
                        }
                        break;
                    case 3:
                        clBirthday.setText2(value);
                        requestBean.birthday = value;
                        break;
                    case 4:
                        clQq.setText2(value);
                        requestBean.qq = value;
                        break;
                }
            }
        };
    }

    /**
     * Loads the profile, reporting through one listener used both for a cached copy and for the
     * server reply, so the callback can run twice per call.
     */
    private void getData() {
        // This local shadows the field, which is why the callback reaches the pending request
        // through ChangeUserInfoActivity.this.
        final RequestGetUserInfo requestBean = new RequestGetUserInfo();
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // Picks made since the last load stay pending and on screen.
                final boolean edited = base != null && !isChange();
                base = JSON.parseObject(response, ResponseUserBean.class);
                clInvite.setText2(base.invite_code);
                if (edited) {
                    // Keep the pending nickname on screen.
                } else if (base.user_nickname != null && !"".equals(base.user_nickname)) {
                    clName.setText2(base.user_nickname);
                } else {
                    clName.setText2(" ");
                }

                // Null or empty address shows the gift hint and hides the address line.
                if (TextUtils.isEmpty(base.address)) {
                    tvDefaultDescribe.setHint("有机会获得精美礼品哦");
                    tvAddress.setVisibility(View.GONE);
                } else {
                    tvAddress.setVisibility(View.VISIBLE);
                    tvAddress.setText(base.address);
                    tvDefaultDescribe.setText("修改");

                }
                // Seed the pending request with the server values. Unchanged fields are then
                // resent as they are, and isChange starts out comparing equal. Pending picks are kept.
                ChangeUserInfoActivity.this.requestBean.address = base.address;
                if (!edited) {
                    ChangeUserInfoActivity.this.requestBean.qq = base.qq;
                    ChangeUserInfoActivity.this.requestBean.sex = base.sex;
                    ChangeUserInfoActivity.this.requestBean.birthday = base.birthday;
                    ChangeUserInfoActivity.this.requestBean.user_nickname = base.user_nickname;
                }

                // -1 matches no case, so pending sex stays shown; a server sex outside 0 to 2 also
                // leaves the label unchanged.
                switch (edited ? -1 : base.sex) {
                    case 0:
                        clSex.setText2("保密");
                        break;
                    case 1:
                        clSex.setText2("男");
                        break;
                    case 2:
                        clSex.setText2("女");
                        break;
                }
                if (edited) {
                    // Keep the pending birthday on screen.
                } else if (base.birthday != null && !"".equals(base.birthday)) {
                    clBirthday.setText2(base.birthday);
                } else {
                    clBirthday.setText2(" ");
                }
                if (base.email != null && !"".equals(base.email)) {
                    clEmail.setText2(base.email);
                } else {
                    clEmail.setText2(" ");
                }

                String phone = base.user_phone + "";
                // Keeps the first three and last four characters, e.g. "13812345678" becomes
                // "138****5678". substring throws if the phone string is shorter than 11
                // characters.
                phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                clPhone.setText2(phone);

                if (edited) {
                    // Keep the pending QQ on screen.
                } else if (base.qq != null && !"".equals(base.qq)) {
                    clQq.setText2(base.qq);
                } else {
                    clQq.setText2(" ");
                }


                if (base.car_card_printing_number != null && !"".equals(base.car_card_printing_number)) {
                    clCard.setText2(base.car_card_printing_number);
                } else {
                    // With no card number, the row shows "未领取" instead.
                    clCard.setOnClickListener(ChangeUserInfoActivity.this);
                    clCard.setText2("未领取");
                }
            }
        };

        // A non-empty cached reply is shown at once, and the server reply then overwrites it. The
        // first run dismisses the progress dialog early.
        String cache = MyCache.getMyCache().getCache(requestBean.getCacheString());
        if (cache != null && !"".equals(cache)) {
            listener.onResponse(cache);
        }

        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    @Override
    public void initEvent() {
        clName.setOnClickListener(this);
        clSex.setOnClickListener(this);
        clBirthday.setOnClickListener(this);
        clEmail.setOnClickListener(this);
        clQq.setOnClickListener(this);
        clCard.setOnClickListener(this);
        tuichu.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        back.setOnClickListener(this);

    }

    /**
     * Posts a logout, then on success clears the stored user and opens MainActivityCopy. A failed
     * call only closes the progress dialog.
     */
    public void logoutRequest() {
        RequestLogout requestBean = new RequestLogout();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                MyAppcation.getMyAppcation().clearUserBean();
                intent = new Intent(MyAppcation.getMyAppcation(), MainActivityCopy.class);
                startActivity(intent);

            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloads on every return to this screen.
        super.onResume();
        // Reloads on every return to this screen, for example after editing the address. Pending
        // edits are kept.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
                intent = new Intent(this, EditAdressActivity.class);
                // Hands the current profile to the address editor; the change made there is seen
                // through the reload in onResume.
                intent.putExtra("bean", base);
                startActivity(intent);
                break;
            case R.id.tuichu:
                TipDialog tipDialog = new TipDialog(this, "温馨提示", "您确定退出登录吗?", new MyDialogButton() {
                    @Override
                    public void setTitle(int flag, String value) {
                        // Runs for any button callback of the tip dialog; flag and value are
                        // ignored.
                        logoutRequest();
                    }
                });
                tipDialog.show();
                break;

            case R.id.back:
                // Posts when isChange is false (nothing loaded yet or some field differs),
                // otherwise leaves without a request. The save button uses the same rule.
                if (!isChange()) {
                    changeUserInfoRequest();
                } else {
                    finish();
                }
                break;
            case R.id.cl_name:
                sexAndNameDialog = new NameDialog(this, "请输入你的昵称", pickListener, 1);
                sexAndNameDialog.show();
                break;

            case R.id.cl_sex:
                // Sex is chosen through the date pick dialog, with flag 2 routing the result to
                // the sex case.
                DateTimePickDialog dateTimePickDialog = new DateTimePickDialog(this, pickListener, 2);
                dateTimePickDialog.show();
                break;
            case R.id.cl_birthday:
                DateTimePickDialog dateTimePickDialog1 = new DateTimePickDialog(this, pickListener, 3);
                dateTimePickDialog1.show();
                break;
            case R.id.cl_qq:
                // Uses its own callback, so the flag 2 passed here is not read by pickListener.
                sexAndNameDialog1 = new NameDialog(this, "请输入你的QQ", new MyDialogButton() {
                    @Override
                    public void setTitle(int flag, String value) {
                        // An invalid number keeps the dialog open and the pending QQ unchanged.
                        if (StringTools.checkQQ(value)) {
                            clQq.setText2(value);
                            requestBean.qq = value;
                            sexAndNameDialog1.dismiss();
                        } else {
                            Tools.showMessage("QQ号码不正确！");
                        }

                    }
                }, 2);
                sexAndNameDialog1.show();
                // Prefills the dialog with the pending QQ after showing it.
                if (requestBean.qq != null) {
                    sexAndNameDialog1.setContent(requestBean.qq.toString());
                }
                break;
            case R.id.right_title:
                if (!isChange()) {
                    changeUserInfoRequest();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Returns true only when `base` is loaded and QQ, address, nickname, birthday and sex all
     * equal the pending values. Email is not compared.
     */
    private boolean isChange() {
        boolean change = true;
        if (base == null) {
            change = false;
        } else {
            if (!sameValue(base.qq, requestBean.qq)) {
                change = false;
            }
            if (!sameValue(base.address, requestBean.address)) {
                change = false;
            }
            if (!sameValue(base.user_nickname, requestBean.user_nickname)) {
                change = false;
            }
            if (!sameValue(base.birthday, requestBean.birthday)) {
                change = false;
            }
            if (!(base.sex == requestBean.sex)) {
                change = false;
            }
        }

        return change;
    }

    /**
     * Compares by the pending value's toString, so two nulls match. Example: server null with
     * pending "" does not match, and "123" with "123" does.
     */
    private static boolean sameValue(String server, Object pending) {
        String value = pending == null ? null : pending.toString();
        return server == null ? value == null : server.equals(value);
    }

    /**
     * Posts the whole pending request, unchanged fields included as seeded by getData. On success
     * it closes this screen, and on failure it stays with the edits intact.
     */
    private void changeUserInfoRequest() {
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                Tools.showMessage("修改成功");
                // An empty or null nickname leaves the stored user's nickname as it was.
                if (requestBean.user_nickname != null && !"".equals(requestBean.user_nickname.toString())) {
                    ResponseUserBean userBean = MyAppcation.getMyAppcation().getUserBean();
                    userBean.user_nickname = (String) requestBean.user_nickname;
                    MyAppcation.getMyAppcation().saveUserBean(userBean);
                }
                // Tells the side menu fragment to refresh so the new nickname shows there.
                MyAppcation.getMyAppcation().notifyDataSetChanged(MainLeftFragment.class, 0);
                finish();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }
}
