/*
 * Lets the user send part of their balance to another account, picked by a phone number that is
 * typed in or read from a scanned QR code. The balance comes in through the fragment arguments.
 * getTransferTime asks the server for a daily-limit flag, a fee rate and a tip text, and stores
 * them in limitCount and rate. Text-change streams on the phone and amount fields enable or
 * disable the confirm button, and a watcher on the amount field keeps the fee line in step with
 * rate. Confirming runs biometric or password authentication, then setTransferMoney posts the
 * transfer and closes the host activity on success.
 */
package com.xm.sunxingzheapp.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.nestia.biometriclib.BiometricPromptManager;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.ScanPersonQrActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.dialog.PasswordDialog;
import com.xm.sunxingzheapp.myinterface.DialogInterFace;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestTransfer;
import com.xm.sunxingzheapp.request.bean.RequestTransferCount;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.Des4;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class TransferMoneyFragment extends BaseFragment {

    @BindView(R.id.edit_phone_number)
    EditText editPhoneNumber;
    @BindView(R.id.edit_recharge_money)
    EditText editRechargeMoney;
    @BindView(R.id.tv_unit_recharge)
    TextView tvUnitRecharge;
    @BindView(R.id.tv_confirm_transfer)
    TextView tvConfirmTransfer;
    @BindView(R.id.tv_transfer_describe)
    TextView tvTransferDescribe;
    @BindView(R.id.tv_money_all)
    TextView tvMoneyAll;
    @BindView(R.id.tv_transfer_all)
    TextView tvTransferAll;
    @BindView(R.id.tv_scan)
    TextView tvScan;

    /**
     * Request code passed to startActivityForResult when the QR scanner is launched.
     */
    private static int SCANREQUEST = 1000;


    /**
     * Flag set by getTransferTime, where 1 means the daily transfer limit is reached. That value
     * locks the confirm button, and the field-validation subscriber then leaves the button alone.
     * It stays 0 until the server response arrives.
     */
    private int limitCount;

    /**
     * Balance handed in through newInstance. initData reads it for the hint, and the transfer-all
     * click uses it to fill the amount.
     */
    private ResponseUserMoney responseUserMoney;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which clears the bound view
     * fields.
     */
    Unbinder unbinder;

    /**
     * Fee rate as a fraction from the server. It is shown multiplied by 100 as a percentage, and
     * the fee is amount times rate; for example, 200 at 0.005 gives a fee of 1 and a rate shown
     * from 0.5.
     */
    private double rate;

    /**
     * Stores the bean under the "bean" key, which initData reads back with getParcelable.
     */
    public static TransferMoneyFragment newInstance(ResponseUserMoney bean) {
        Bundle args = new Bundle();
        args.putParcelable("bean", bean);
        TransferMoneyFragment fragment = new TransferMoneyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the root's layout attributes are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_transfer_money, null);
        unbinder = ButterKnife.bind(this, view);

        // With lazy loading on, data is set up here only if the fragment is already visible;
        // without it, setup always runs on view creation.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                //实现数据初始化操作
                initData();
            }
        } else {
            initData();
        }
        return view;
    }

    /**
     * Set by a successful biometric check just before setTransferMoney runs. That method attaches
     * the stored finger code and resets the flag, so one success covers one request.
     */
    boolean isFingerSuccess = false;

    @Override
    public void initData() {
        // Digits plus a decimal point on the keyboard; the watcher below still checks the
        // resulting text.
        editRechargeMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // A null bean only skips the hint; the hint then shows the transferable balance.
        responseUserMoney = getArguments().getParcelable("bean");
        if (responseUserMoney != null) {
            editRechargeMoney.setHint("充值金额可转" + StringTools.getPriceFormat(responseUserMoney.user_money));
        }
        // Fetches the limit flag, rate and tip asynchronously, so the fields below may be edited
        // before limitCount and rate are known.
        getTransferTime();

        // skip(1) drops the event RxTextView emits on subscribe with the current text, so
        // validation reacts only to real edits.
        Observable<Boolean> phone = RxTextView.textChangeEvents(editPhoneNumber).skip(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function<TextViewTextChangeEvent, Boolean>() {

                    @Override
                    public Boolean apply(@NonNull TextViewTextChangeEvent textViewTextChangeEvent) {
                        // The phone is valid only when isPhone accepts it and the text is not
                        // empty.
                        return StringTools.isPhone(editPhoneNumber.getText().toString()) && !TextUtils.isEmpty(editPhoneNumber.getText().toString());
                    }
                });

        Observable<Boolean> chargeMoney = RxTextView.textChangeEvents(editRechargeMoney).skip(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function<TextViewTextChangeEvent, Boolean>() {

                    @Override
                    public Boolean apply(@NonNull TextViewTextChangeEvent textViewTextChangeEvent) {
                        return !TextUtils.isEmpty(editRechargeMoney.getText().toString());
                    }
                });

        // combineLatest emits only after both streams have emitted once, so the button keeps its
        // layout state until both fields have been edited.
        Observable.combineLatest(phone, chargeMoney, new BiFunction<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean apply(@NonNull Boolean aBoolean, @NonNull Boolean aBoolean2) throws Exception {
                return aBoolean && aBoolean2;
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        // When the limit flag is 1, this subscriber changes nothing, so the locked
                        // state set by getTransferTime stays.
                        if (limitCount != 1) {
                            if (aBoolean) {
                                tvConfirmTransfer.setBackgroundResource(R.drawable.onclickbackground1);
                                tvConfirmTransfer.setEnabled(true);
                            } else {
                                tvConfirmTransfer.setBackgroundResource(R.drawable.getphonecode);
                                tvConfirmTransfer.setEnabled(false);
                            }
                        }
                    }
                });


        editRechargeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The selection is read first so the character just typed before the cursor
                    // can be removed.
                    int selectionStart = editRechargeMoney.getSelectionStart();
                    int selectionEnd = editRechargeMoney.getSelectionEnd();
                    // Rejected text loses the character before the cursor; for example, with the
                    // cursor at 4, delete(3, 4) removes one character. The cursor then moves to
                    // the end. setText fires this watcher again, which rechecks the corrected
                    // text.
                    if (!StringTools.isOnlyPointNumber(editRechargeMoney.getText().toString())) {
                        if (s.length() > 0) {
                            s.delete(selectionStart - 1, selectionEnd);
                            editRechargeMoney.setText(s);
                            editRechargeMoney.setSelection(s.length());
                        }
                    }
                    // With an empty amount and a positive rate, only the rate is shown and the
                    // transfer-all view is made visible. Otherwise both are hidden.
                    if (TextUtils.isEmpty(editRechargeMoney.getText().toString().trim())) {
                        if (rate > 0) {
                            tvMoneyAll.setText("额外扣除手续费（费率" + StringTools.getPriceFormat(rate * 100) + "%）");
                            tvTransferAll.setVisibility(View.VISIBLE);
                        } else {
                            tvMoneyAll.setVisibility(View.GONE);
                            tvTransferAll.setVisibility(View.GONE);
                        }
                    } else {
                        if (rate > 0) {
                            // Fee is the parsed amount times rate, e.g. 200 × 0.005 = 1.
                            Double money = Double.parseDouble(editRechargeMoney.getText().toString().trim()) * rate;
                            tvMoneyAll.setText("额外扣除手续费" + StringTools.getPriceFormat(money) + "（费率" + StringTools.getPriceFormat(rate * 100) + "%）");
                        } else {
                            // Only the fee line is hidden here; transfer-all visibility is left as
                            // it was.
                            tvMoneyAll.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    // Reached when parsing fails, for instance on a lone ".", or when the deletion
                    // range is invalid. It falls back to the same display as an empty amount.
                    if (rate > 0) {
                        tvMoneyAll.setText("额外扣除手续费（费率" + StringTools.getPriceFormat(rate * 100) + "%）");
                        tvTransferAll.setVisibility(View.VISIBLE);
                    } else {
                        tvMoneyAll.setVisibility(View.GONE);
                        tvTransferAll.setVisibility(View.GONE);
                    }

                }


            }
        });


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Builds the request from the trimmed phone and amount fields and encodes the pin with Des4;
     * after a biometric success the pin is an empty string. On success it shows a message and
     * finishes the host activity. The error callback leaves the screen unchanged.
     */
    private void setTransferMoney(String userPin) {
        RequestTransfer requestTransfer = new RequestTransfer();
        requestTransfer.money = editRechargeMoney.getText().toString().trim();
        requestTransfer.user_phone = editPhoneNumber.getText().toString().trim();
        requestTransfer.user_pin = Des4.encode(userPin);
        if (isFingerSuccess) {
            // The finger code is read from shared preferences under a key built from the current
            // uid, the same key onViewClicked checks.
            requestTransfer.finger_code = Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid());
            isFingerSuccess = false;
        }

        MyAppcation.getMyAppcation().getPostData(getActivity(), requestTransfer, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                Tools.showMessage("转赠成功");
                // The fragment may already be detached when the response arrives, so a null
                // activity is skipped.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {

            }
        });
    }

    /**
     * Handles clicks from the scan, transfer-all and confirm views, wired by the generated
     * binding.
     */
    @OnClick({R.id.tv_scan, R.id.tv_transfer_all, R.id.tv_confirm_transfer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_scan:
                requestCallPhonePermission();
                break;
            case R.id.tv_transfer_all:
                // Setting the text fires the amount watcher, which updates the fee line for the
                // full balance.
                editRechargeMoney.setText(StringTools.getPriceFormat(responseUserMoney.user_money));
                break;
            case R.id.tv_confirm_transfer:
                boolean isShowFinger;
                // The fingerprint path is offered only if a finger code is stored for the current
                // uid.
                isShowFinger = !TextUtils.isEmpty(Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid()));

                if (isShowFinger) {
                    BiometricPromptManager mManager = BiometricPromptManager.from(getActivity());
                    // If the device supports the prompt, onUsePassword falls back to the password
                    // dialog. Success sends the transfer with an empty pin. Failure, error and
                    // cancel leave the screen as it is.
                    if (mManager.isBiometricPromptEnable()) {
                        mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                            @Override
                            public void onUsePassword() {
                                PasswordDialog mydialog = new PasswordDialog(getActivity(), "转赠余额");
                                mydialog.setDialogInterFace("取消", new DialogInterFace() {
                                    @Override
                                    public void right(int flag, Object t) {
                                        mydialog.dismiss();
                                        // The dialog's right button passes the entered pin as t.
                                        setTransferMoney(t.toString());
                                    }

                                    @Override
                                    public void left(int flag, Object t) {
                                        mydialog.dismiss();
                                    }
                                }).show();
                            }

                            @Override
                            public void onSucceeded() {
                                isFingerSuccess = true;
                                setTransferMoney("");
                            }

                            @Override
                            public void onFailed() {

                            }

                            @Override
                            public void onError(int code, String reason) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        // A finger code is stored but the prompt is unavailable, so the password
                        // dialog is used.
                        PasswordDialog mydialog = new PasswordDialog(getActivity(), "转赠余额");
                        mydialog.setDialogInterFace("取消", new DialogInterFace() {
                            @Override
                            public void right(int flag, Object t) {
                                mydialog.dismiss();
                                setTransferMoney(t.toString());
                            }

                            @Override
                            public void left(int flag, Object t) {
                                mydialog.dismiss();
                            }
                        }).show();
                    }
                } else {
                    // No finger code is stored, so only the password dialog is offered.
                    PasswordDialog mydialog = new PasswordDialog(getActivity(), "转赠余额");
                    mydialog.setDialogInterFace("取消", new DialogInterFace() {
                        @Override
                        public void right(int flag, Object t) {
                            mydialog.dismiss();
                            setTransferMoney(t.toString());
                        }

                        @Override
                        public void left(int flag, Object t) {
                            mydialog.dismiss();
                        }
                    }).show();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Handles any RESULT_OK result. The scanned text is split on '#', and when it contains the
     * expected marker the second part is taken as the phone number. Setting the phone fires the
     * validation stream.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String qr = data.getExtras().getString("result");
            String[] parts = qr.split("#");
            if (qr.contains("xiaomingcx") && parts.length > 1) {
                String phone = parts[1];
                editPhoneNumber.setText(phone);
            } else {
                Tools.showMessage("二维码错误，请扫描孙行者出行app中的二维码。");
            }
        }
    }

    /**
     * Permissions requested before the scanner opens.
     */
    String perms[] = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The scanner activity starts only from the agree callback, that is, after the permissions are
     * granted.
     */
    private void requestCallPhonePermission() {
        AndroidTool.callPermissions(getActivity(), new AndroidTool.PermissionsCallBack() {
            @Override
            public void agree() {
                Intent intent = new Intent(getActivity(), ScanPersonQrActivity.class);
                startActivityForResult(intent, SCANREQUEST);
            }
        }, perms);
    }

    /**
     * Reads the limit flag, tip and rate from the response, then updates the fee line, the confirm
     * button and the description. On a request error it hides the fee line and the transfer-all
     * view.
     */
    private void getTransferTime() {
        RequestTransferCount requestTransferCount = new RequestTransferCount();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestTransferCount, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject object = JSON.parseObject(response);
                limitCount = object.getInteger("is_transfer_up_limit");
                String transferTip = object.getString("transfer_tips");
                // Stored here so the amount watcher uses this rate on later edits.
                rate = object.getDouble("rate");
                if (rate > 0) {
                    tvMoneyAll.setText("额外扣除手续费（费率" + StringTools.getPriceFormat(rate * 100) + "%）");
                    tvTransferAll.setVisibility(View.VISIBLE);
                } else {
                    tvMoneyAll.setVisibility(View.GONE);
                    tvTransferAll.setVisibility(View.GONE);
                }
                // Replaces the button text with the daily-limit message and disables the button.
                // The validation subscriber then skips all updates.
                if (limitCount == 1) {
                    tvConfirmTransfer.setText("当日转赠次数已达上限");
                    tvConfirmTransfer.setBackgroundResource(R.drawable.getphonecode);
                    tvConfirmTransfer.setEnabled(false);
                }

                // An empty tip keeps the description text from the layout.
                if (!TextUtils.isEmpty(transferTip)) {
                    tvTransferDescribe.setText(transferTip);
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                tvMoneyAll.setVisibility(View.GONE);
                tvTransferAll.setVisibility(View.GONE);
            }
        });
    }
}
