package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseActivity;

/**
 * 名称：TestScanActivity
 * 描述：扫码测试
 * Scans a code and shows what it reads; "继续扫码" reads the next one. It returns nothing. ScanCarActivity
 * and ScanPersonQrActivity log under this class's name.
 */
public class TestScanActivity extends BaseActivity implements QRCodeView.Delegate {

    private static final String TAG = TestScanActivity.class.getSimpleName();

    private QRCodeView mQRCodeView;
    private TextView tvResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_scan);
        mQRCodeView = (ZBarView) findViewById(R.id.zbarview);
        mQRCodeView.setDelegate(this);
        tvResult = (TextView) findViewById(R.id.tv_result);
        setMyTitle("扫码测试");
        findViewById(R.id.tv_rescan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvResult.setText("");
                mQRCodeView.startSpot();
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        Log.d(TAG, "" + result);
        // Reading stops here; "继续扫码" starts it again for the next code.
        tvResult.setText(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
        tvResult.setText("打开相机出错");
    }
}
