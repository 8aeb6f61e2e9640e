/*
 * Supplies the travel-permit variant of the authorization upload screen built on
 * BaseAuthorizeFragment. Its getters return permit icons for both slots, and submitData fills the
 * shared requestBean with OCR fields, the expiry, checkType 2 and base64 photos before a single
 * POST. A success notifies the left menu fragment and starts the attachment upload, and
 * upAttachmentsStatus then closes the screen.
 */
package com.xm.sunxingzheapp.fragment;

import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.AuthorizeStartActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.tools.ImageTool;
import com.xm.sunxingzheapp.tools.Tools;

public class AuthorizeHMTFragment extends BaseAuthorizeFragment {
    @Override
    public boolean isAuthorizeByLocat() {
        // Returns false, as the passport variant does.
        return false;
    }

    @Override
    public int getIMG1() {
        return R.mipmap.realname_img_permit;
    }

    @Override
    public int getIMG2() {
        return R.mipmap.realname_img_permit_hand;
    }

    @Override
    public int getPassIMG1() {
        // Both pass icons are permit images; unlike the ID-card variants, nothing here reads the
        // face flag.
        return R.mipmap.realname_img_permit_pass;
    }

    @Override
    public int getPassIMG2() {
        return R.mipmap.realname_img_permit_hand_pass;
    }

    @Override
    public void submitData() {
        // No ID-number validation; with null OCR data requestBean keeps its earlier identity
        // fields.
        if (mIdCardBean != null) {
            requestBean.identity = mIdCardBean.id_card_number;
            requestBean.identity_name = mIdCardBean.name;
            requestBean.identity_address = mIdCardBean.address;
        }
        promptDialog.show();
        requestBean.driving_license_expire = getDrivingLicenseExpire();
        // checkType 2 identifies this variant, matched by isShowCheckedImgInfo.
        requestBean.checkType = 2;
        if (bitmaps.get(1) != null)//通行证正面
            requestBean.identity_front_img = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64(bitmaps.get(1));
        // The handheld permit photo from slot 2 is always the second image.
        if (bitmaps.get(2) != null)//手持照片
            requestBean.people_and_identity_img = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64(bitmaps.get(2));
        GetDataInterFaceCopy<String> mListener = new GetDataInterFaceCopy<String>() {
            @Override
            public void onResponseCode(int code, String msg) {
                // For -8888 the dialog stays open with msg as its text; other codes dismiss it.
                if (code == -8888) {
                    promptDialog.setLoadingText(msg);
                } else {
                    promptDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response) {
                Tools.showMessage("资料上传成功");
                MyAppcation.getMyAppcation().finish(AuthorizeStartActivity.class);
                MyAppcation.getMyAppcation().notifyDataSetChanged(MainLeftFragment.class, 2);
                upAttachmentsImg();
            }
        };
        //返回查询失败
        DisssmissInterFace mErrorListener = new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        };
        MyAppcation.getMyAppcation().getPostData(this, requestBean, mListener, mErrorListener);
    }

    @Override
    public void setViewText() {
        tvIdentityFrontImgTip.setText("通行证证正面");
        tvPeopleAndIdentityImgTip.setText("手持通行证");
        isAuthorize = false;
    }

    @Override
    public boolean isShowCheckedImgInfo() {
        // Checked-image info appears only for identity_type 2.
        return statusBean != null && statusBean.identity_type == 2;
    }

    @Override
    public void upAttachmentsStatus(boolean isSuccess) {
        // Closes regardless of isSuccess.
        promptDialog.dismiss();
        getActivity().finish();
    }

}
