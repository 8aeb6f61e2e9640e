/*
 * Form that requests an invoice for the amount and account-record ids passed in the starting
 * intent. Saripaar checks the annotated fields in their @Order sequence when submit is pressed. On
 * success, onValidationSucceeded requires a taxpayer number for company invoices and copies the
 * form into RequestInvoice. It then posts the request and closes the screen. The
 * province/city/district picker gets its data from province.json, which is parsed on a worker
 * thread the first time the address row is tapped. mHandler messages start that parse, open the
 * picker when it is done and report a parse failure.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.Constants;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.bean.JsonBean;
import com.xm.sunxingzheapp.myannotation.Phone;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestInvoice;
import com.xm.sunxingzheapp.request.bean.RequestInvoiceContent;
import com.xm.sunxingzheapp.response.bean.ResponseInvoiceContent;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.GetJsonDataUtil;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 申请发票
 */
public class ApplyInvoiceActivity extends BaseActivity implements Validator.ValidationListener {

    @BindView(R.id.cb_company)
    CheckBox cbCompany;
    @BindView(R.id.cb_person)
    CheckBox cbPerson;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.tv_instruction)
    TextView tvInstruction;
    @NotEmpty(message = "请输入您的详细地址")
    @Order(5)
    @BindView(R.id.et_address_area)
    EditText etAddressArea;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @NotEmpty(message = "发票抬头不能为空")
    @Order(1)
    @BindView(R.id.et_type)
    EditText etType;
    /**
     * This field has no annotation; it is checked by hand in onValidationSucceeded, and only for
     * company invoices.
     */
    @BindView(R.id.et_company)
    EditText etCompany;
    @NotEmpty(message = "收件人不能为空")
    @Order(2)
    @BindView(R.id.et_person_name)
    EditText etPersonName;
    @NotEmpty(message = "联系人电话不能为空")
    @Order(3)
    @BindView(R.id.et_person_phone)
    EditText etPersonPhone;
    /**
     * tvAddress is filled only by the picker, so this rule in effect requires a region to be
     * picked.
     */
    @NotEmpty(message = "请选择省市区")
    @Order(4)
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_franking)
    TextView tvFranking;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.v_company)
    View vCompany;
    private RequestInvoice mRequestInvoice;
    private double money;
    /**
     * Record ids from the intent; they are wrapped and sent as a JSON string on submit.
     */
    private int[] userAccountRecordIdJson;
    private Validator validator;
    /**
     * Set once by MSG_LOAD_DATA and never cleared, so repeated taps start at most one parse, and a
     * failed parse is not retried.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * These three lists run in parallel: options2Items.get(p) holds the cities of province p, and
     * options3Items.get(p).get(c) holds the areas of city c of that province.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Written only from handleMessage, so it changes on the main thread.
     */
    private boolean isLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_invoice);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("开具发票");
        mRequestInvoice = new RequestInvoice();
        // Starts in company mode (invoiceWay 1); setImg then brings the checkboxes and the
        // taxpayer row into line with it.
        mRequestInvoice.invoiceWay = 1;
        setImg();

        //加入自定义注解：用于手机号检验
        Validator.registerAnnotation(Phone.class);
        validator = new Validator(this);
        validator.setValidationMode(Validator.Mode.IMMEDIATE);
        validator.setValidationListener(this);

        // money defaults to 0 when the extra is absent. The 500 threshold means that, for example,
        // 500.00 shows 免邮 while 499.99 shows 货到付款.
        money = getIntent().getDoubleExtra("money", 0);
        userAccountRecordIdJson = getIntent().getIntArrayExtra("userAccountRecordIdJson");

        tvMoney.setText(StringTools.getPriceFormat(money) + "元");
        if (money >= 500) {
            tvFranking.setText("免邮");
        } else {
            tvFranking.setText("货到付款");
        }

        // The fetched text goes into tvCost, which is later submitted as invoiceContent.
        getRequestInvoiceContent();

        // Prefills the recipient name and phone from the stored user; the user can still edit them
        // before submitting.
        ResponseUserBean bean = MyAppcation.getMyAppcation().getUserBean();
        etPersonName.setText(bean.user_name);
        etPersonPhone.setText(bean.user_phone);
    }

    private void getRequestInvoiceContent() {
        promptDialog.show();
        RequestInvoiceContent requestBean = new RequestInvoiceContent();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseInvoiceContent mResponseInvoiceContent = JSON.parseObject(response, ResponseInvoiceContent.class);
                tvCost.setText(mResponseInvoiceContent.getInvoiceContent());
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }


    private void setImg() {
        // Both checkboxes are set explicitly so that they behave as a pair with only one checked.
        // Company mode also shows the taxpayer-number row.
        if (mRequestInvoice.invoiceWay == 1) {
            cbCompany.setChecked(true);
            cbPerson.setChecked(false);

            vCompany.setVisibility(View.VISIBLE);
            llCompany.setVisibility(View.VISIBLE);
        } else {
            cbPerson.setChecked(true);
            cbCompany.setChecked(false);

            vCompany.setVisibility(View.GONE);
            llCompany.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {

    }


    @OnClick({R.id.ll_address, R.id.tv_submit, R.id.cb_company, R.id.cb_person, R.id.tv_instruction, R.id.tv_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // validate reports back through onValidationSucceeded or onValidationFailed.
                validator.validate();
                break;
            case R.id.cb_company:
                mRequestInvoice.invoiceWay = 1;
                setImg();
                break;
            case R.id.cb_person:
                // Person mode is stored as 0, and onValidationSucceeded treats any value other
                // than 1 the same way.
                mRequestInvoice.invoiceWay = 0;
                setImg();
                break;
            case R.id.ll_address:
            case R.id.tv_address:
                // The first tap only starts loading; the picker then opens by itself when
                // MSG_LOAD_SUCCESS arrives, and later taps open it directly.
                if (isLoaded) {
                    ShowPickerView();
                } else {
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                }
                break;
            case R.id.tv_instruction:
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", Constants.APP_INVOICE_CONTENT);
                intent.putExtra("title", "开票说明");

                startActivity(intent);

                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        if (mRequestInvoice.invoiceWay == 1) {
            // The taxpayer number is required only in company mode.
            if (TextUtils.isEmpty(etCompany.getText().toString())) {
                Tools.showMessage("纳税人识别号不能空!");
                return;
            } else {
                mRequestInvoice.invoiceCode = etCompany.getText().toString();
            }
        } else {
            // Clears any number kept from an earlier company selection, so a person invoice never
            // sends one.
            mRequestInvoice.invoiceCode = null;
        }

        mRequestInvoice.invoiceTitle = etType.getText().toString();
        mRequestInvoice.invoiceContent = tvCost.getText().toString();
        mRequestInvoice.invoiceMoney = money;
        mRequestInvoice.consigneeName = etPersonName.getText().toString();
        mRequestInvoice.consigneePhone = etPersonPhone.getText().toString();
        // The two parts are joined with no separator: "A B C" from the picker plus "Road 1" gives
        // "A B CRoad 1".
        mRequestInvoice.consigneeAddress = tvAddress.getText().toString() + etAddressArea.getText().toString();

        // The ids are wrapped and serialized with fastjson, so the field is sent as a string such
        // as {"value":[3,7]}.
        RequestInvoice.UserAccountRecordIdJson m = new RequestInvoice.UserAccountRecordIdJson();
        m.value = userAccountRecordIdJson;
        mRequestInvoice.userAccountRecordIdJson = JSON.toJSONString(m);

        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, mRequestInvoice, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                Tools.showMessage("提交成功");
                // Before closing, passes InvoiceSeclectActivity.class and 0 to the application's
                // notifyDataSetChanged.
                MyAppcation.getMyAppcation().notifyDataSetChanged(InvoiceSeclectActivity.class, 0);
                finish();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first rule of the first error is shown; in IMMEDIATE mode the list holds just
        // the one failing field.
        Rule<?> failedRule = errors.get(0).getFailedRules().get(0);
        String message = failedRule.getMessage(this);
        Tools.showMessage(message);
    }

    private void ShowPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // The three indexes select from the parallel lists. For example, (2,1,0) gives
            // province 2's name, city 1 of that province and area 0 of that city, joined by
            // spaces. A city without areas contributes its empty string, so the text then ends in
            // a space.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + " " + options2Items.get(options1).get(options2)
                        + " "
                        + options3Items.get(options1).get(options2).get(options3);

                tvAddress.setText(tx);
                // Changes the row's icon once a region has been chosen.
                ivAddress.setImageResource(R.mipmap.com_icon_next_bs_20);
            }
        }).setDividerColor(ContextCompat.getColor(this, R.color.gray_text_color))
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setOutSideCancelable(false)
                .setLineSpacingMultiplier(2f)
                .setSubmitText("完成")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setSubCalSize(16)
                .setCancelColor(ContextCompat.getColor(this, R.color.orange_text_color))
                .setSubmitColor(ContextCompat.getColor(this, R.color.orange_text_color))
                .build();
        // The lists are passed together, and the picker relies on their index alignment across the
        // three columns.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void initJsonData() {//解析数据

        // Runs on the worker thread, so reading and parsing the file does not block the UI.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取json文件数据

        // If parsing fails, the list holds only the entries parsed before the error.
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // Each province appends exactly one city list and one area list, keeping options2Items and
        // options3Items index-aligned with options1Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串
                if (jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // The empty string gives such a city one selectable area, so index 0 of the
                    // third column always exists.
                    City_AreaList.add("");
                }

                for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                    String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                    City_AreaList.add(AreaName);//添加该城市所有地区数据
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Sent even after parseData has reported a failure, so the picker then opens with whatever
        // data was parsed.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            // Each array element is turned back into a string and mapped to a JsonBean by Gson.
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Posts the failure message; the entries parsed before the error are still returned.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Created while the activity is constructed, so handleMessage runs on the main thread even
     * when the worker thread sends the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /**
                 * 加载省市区数据
                 */
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // Marks the data as ready so that later taps open the picker without
                    // reloading.
                    isLoaded = true;
                    ShowPickerView();
                    break;

                case MSG_LOAD_FAILED:
                    Tools.showMessage("解析数据失败");
                    break;
            }
        }
    };
}
