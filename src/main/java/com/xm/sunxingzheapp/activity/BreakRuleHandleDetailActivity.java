/*
 * Shows the details of a handled traffic-violation record passed in through the intent extra
 * "bean". initView reads the bean and attaches an image adapter to the evidence grid. initData
 * then calls updateUi, which copies the bean's record, reservation and image data into the bound
 * views. updateUi uses the adapter that initView creates, so initView must run before initData.
 * The toolbar's two right-hand icons open the booking-phone list and a web page that shows the
 * violation agreement.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.ImageComconAdapter;
import com.xm.sunxingzheapp.app.Constants;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.MyGridView;
import com.xm.sunxingzheapp.request.bean.RequestCommonURL;
import com.xm.sunxingzheapp.response.bean.CarViolationDetailBean;
import com.xm.sunxingzheapp.tools.BeanTools;

import java.util.ArrayList;

public class BreakRuleHandleDetailActivity extends BaseActivity {
    /**
     * These fields are filled by the generated binding for this class; right2 and right also have
     * their clicks routed to onViewClicked.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right2)
    ImageView right2;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_car_frame_number)
    TextView tvCarFrameNumber;
    @BindView(R.id.tv_violation_state)
    TextView tvViolationState;
    @BindView(R.id.tv_violation_time)
    TextView tvViolationTime;
    @BindView(R.id.tv_violation_address)
    TextView tvViolationAddress;
    @BindView(R.id.tv_violation_reason)
    TextView tvViolationReason;
    @BindView(R.id.tv_deduct_score)
    TextView tvDeductScore;
    @BindView(R.id.tv_ticket)
    TextView tvTicket;
    @BindView(R.id.tv_travel_license_state)
    TextView tvTravelLicenseState;
    @BindView(R.id.tv_travel_license_get)
    TextView tvTravelLicenseGet;
    @BindView(R.id.tv_book_time)
    TextView tvBookTime;
    @BindView(R.id.tv_book_address)
    TextView tvBookAddress;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.tv_evidence)
    TextView tvEvidence;
    /**
     * Evidence image grid, set to VISIBLE only when the bean carries at least one image URL.
     */
    @BindView(R.id.mGridView)
    MyGridView mGridView;

    /**
     * Null when the intent has no "bean" extra, in which case updateUi leaves every view as the
     * layout defines it.
     */
    private CarViolationDetailBean carViolationDetailBean;
    /**
     * The same list instance is given to the adapter and passed to ShowImageActivity, so adding to
     * it and notifying is enough to refresh the grid.
     */
    private ArrayList<String> mDataList = new ArrayList<String>();
    private ImageComconAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_rule_handle_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // Binding again assigns the same view fields from the current content view.
        ButterKnife.bind(this);
        setMyTitle("处理详情");
        // getParcelableExtra returns null when the extra is missing, and updateUi handles that
        // case.
        carViolationDetailBean = getIntent().getParcelableExtra("bean");
        // The adapter starts on the still-empty list; updateUi fills it later.
        adapter = new ImageComconAdapter(this, mDataList);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowImageActivity.class);
                // Sends the full URL list plus the tapped index so the viewer can open at that
                // image; for example, tapping the second cell sends position 1.
                intent.putStringArrayListExtra("mData", mDataList);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {
        // Fills the views once, from the bean read in initView.
        updateUi();
    }

    @Override
    public void initEvent() {

    }

    /**
     * Each section has its own null check, so a partial bean fills only its own fields; for
     * example, a bean with record info but no reservation leaves the booking address, time and
     * license state at their layout values.
     */
    private void updateUi() {
        if (carViolationDetailBean != null) {
            // The status text is set whenever the bean exists, even if both nested info objects
            // are null.
            tvViolationState.setText(carViolationDetailBean.getStatusStr());
            if (carViolationDetailBean.getCarViolationRecordInfo() != null) {
                tvCarNumber.setText(carViolationDetailBean.getCarViolationRecordInfo().getCar_number());
                tvCarFrameNumber.setText(carViolationDetailBean.getCarViolationRecordInfo().getCar_chassis_number());
                tvViolationTime.setText(carViolationDetailBean.getCarViolationRecordInfo().getBreakdate());
                tvViolationAddress.setText(carViolationDetailBean.getCarViolationRecordInfo().getAddress());
                tvViolationReason.setText(carViolationDetailBean.getCarViolationRecordInfo().getIllegalact());
                tvDeductScore.setText(carViolationDetailBean.getCarViolationRecordInfo().getPoints());
                tvTicket.setText(carViolationDetailBean.getCarViolationRecordInfo().getMoney());
                tvTravelLicenseGet.setText(carViolationDetailBean.getCarViolationRecordInfo().getGet_driving_license_str());
            }
            if (carViolationDetailBean.getUserCarViolationReserveInfo() != null) {//只有预约才显示地址
                // The reserved state text and its gray color are applied only here; without a
                // reservation, the layout's own text and color remain.
                tvTravelLicenseState.setText("已预约");
                tvTravelLicenseState.setTextColor(ContextCompat.getColor(this, R.color.gray_text_color));
                tvBookAddress.setText(carViolationDetailBean.getUserCarViolationReserveInfo().getAddress_name());
                tvAddressDetail.setText(carViolationDetailBean.getUserCarViolationReserveInfo().getAddress_detail());
                tvBookTime.setText(carViolationDetailBean.getUserCarViolationReserveInfo().getReserve_time());
            }
            // A null or empty URL list leaves the evidence text and the grid visibility as laid
            // out.
            if (carViolationDetailBean.getImgUrlArray() != null && carViolationDetailBean.getImgUrlArray().size() > 0) {
                tvEvidence.setText("已上传");
                mGridView.setVisibility(View.VISIBLE);
                // URLs are appended to mDataList without clearing it first, so the grid shows
                // whatever the list already held plus these.
                for (int i = 0; i < carViolationDetailBean.getImgUrlArray().size(); i++) {
                    mDataList.add(carViolationDetailBean.getImgUrlArray().get(i));
                }
                // Needed because the adapter reads mDataList directly and is not told about the
                // additions otherwise.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The generated binding calls this for both right2 and right; any other id falls through the
     * switch and does nothing.
     */
    @OnClick({R.id.right2, R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right2:
                intent = new Intent(this, BreakRulesCallPhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.right:
                // An empty request bean is turned into a query string by BeanTools.getStr1 and
                // appended after "?" to the agreement URL from the server base.
                RequestCommonURL requestCommonURL = new RequestCommonURL();
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", MyAppcation.getServerUrl(Constants.VIALOTION_AGREEMENT) + "?" + BeanTools.getStr1(requestCommonURL));
                intent.putExtra("title", "违章协议");
                // Passes the boolean extra go_back_wab as true, along with the url and title.
                intent.putExtra("go_back_wab", true);
                startActivity(intent);

                break;
        }
    }
}
