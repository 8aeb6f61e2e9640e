/*
 * Shows a QR code for the signed-in user. initData joins the app's QR domain, a fixed marker, the
 * user's phone and user id into one string, and drawLogoQRCode encodes it into a 200 by 200
 * black-and-white bitmap set on the bound image view.
 */
package com.xm.sunxingzheapp.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class QrFragment extends BaseFragment {

    private Bitmap saveBitmap;

    @BindView(R.id.iv_qr_logo)
    ImageView ivQrLogo;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_qr, null);
        unbinder = ButterKnife.bind(this, view);
        // With lazy loading on, the code is drawn here only if the fragment is already visible.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        return view;
    }

    @Override
    public void initData() {
        // Fields are joined as domain?xiaomingcx#phone#userId, with # between the phone and the
        // id.
        String address = MyAppcation.getMyAppcation().getmResponseStartApp().qr_domain+"?xiaomingcx#"+MyAppcation.getMyAppcation().getUserBean().user_phone+"#"
                +MyAppcation.getMyAppcation().getUserBean().user_id;
        drawLogoQRCode(address);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Static, so one map of encoder options is shared by every instance: highest error correction,
     * UTF-8 text and no quiet-zone margin.
     */
    private static Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>() {
		private static final long serialVersionUID = 1L;

		{
            // 容错级别，一般选择H最高L最低（选择L扫描速度比较快）

            put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 设置编码方式
            put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置边界
            put(EncodeHintType.MARGIN, 0);
        }
    };

    private void drawLogoQRCode(String qrUrl) {
        try {
            // 生成二维码图片
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            // The writer returns a 200 by 200 matrix, the same size as the bitmap, so each matrix
            // cell maps to exactly one pixel.
            BitMatrix bm = multiFormatWriter.encode(qrUrl,
                    BarcodeFormat.QR_CODE, 200, 200, hints);
            // 参数分别为编码对象，编码类型，生成图片宽，生成图片高

            Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_4444);

            // Set cells become opaque black and clear cells opaque white, filled pixel by pixel.
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 200; y++) {
                    image.setPixel(x, y, bm.get(x, y) ? 0xff000000 : 0xffffffff);
                }
            }
            ivQrLogo.setImageBitmap(image);
        } catch (Exception e) {
            // If encoding fails the error is only printed, and the image view keeps whatever it
            // showed before.
            e.printStackTrace();
        }
    }

}
