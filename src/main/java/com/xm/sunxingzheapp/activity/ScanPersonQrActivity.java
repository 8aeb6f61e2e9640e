/*
 * Runs the same scan-and-return flow as ScanCarActivity, but with its own layout and touch-style
 * flashlight labels. The "flag" extra picks one of three hint texts and is sent back with the
 * decoded string. The camera runs only between onStart and onStop, and onStop also resets the
 * flashlight toggle and its label. A successful read vibrates, puts the result and flag on the
 * launching Intent, returns RESULT_OK and closes the screen.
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
 * 名称：ScanPersonQrActivity
 * 描述：扫码
 */
public class ScanPersonQrActivity extends BaseActivity implements QRCodeView.Delegate {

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
        // Defaults to 0 when absent. Flag 0 shows the use-the-car hint, 2 shows the plate-number
        // hint, and any other value shows the pile-or-screen hint.
        flag = getIntent().getIntExtra("flag", 0);
        setContentView(R.layout.activity_scan_qr_person);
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
        // Only open is registered with this listener. Flipping isOpen before acting keeps the
        // flag, the light and the label in step across taps.
        View.OnClickListener listen = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.open:
                        //开启闪光灯
                        isOpen = !isOpen;
                        if (isOpen) {
                            mQRCodeView.openFlashlight(); // 打开闪光灯
                            openText.setText("轻触关闭" );
                        } else {
                            mQRCodeView.closeFlashlight(); // 关闭闪光灯
                            openText.setText("轻触点亮");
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
        // Called on each start, so preview, scan frame and recognition resume after the screen
        // comes back to the foreground.
        mQRCodeView.startCamera();  // 打开后置摄像头开始预览，但是并未开始识别

        mQRCodeView.showScanRect();// 显示扫描框

        mQRCodeView.startSpot();// 开始识别
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        // Clears the toggle so that after returning, the label reads as off and the next tap turns
        // the light on.
        isOpen = false;
        openText.setText("轻触点亮");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view's resources before the activity itself is torn down.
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
        // The launching Intent is sent back, so the caller gets its own extras along with "result"
        // and "flag".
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
