/*
 * Order confirmation screen for a long rental, a short rental or a one-off short rental of a
 * specific car, driven by the whereFrom extra. initView reads the prices and booking parameters
 * from the launching Intent, sets type and useType for the chosen mode, and fills in the fee rows.
 * initData asks the server how many coupons fit this order; picking one in YHQActivity or toggling
 * the charging-cable checkbox recomputes the total through submitMoney. The book button runs
 * fingerprint or password checks and then bookOrder, which sends the order and either opens the
 * payment screen or offers a deposit top-up. getCouponCount reads type, useType and couponMoney,
 * which initView sets, so it relies on running after initView.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.nestia.biometriclib.BiometricPromptManager;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.dialog.PasswordDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.myinterface.DialogInterFace;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopyNoErrorMessage;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestBookOrder;
import com.xm.sunxingzheapp.request.bean.RequestGetCouponCount;
import com.xm.sunxingzheapp.response.bean.ResponseUserCouponsList;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.ManyFontTextView;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 下单详情
 */
public class BookCarActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.tv_rent_car_pay)
    TextView tvRentCarPay;
    @BindView(R.id.tv_sdew)
    TextView tvSdew;
    @BindView(R.id.bt_need_charge)
    CheckBox btNeedCharge;
    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_calculate)
    TextView tvCalculate;
    @BindView(R.id.tv_charge_deposit)
    TextView tvChargeDeposit;
    @BindView(R.id.tv_charge_describe)
    TextView tvChargeDescribe;
    @BindView(R.id.tv_sdew_describe)
    TextView tvSdewDescribe;
    @BindView(R.id.tv_pay_over)
    TextView tvPayOver;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_book)
    TextView tvBook;
    @BindView(R.id.ll_charge_deposit)
    LinearLayout llChargeDeposit;
    @BindView(R.id.ll_sdew)
    LinearLayout llSdew;
    @BindView(R.id.v_sdew)
    View vSdew;
    @BindView(R.id.tv_charge_long)
    TextView tvChargeLong;
    @BindView(R.id.ll_charge_long)
    LinearLayout llChargeLong;
    @BindView(R.id.v_long_line)
    View vLongLine;
    @BindView(R.id.tv_return_deposit_describe)
    TextView tvReturnDepositDescribe;
    /**
     * Prices arrive as strings and are kept that way; each recalculation parses rentCarPay, sdew
     * and chargDeposit again with Double.parseDouble, so all three must hold numbers once a total
     * is recomputed.
     */
    private String rentCarPay;
    private String sdew;
    private String sdew_per;
    private String chargDeposit;
    private String totalPay;
    /**
     * Latest computed total. It starts as totalPay from the Intent and is replaced on every
     * submitMoney call.
     */
    private Double payMoney;
    /**
     * Day count behind the per-day average shown in tvCalculate. It reads the same "time" extra as
     * the time field below but defaults to 0 instead of -1.
     */
    private int count;
    private String perDayPay;
    private String topPay;
    private String whereFrom;
    private String carId;
    private String chargeTips;
    private int time;
    private int carGenreId;
    private int getNetWorkId;
    private String takeDate;
    private int returnNetWorkId;
    /**
     * 1 when the user wants a charging cable, 0 otherwise. It starts from the "isCharge" extra,
     * the checkbox changes it, and bookOrder sends it as is_need_charging_gun.
     */
    private int isCharge;
    private String getNetName;
    private ResponseUserMoney mUserMoneyBean;
    /**
     * Booking type sent to the server: 1 for long rent, 2 for short rent, 3 for one-off short
     * rent. It stays 0 if whereFrom matches none of these. With a value of 3, both requests send
     * carId instead of the car genre.
     */
    private int type;
    /**
     * Coupon use type sent when coupons are counted or picked: 2 for long rent and 3 for both
     * short modes.
     */
    private int useType;
    private ResponseUserCouponsList mUserCouponsBean;
    /**
     * Amount that coupons are checked against, equal to rent plus insurance. It excludes the cable
     * deposit and stays 0.0 if either price extra is empty.
     */
    private double couponMoney;
    /**
     * Id of the chosen coupon, or null when no coupon is selected. bookOrder sends it as
     * user_coupons_id.
     */
    private String userCouponsId;
    /**
     * Set only by a successful fingerprint match and cleared in bookOrder, so the stored finger
     * code goes out with just the one request that follows the match.
     */
    boolean isFingerSuccess = false;

    /**
     * onActivityResult checks both the request code and the result code against this value, so the
     * picker must also return 5 as its result code.
     */
    private static final int YHQ_CODE = 5;//选择优惠券activity的requestCode

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_car);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        title.setText("下单");
        rentCarPay = getIntent().getStringExtra("rentCarPay");
        sdew = getIntent().getStringExtra("sdew");
        // For example, rentCarPay "300" and sdew "45" give couponMoney 345.0.
        if (!TextUtils.isEmpty(rentCarPay) && !TextUtils.isEmpty(sdew)) {//优惠券限制金额
            couponMoney = Double.valueOf(rentCarPay) + Double.valueOf(sdew);
        }
        sdew_per = getIntent().getStringExtra("sdew_per");
        chargDeposit = getIntent().getStringExtra("charging_deposit");
        totalPay = getIntent().getStringExtra("totalPay");
        // totalPay must be a numeric string here, because Double.valueOf throws on null or text
        // that is not a number.
        payMoney = Double.valueOf(totalPay);
        count = getIntent().getIntExtra("time", 0);
        perDayPay = getIntent().getStringExtra("perDayPay");
        topPay = getIntent().getStringExtra("topPay");
        whereFrom = getIntent().getStringExtra("whereFrom");
        carId = getIntent().getStringExtra("carId");
        chargeTips = getIntent().getStringExtra("charge_tip");
        // -1 when the extra is missing. bookOrder sends this value as the booking time.
        time = getIntent().getIntExtra("time", -1);
        carGenreId = getIntent().getIntExtra("carGenreId", -1);
        takeDate = getIntent().getStringExtra("takeDate");
        getNetWorkId = getIntent().getIntExtra("getNetWorkId", -1);
        // When the extra is absent, the field keeps its current value, which is 0 for a freshly
        // created activity.
        returnNetWorkId = getIntent().getIntExtra("returnNetWorkId", returnNetWorkId);
        isCharge = getIntent().getIntExtra("isCharge", 0);
        getNetName = getIntent().getStringExtra("getNetName");
        // May be null. The deposit top-up handlers and the success path check it before using it.
        mUserMoneyBean = getIntent().getParcelableExtra("money");


        tvRentCarPay.setText(StringTools.getPriceFormat(rentCarPay) + "元");
        tvTotalMoney.setText(StringTools.getPriceFormat(totalPay));//费用总计
        // For example, rentCarPay "300" and count 3 give perPay 100.0, shown as "3天*100.0元/日均".
        // perPay is printed raw rather than through getPriceFormat.
        Double perPay = Double.parseDouble(rentCarPay) / count;//单日租车费用
        String calculateText = count + "天*" + perPay + "元/日均";
        tvCalculate.setText(calculateText);
        if (!TextUtils.isEmpty(chargeTips)) {//充电线提示
            tvChargeDescribe.setText(chargeTips);
        } else {
            tvChargeDescribe.setVisibility(View.GONE);
        }
        // The overrun-fee note is built for every mode, before the mode-specific rows.
        initOverPayDescribe();
        // 长租 短租 或者 短租一次性
        if ("shortRent".equals(whereFrom)) {//短租
            // Short rent shows the cable deposit beside the checkbox and adds it to the total when
            // the box is checked.
            tvChargeDeposit.setText(StringTools.getPriceFormat(chargDeposit) + "元");
            initSdewDescribe();
            llSdew.setVisibility(View.VISIBLE);
            vSdew.setVisibility(View.VISIBLE);
            tvSdew.setText(StringTools.getPriceFormat(sdew) + "元");
            type = 2;
            useType = 3;
            llChargeDeposit.setVisibility(View.VISIBLE);
            vSdew.setVisibility(View.VISIBLE);
            btNeedCharge.setText("充电线押金");
        } else if ("longRent".equals(whereFrom)) {//长租
            // Long rent hides the per-day calculation and shows the cable deposit in its own
            // llChargeLong row. tvChargeDeposit is hidden, and submitMoney always gets 0 as the
            // deposit in this mode.
            tvCalculate.setVisibility(View.INVISIBLE);
            initDepositReturnDescribe();
            initSdewDescribe();
            llChargeLong.setVisibility(View.VISIBLE);
            vLongLine.setVisibility(View.VISIBLE);
            tvChargeLong.setText(StringTools.getPriceFormat(chargDeposit) + "元");
            llSdew.setVisibility(View.VISIBLE);
            vSdew.setVisibility(View.VISIBLE);
            tvSdew.setText(StringTools.getPriceFormat(sdew) + "元");
            type = 1;
            useType = 2;
            tvChargeDeposit.setVisibility(View.GONE);
            btNeedCharge.setText("是否需要充电线");
        } else if ("shortRentOnce".equals(whereFrom)) {//短租一次性
            // One-off short rent has the same layout as short rent, but the button reads "确定下单"
            // and type 3 makes the requests carry carId.
            tvChargeDeposit.setText(StringTools.getPriceFormat(chargDeposit) + "元");
            initSdewDescribe();
            tvBook.setText("确定下单");
            llSdew.setVisibility(View.VISIBLE);
            vSdew.setVisibility(View.VISIBLE);
            tvSdew.setText(StringTools.getPriceFormat(sdew) + "元");
            type = 3;
            useType = 3;
            vSdew.setVisibility(View.VISIBLE);
            llChargeDeposit.setVisibility(View.VISIBLE);
            btNeedCharge.setText("充电线押金");
        }
    }

    /**
     * 产生超出预约时间费用提示
     */
    private void initOverPayDescribe() {
        // Pieces are passed in reading order: an orange star, grey lead-in text, the orange hourly
        // price from perDayPay, and grey text with the 24-hour cap taken from topPay.
        tvPayOver.setVisibility(View.VISIBLE);
        String str1 = "若用车时间超出预约时间，则按";
        String str2 = StringTools.getPriceFormat(perDayPay) + "元/小时";
        String str3 = "收费，24小时内" + StringTools.getPriceFormat(topPay) + "元封顶。";
        ManyFontTextView mManyFontTextView = new ManyFontTextView();
        mManyFontTextView.drawForegroundColor("*", ContextCompat.getColor(this, R.color.orange_text_color));
        mManyFontTextView.drawForegroundColor(str1, ContextCompat.getColor(this, R.color.gray_text_color));
        mManyFontTextView.drawForegroundColor(str2, ContextCompat.getColor(this, R.color.orange_text_color));
        mManyFontTextView.drawForegroundColor(str3, ContextCompat.getColor(this, R.color.gray_text_color));
        mManyFontTextView.initTextView(tvPayOver);
    }


    /**
     * 产生保险费提示
     */
    private void initSdewDescribe() {
        tvSdewDescribe.setVisibility(View.VISIBLE);
        String str1 = "出行保障险按";
        String str2 = StringTools.getPriceFormat(sdew_per) + "元/天";
        String str3;
        // Only long rent adds the note that a month is counted as 30 days. The other modes end the
        // sentence after the daily rate from sdew_per.
        if ("longRent".equals(whereFrom)) {
            str3 = "收费,一个月按30天计算";
        } else {
            str3 = "收费。";
        }
        ManyFontTextView mManyFontTextView = new ManyFontTextView();
        mManyFontTextView.drawForegroundColor("*", ContextCompat.getColor(this, R.color.orange_text_color));
        mManyFontTextView.drawForegroundColor(str1, ContextCompat.getColor(this, R.color.gray_text_color));
        mManyFontTextView.drawForegroundColor(str2, ContextCompat.getColor(this, R.color.orange_text_color));
        mManyFontTextView.drawForegroundColor(str3, ContextCompat.getColor(this, R.color.gray_text_color));
        mManyFontTextView.initTextView(tvSdewDescribe);
    }

    private void initDepositReturnDescribe() {
        // Only the long-rent branch of initView calls this. It shows a fixed note on when the
        // long-rent deposit is returned.
        tvReturnDepositDescribe.setVisibility(View.VISIBLE);
        String str1 = "长租押金在订单完成后即可申请退回；只需预留部分押金用于违章预缴，15个工作日后会自动退回至您的账户。\n";
        ManyFontTextView mManyFontTextView = new ManyFontTextView();
        mManyFontTextView.drawForegroundColor("*", ContextCompat.getColor(this, R.color.orange_text_color));
        mManyFontTextView.drawForegroundColor(str1, ContextCompat.getColor(this, R.color.gray_text_color));
        mManyFontTextView.initTextView(tvReturnDepositDescribe);
    }

    @Override
    public void initData() {
        // The coupon count is the only data loaded on entry; everything else comes from the
        // Intent.
        getCouponCount();
    }

    @Override
    public void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvBook.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          // The analytics code differs from type: short rent
                                          // reports "3", long rent "1" and one-off "2". The map
                                          // stays empty when whereFrom matches none of them.
                                          Map<String, String> map = new HashMap<>();
                                          if ("shortRent".equals(whereFrom)) {
                                              map.put("longShortType", "3");
                                          } else if ("longRent".equals(whereFrom)) {
                                              map.put("longShortType", "1");
                                          } else if ("shortRentOnce".equals(whereFrom)) {
                                              map.put("longShortType", "2");
                                          }
                                          MobclickAgent.onEvent(context, "long_short_order", map);
                                          boolean isShowFinger = false;
                                          //判断是否使用过指纹支付
                                          String FINGER_CODE = Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid());
                                          if (!TextUtils.isEmpty(FINGER_CODE)) {
                                              isShowFinger = true;
                                          }
                                          if (isShowFinger) {
                                              BiometricPromptManager mManager = BiometricPromptManager.from(BookCarActivity.this);
                                              //检查设备是否支持生物识别功能、是否已开启、是否有录入信息
                                              if (mManager.isBiometricPromptEnable()) {
                                                  // Only onUsePassword and onSucceeded move forward.
                                                  // Failure, error and cancel do nothing, so the user
                                                  // stays on this screen without an order being
                                                  // placed.
                                                  mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {


                                                      /**
                                                       * 用户手动输入密码，或者 无法检测指纹
                                                       */
                                                      @Override
                                                      public void onUsePassword() {
                                                          // Password fallback. The right button passes the
                                                          // entered text to bookOrder as the PIN, and the left
                                                          // button only closes the dialog.
                                                          final PasswordDialog mydialog = new PasswordDialog(BookCarActivity.this);
                                                          mydialog.setDialogInterFace("取消", new DialogInterFace() {

                                                              @Override
                                                              public void right(int flag, Object input) {
                                                                  mydialog.dismiss();
                                                                  // input must be non-null here, since toString is
                                                                  // called on it directly.
                                                                  bookOrder(input.toString());
                                                              }

                                                              @Override
                                                              public void left(int flag, Object input) {
                                                                  mydialog.dismiss();
                                                              }
                                                          }).show();
                                                      }

                                                      /**
                                                       * 指纹识别成功
                                                       */
                                                      @Override
                                                      public void onSucceeded() {
                                                          // The flag must be set before bookOrder so that it
                                                          // attaches the stored finger code. The PIN is sent
                                                          // empty in that case.
                                                          isFingerSuccess = true;
                                                          bookOrder("");
                                                      }

                                                      /**
                                                       * 指纹识别失败，可再次验证，
                                                       */
                                                      @Override
                                                      public void onFailed() {

                                                      }

                                                      /**
                                                       * 指纹识别出错
                                                       */
                                                      @Override
                                                      public void onError(int code, String reason) {

                                                      }

                                                      /**
                                                       * 取消验证
                                                       */
                                                      @Override
                                                      public void onCancel() {

                                                      }
                                                  });
                                              } else {

                                                  // The device cannot use biometrics right now, so the
                                                  // same password dialog is shown instead.
                                                  final PasswordDialog mydialog = new PasswordDialog(BookCarActivity.this);
                                                  mydialog.setDialogInterFace("取消", new DialogInterFace() {

                                                      @Override
                                                      public void right(int flag, Object input) {
                                                          mydialog.dismiss();
                                                          bookOrder(input.toString());
                                                      }

                                                      @Override
                                                      public void left(int flag, Object input) {
                                                          mydialog.dismiss();
                                                      }
                                                  }).show();
                                              }
                                          } else {
                                              // No stored finger code, so the password dialog is
                                              // the only route to booking.
                                              final PasswordDialog mydialog = new PasswordDialog(BookCarActivity.this);
                                              mydialog.setDialogInterFace("取消", new DialogInterFace() {

                                                  @Override
                                                  public void right(int flag, Object input) {
                                                      mydialog.dismiss();
                                                      bookOrder(input.toString());
                                                  }

                                                  @Override
                                                  public void left(int flag, Object input) {
                                                      mydialog.dismiss();
                                                  }
                                              }).show();
                                          }

                                      }
                                  }
        );
        // isChecked already reflects the new state when onClick runs. Long rent passes 0 as the
        // deposit even when checked, so there only isCharge changes.
        btNeedCharge.setOnClickListener(new View.OnClickListener()

                                        {
                                            @Override
                                            public void onClick(View v) {
                                                if (btNeedCharge.isChecked()) {
                                                    isCharge = 1;
                                                    if ("shortRent".equals(whereFrom)) {//短租
                                                        submitMoney(Double.parseDouble(rentCarPay), Double.parseDouble(sdew), Double.parseDouble(chargDeposit));
                                                    } else if ("longRent".equals(whereFrom)) {//长租
                                                        submitMoney(Double.parseDouble(rentCarPay), Double.parseDouble(sdew), 0);
                                                    } else if ("shortRentOnce".equals(whereFrom)) {//短租一次性
                                                        submitMoney(Double.parseDouble(rentCarPay), Double.parseDouble(sdew), Double.parseDouble(chargDeposit));
                                                    }
                                                } else {
                                                    // Unchecking sets the deposit to 0 in every mode,
                                                    // but a chosen coupon is still applied.
                                                    isCharge = 0;
                                                    //减去充电线费用
                                                    submitMoney(Double.parseDouble(rentCarPay), Double.parseDouble(sdew), 0);
                                                }
                                            }
                                        }
        );
        tvCouponCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets the current coupon, the coupon limit couponMoney and useType.
                // Genre and network ids are passed as strings and are "-1" when missing. car_id is
                // added only when present.
                intent = new Intent(MyAppcation.getMyAppcation(), YHQActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("bean", mUserCouponsBean);
                intent.putExtra("money", couponMoney);//限额
                if (!TextUtils.isEmpty(carId)) {
                    intent.putExtra("car_id", carId);
                }
                intent.putExtra("use_type", useType);
                intent.putExtra("car_genre_id", String.valueOf(carGenreId));
                intent.putExtra("network_id", String.valueOf(getNetWorkId));
                startActivityForResult(intent, YHQ_CODE);
            }
        });
    }

    /**
     * 点击确定预约
     */
    private void bookOrder(String user_pin) {
        // The request is built from the fields set in initView, plus the current isCharge and
        // coupon choice.
        RequestBookOrder requestBookOrder = new RequestBookOrder();
        requestBookOrder.type = type;//预约类型 1：长租 2：短租 3：车辆
        requestBookOrder.time = time;//预约时间
        requestBookOrder.add_network_id = getNetWorkId;
        requestBookOrder.is_need_charging_gun = isCharge;
        requestBookOrder.car_genre_id = carGenreId;
        requestBookOrder.user_pin = user_pin;
        requestBookOrder.user_coupons_id = userCouponsId;
        //指纹验证
        if (isFingerSuccess) {
            // The flag is cleared right after use, so a later password attempt does not carry the
            // finger code.
            requestBookOrder.finger_code = Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid());
            isFingerSuccess = false;
        }
        // The total sent is the text on screen: either the formatted totalPay from initView or the
        // last submitMoney result.
        requestBookOrder.app_total_money = tvTotalMoney.getText().toString().trim();
        // The return network is left out of the request when the field holds -1.
        if (returnNetWorkId != -1) {
            requestBookOrder.return_network_id = returnNetWorkId;
        }

        if (type == 3) {
            // Only one-off bookings name a specific car.
            requestBookOrder.car_id = carId;
        }
        requestBookOrder.take_date = takeDate;
        // The progress dialog is dismissed in each of the three callbacks below: coded reply,
        // success and network error.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBookOrder, new GetDataInterFaceCopyNoErrorMessage<String>() {

            @Override
            public void onResponseCode(int code, String msg, String response) {
                promptDialog.dismiss();
                // Code 9004 brings up a prompt to top up the time-share deposit. Confirming opens
                // ShortTimeCarFrozenMoneyActivity with the wallet bean, or shows an error message
                // if the bean is missing.
                if (code == 9004) {
                    String tip = "您的分时押金不足，是否前往充值?";
                    TipDialog tipDialog = new TipDialog(BookCarActivity.this, "温馨提示", tip, new MyDialogButton() {
                        @Override
                        public void setTitle(int flag, String text) {
                            if (mUserMoneyBean != null) {
                                intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeCarFrozenMoneyActivity.class);
                                intent.putExtra("bean", mUserMoneyBean);
                                intent.putExtra("isShow", false);
                                startActivity(intent);
                            } else {
                                Tools.showMessage("钱包信息获取失败");
                            }
                        }
                    });
                    tipDialog.show();
                    // The confirm label is set after show().
                    tipDialog.setRightStr("确认");
                } else if (code == 9005) {
                    String tip = "您的长租押金不足，是否前往充值?";
                    // For code 9005 the reply carries the money amount, which is passed formatted
                    // as initMoney to BuyBigRedFlowerActivity when the user confirms the top-up.
                    String money = JSONObject.parseObject(response).getString("money");
                    TipDialog tipDialog = new TipDialog(BookCarActivity.this, "温馨提示", tip, new MyDialogButton() {
                        @Override
                        public void setTitle(int flag, String text) {
                            if (mUserMoneyBean != null) {
                                intent = new Intent(MyAppcation.getMyAppcation(), BuyBigRedFlowerActivity.class);
                                intent.putExtra("flag", false);
                                intent.putExtra("initMoney", StringTools.getPriceFormat(money));
                                WXPayEntryActivity.currentStatus = 5;
                                intent.putExtra("whereFrom", "BookCarActivity");
                                startActivity(intent);
                            } else {
                                Tools.showMessage("钱包信息获取失败");
                            }
                        }
                    });
                    tipDialog.show();
                    tipDialog.setRightStr("确认");
                } else {
                    // Any other code only shows the server's message, and the user stays on this
                    // screen.
                    Tools.showMessage(msg);
                }
            }

            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                Intent intent = new Intent(BookCarActivity.this, LongShortRentPayActivity.class);
                // A successful reply is a JSON object holding money and subscribe_id, which become
                // the payment screen's money and orderId.
                JSONObject object = JSONObject.parseObject(response);
                String money = object.getString("money");
                String orderId = object.getString("subscribe_id");
                intent.putExtra("money", money);
                // Needs mUserMoneyBean from the money extra; without it this extra is left out.
                if (mUserMoneyBean != null) {
                    intent.putExtra("totalMoney", StringTools.getPriceFormat(mUserMoneyBean.user_money));
                }
                intent.putExtra("orderId", orderId);
                intent.putExtra("whereFrom", whereFrom);
                intent.putExtra("bean", mUserMoneyBean);
                intent.putExtra("type", type);
                startActivity(intent);
                // After the payment screen opens, this screen and the earlier booking screen are
                // both closed: LongRentBookActivity for long rent and RentCarActivity for the
                // other modes.
                finish();
                if ("longRent".equals(whereFrom)) {
                    MyAppcation.getMyAppcation().finish(LongRentBookActivity.class);
                } else {
                    MyAppcation.getMyAppcation().finish(RentCarActivity.class);
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * 获取该订单可用优惠券数量
     */
    private void getCouponCount() {
        RequestGetCouponCount requestGetCouponCount = new RequestGetCouponCount();
        // One-off orders count coupons for the specific car, and the other modes count them for
        // the car genre.
        if (type == 3) {
            requestGetCouponCount.car_id = carId;
        } else {
            requestGetCouponCount.car_genre_id = carGenreId;
        }
        requestGetCouponCount.use_type = useType;
        // The amount goes out as the text of a double, for example 345.0 becomes "345.0".
        requestGetCouponCount.money = couponMoney + "";
        requestGetCouponCount.network_id = getNetWorkId;
        MyAppcation.getMyAppcation().getPostData(this, requestGetCouponCount, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                int count = JSON.parseObject(response).getInteger("validCount");
                // With no valid coupons the label is disabled, so the picker cannot be opened.
                if (count == 0) {
                    tvCouponCount.setText("无可用优惠券");
                    tvCouponCount.setEnabled(false);
                } else {
                    tvCouponCount.setText(count + "张可用");
                    tvCouponCount.setEnabled(true);
                }
            }
        }, new DisssmissInterFace() {
            // Errors are ignored, and the label keeps its layout text.
            @Override
            public void putError(VolleyError error) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case YHQ_CODE:
                switch (resultCode) {
                    case YHQ_CODE:
                        // data must be non-null here, since getParcelableExtra is called on it
                        // directly. A null bean means the user cleared the coupon choice.
                        mUserCouponsBean = data.getParcelableExtra("bean");
                        if (mUserCouponsBean != null) {
                            userCouponsId = mUserCouponsBean.user_coupons_id;
                            // coupons_type 1 is a cash coupon shown by its amount. Any other type
                            // is a discount, where coupons_discount 85 displays as 8.5折.
                            if (mUserCouponsBean.coupons_type == 1) {
                                tvCouponCount.setText("已选择" + StringTools.formatFloatNumberMoney(mUserCouponsBean.coupons_money) + "元现金券");
                            } else {
                                tvCouponCount.setText("已选择" + (double) mUserCouponsBean.coupons_discount / 10 + "折折扣券");
                            }
                        } else {
                            userCouponsId = null;
                            tvCouponCount.setText("请选择使用优惠券");
                        }
                        // The total is recomputed with the new coupon. Long rent never adds the
                        // cable deposit, and the short modes add it only when isCharge is 1.
                        if ("longRent".equals(whereFrom)) {//长租
                            submitMoney(Double.parseDouble(rentCarPay), Double.parseDouble(sdew), 0);
                        } else if (isCharge == 0) {
                            //减去充电线费用
                            submitMoney(Double.parseDouble(rentCarPay), Double.parseDouble(sdew), 0);
                        } else {
                            submitMoney(Double.parseDouble(rentCarPay), Double.parseDouble(sdew), Double.parseDouble(chargDeposit));
                        }
                        break;
                }
                break;
        }

    }

    /**
     * 使用优惠券减去后的钱
     *
     * @param rentMoney         租车费用
     * @param sdewMoney         保险费用
     * @param chargeDespoitMonty 充电线押金费用
     */
    private void submitMoney(double rentMoney, double sdewMoney, double chargeDespoitMonty) {
        // The cable deposit is never discounted. Example with rent 300, insurance 45 and deposit
        // 100: a 50 cash coupon gives 295 + 100 = 395, while a 400 cash coupon drives the sum to
        // -55, so the total becomes just the deposit, 100. A discount of 85 gives 345 * 85 / 100 +
        // 100 = 393.25.
        if (mUserCouponsBean != null) {
            if (mUserCouponsBean.coupons_type == 1) {
                payMoney = rentMoney + sdewMoney - mUserCouponsBean.coupons_money;//租车加保险费用
                if (payMoney < 0) {
                    payMoney = chargeDespoitMonty;
                } else {
                    payMoney = payMoney + chargeDespoitMonty;//加上充电线押金费用
                }
            } else {
                payMoney = (rentMoney + sdewMoney) * mUserCouponsBean.coupons_discount / 100 + chargeDespoitMonty;//折扣后的费用+押金费用
            }
        } else {
            payMoney = rentMoney + sdewMoney + chargeDespoitMonty;//没选优惠券费用
        }
        // bookOrder later sends this displayed text as app_total_money.
        tvTotalMoney.setText(StringTools.getPriceFormat(payMoney));
    }
}
