/*
 * Shows one traffic violation, passed in as the Parcelable extra "bean", and lets the user act on
 * it. updateUi fills the fields from the bean and sets isBook from whether booking info is
 * present. isBook decides whether the bottom button opens the booking screen or sends a cancel
 * request. Evidence image URLs go into mDataList, which is shared with the grid adapter and passed
 * to the full-screen image viewer. Once images exist, uploading is disabled and the bottom bar is
 * hidden. A cancel that succeeds posts a refresh event and closes this screen.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.ImageComconAdapter;
import com.xm.sunxingzheapp.app.Constants;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.MyGridView;
import com.xm.sunxingzheapp.eventBus.ViolationListRefreshBean;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestCancleViolationBook;
import com.xm.sunxingzheapp.request.bean.RequestCommonURL;
import com.xm.sunxingzheapp.response.bean.CarViolationDetailBean;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BreakRuleDetailActivity extends BaseActivity {

    @BindView(R.id.right2)
    ImageView right2;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_car_frame_number)
    TextView tvCarFrameNumber;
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
    @BindView(R.id.tv_travel_license_get)
    TextView tvTravelLicenseGet;
    @BindView(R.id.tv_violation_state)
    TextView tvViolationState;
    @BindView(R.id.tv_book_address)
    TextView tvBookAddress;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.tv_book_time)
    TextView tvBookTime;
    @BindView(R.id.tv_evidence)
    TextView tvEvidence;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    @BindView(R.id.tv_upload_vouchers)
    TextView tvUploadVouchers;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_travel_license_state)
    TextView tvTravelLicenseState;
    @BindView(R.id.tv_book_travel_license)
    TextView tvBookTravelLicense;
    @BindView(R.id.ll_bootom)
    LinearLayout llBootom;
    /**
     * Read once from the intent; if it is missing, updateUi leaves every field empty.
     */
    private CarViolationDetailBean carViolationDetailBean;
    /**
     * true when the record has booking info; onViewClicked uses it to pick between cancelling and
     * booking.
     */
    private boolean isBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_rule_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setMyTitle("违章详情");
        // "bean" must carry a Parcelable CarViolationDetailBean, or carViolationDetailBean stays
        // null.
        carViolationDetailBean = getIntent().getParcelableExtra("bean");
        // The adapter holds the same list object as mDataList, so adding URLs and calling
        // notifyDataSetChanged refreshes the grid.
        adapter = new ImageComconAdapter(BreakRuleDetailActivity.this, mDataList);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowImageActivity.class);
                // The viewer gets the whole URL list plus the tapped position, so it can open at
                // that image.
                intent.putStringArrayListExtra("mData", mDataList);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        updateUi();
    }

    private ImageComconAdapter adapter;
    private ArrayList<String> mDataList = new ArrayList<>();

    private void updateUi() {
        // Nothing is changed when no bean came with the intent; the fields keep their layout
        // defaults.
        if (carViolationDetailBean != null) {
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
            // The presence of reserve info alone marks the record as booked; its address and time
            // are then shown.
            if (carViolationDetailBean.getUserCarViolationReserveInfo() != null) {//已预约
                tvTravelLicenseState.setText("已预约");
                tvTravelLicenseState.setTextColor(ContextCompat.getColor(BreakRuleDetailActivity.this, R.color.gray_text_color));
                tvBookAddress.setText(carViolationDetailBean.getUserCarViolationReserveInfo().getAddress_name());
                tvAddressDetail.setText(carViolationDetailBean.getUserCarViolationReserveInfo().getAddress_detail());
                tvBookTime.setText(carViolationDetailBean.getUserCarViolationReserveInfo().getReserve_time());
                // The button text and isBook are set together so the label always matches what a
                // tap will do.
                isBook = true;
                tvBookTravelLicense.setText("取消预约");
            } else {
                isBook = false;
                tvBookTravelLicense.setText("预约行驶证");
            }
            // A non-empty image list counts as uploaded evidence; null or empty takes the else
            // branch.
            if (carViolationDetailBean.getImgUrlArray() != null && carViolationDetailBean.getImgUrlArray().size() > 0) {
                tvEvidence.setText("已上传");
                mGridView.setVisibility(View.VISIBLE);
                // The URLs are appended to the shared list rather than replacing it.
                for (int i = 0; i < carViolationDetailBean.getImgUrlArray().size(); i++) {
                    mDataList.add(carViolationDetailBean.getImgUrlArray().get(i));
                }
                adapter.notifyDataSetChanged();
                tvUploadVouchers.setText("已上传");
                // The upload button stays disabled once evidence exists, so the upload screen
                // cannot be opened again from here.
                tvUploadVouchers.setEnabled(false);
                // The bottom bar is hidden when evidence exists and shown otherwise.
                llBootom.setVisibility(View.GONE);
            } else {
                tvUploadVouchers.setEnabled(true);
                tvUploadVouchers.setText("上传凭证");
                llBootom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initEvent() {

    }


    @OnClick({R.id.right, R.id.tv_upload_vouchers, R.id.tv_book_travel_license, R.id.right2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right://交通违章协议
                RequestCommonURL requestCommonURL = new RequestCommonURL();
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                // The agreement URL is the server address for Constants.VIALOTION_AGREEMENT, then
                // "?", then the query string that BeanTools.getStr1 builds from a new
                // RequestCommonURL.
                intent.putExtra("url", MyAppcation.getServerUrl(Constants.VIALOTION_AGREEMENT) + "?" + BeanTools.getStr1(requestCommonURL));
                intent.putExtra("title", "违章协议");
                intent.putExtra("go_back_wab", true);
                startActivity(intent);
                break;
            case R.id.tv_upload_vouchers://上传凭证
                // The upload screen gets the record id under "record_id".
                intent = new Intent(MyAppcation.getMyAppcation(), UploadProofActivity.class);
                intent.putExtra("record_id", carViolationDetailBean.getCarViolationRecordId());
                startActivity(intent);
                break;
            case R.id.tv_book_travel_license://预约行驶证
                // A booked record is cancelled right away with no confirmation step; otherwise the
                // booking screen opens for this record's id.
                if (isBook) {
                    cancleViolationBook();
                } else {
                    // When a booking succeeds, BookTravelLicenseActivity closes this screen so
                    // that it is not left showing the old state.
                    intent = new Intent(this, BookTravelLicenseActivity.class);
                    intent.putExtra("carViolationRecordId", carViolationDetailBean.getCarViolationRecordId());
                    startActivity(intent);
                }
                break;
            case R.id.right2:
                intent = new Intent(this, BreakRulesCallPhoneActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void cancleViolationBook() {
        RequestCancleViolationBook requestCancleViolationBook = new RequestCancleViolationBook();
        // The cancel request sends only the record id; on error the error callback does nothing,
        // so the screen and isBook stay the same.
        requestCancleViolationBook.carViolationRecordId = carViolationDetailBean.getCarViolationRecordId();
        MyAppcation.getMyAppcation().getPostData(BreakRuleDetailActivity.this,
                requestCancleViolationBook, new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        Tools.showMessage("取消预约成功");
                        // The list screens reload and this screen closes rather than refreshing
                        // itself, because the bean it shows is now out of date.
                        EventBus.getDefault().post(new ViolationListRefreshBean());
                        BreakRuleDetailActivity.this.finish();
                    }
                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {

                    }
                });
    }
}
