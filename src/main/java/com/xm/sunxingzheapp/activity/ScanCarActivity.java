/*
 * Scans a QR code with the camera and returns the decoded text to the caller. The "flag" extra
 * chooses the hint text and is echoed back with the result, so the caller can tell which scan it
 * asked for. onStart starts the camera, the scan frame and recognition. onStop stops the camera
 * and resets the flashlight toggle. onScanQRCodeSuccess vibrates, sets RESULT_OK and finishes,
 * while isOpen carries the flashlight state between the toggle button and onStop.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseActivity;

/**
 * 名称：ScanCarActivity
 * 描述：扫码
 */
public class ScanCarActivity extends BaseActivity implements QRCodeView.Delegate {

    private static final String TAG = TestScanActivity.class.getSimpleName();

    private QRCodeView mQRCodeView;
    private LinearLayout root;

    private boolean isOpen;
    private LinearLayout open;
    private TextView openText;
    private TextView text;
    private int flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, the use-the-car hint. A value of 2 gives the plate-number hint,
        // and any other value gives the pile-or-screen hint.
        flag = getIntent().getIntExtra("flag", 0);
        setContentView(R.layout.activity_scancar);
        mQRCodeView = (ZBarView) findViewById(R.id.zbarview);
        mQRCodeView.setDelegate(this);
        isOpen = false;
        root = (LinearLayout) findViewById(R.id.root);
        openText= (TextView) findViewById(R.id.openText);
        open = (LinearLayout) findViewById(R.id.open);
        text = (TextView) findViewById(R.id.text);
        //修改标题
        setMyTitle("扫码");
        if (flag == 0 || flag == 2) {
            if (flag == 0) {
                text.setText("车辆正驾驶的挡风板上印有二维码，\n 手机扫码即可用车");
            } else {
                text.setText("车辆正驾驶的挡风板上印有二维码，\n 手机扫码即可获取车牌号");
            }
        } else {
            text.setText("请扫桩或屏上的二维码即可");
        }
        // Only the open view gets this listener, so the switch has one live case. Each tap flips
        // isOpen first, then turns the flashlight on or off to match and relabels the button.
        View.OnClickListener listen = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.open:
                        isOpen = !isOpen;
                        if (isOpen) {
                            mQRCodeView.openFlashlight(); // 打开闪光灯
                            openText.setText("关闭手电筒" );
                        } else {
                            mQRCodeView.closeFlashlight(); // 关闭闪光灯
                            openText.setText("打开手电筒");
                        }
                        break;
                }
            }
        };
        open.setOnClickListener(listen);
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
        // Runs on every start, so coming back from the background restarts the preview and
        // recognition that onStop shut down.
        mQRCodeView.startCamera();  // 打开后置摄像头开始预览，但是并未开始识别

        mQRCodeView.showScanRect();// 显示扫描框

        mQRCodeView.startSpot();// 开始识别
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        // Puts the toggle back to off with a matching label, so the first tap after returning
        // opens the flashlight.
        isOpen = false;
        openText.setText("打开手电筒");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // 200 ms of vibration as feedback for a successful read; Android requires the VIBRATE
        // permission for this call.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Reuses the launching Intent, so its original extras go back to the caller too, with
        // "result" and "flag" added on top.
        Intent resultIntent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("result", result);//返回的二维码结果
        bundle.putInt("flag", flag);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }
}
