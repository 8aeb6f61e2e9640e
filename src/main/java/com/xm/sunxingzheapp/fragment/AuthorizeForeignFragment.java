/*
 * Supplies the passport variant of the authorization upload screen built on BaseAuthorizeFragment.
 * The getters return passport placeholder icons, and submitData copies OCR fields, the licence
 * expiry and base64 photos into the shared requestBean with checkType 3 and posts it once. A
 * success closes the start activity, notifies the left menu fragment and starts the attachment
 * upload, after which upAttachmentsStatus closes the screen.
 */
package com.xm.sunxingzheapp.fragment;

import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.AuthorizeStartActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.response.bean.ResponseStartApp;
import com.xm.sunxingzheapp.tools.ImageTool;
import com.xm.sunxingzheapp.tools.Tools;

public class AuthorizeForeignFragment extends BaseAuthorizeFragment {

    @Override
    public boolean isAuthorizeByLocat() {
        // Returns false, unlike the two ID-card variants.
        return false;
    }

    @Override
    public int getIMG1() {
        return R.mipmap.realname_img_passport;
    }

    @Override
    public int getIMG2() {
        return R.mipmap.realname_img_passport_hand;
    }

    @Override
    public int getPassIMG1() {
        return R.mipmap.realname_img_card_pass;
    }

    @Override
    public int getPassIMG2() {
        ResponseStartApp responseStartApp = MyAppcation.getMyAppcation().getmResponseStartApp();
        // Picks the face or handheld pass icon from the app-start flag, the same rule the ID-card
        // variants use.
        return responseStartApp.face_recognition_is_open == 1 ? R.mipmap.realname_img_face_pass : R.mipmap.realname_img_card_hand_pass;
    }


    @Override
    public void submitData() {
        // No ID-number check is done here; null OCR data just leaves requestBean's identity fields
        // as they are.
        if (mIdCardBean != null) {
            requestBean.identity = mIdCardBean.id_card_number;
            requestBean.identity_name = mIdCardBean.name;
            requestBean.identity_address = mIdCardBean.address;
        }
        promptDialog.show();
        requestBean.driving_license_expire = getDrivingLicenseExpire();
        requestBean.checkType = 3;
        if (bitmaps.get(1) != null)//护照正面
            requestBean.identity_front_img = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64(bitmaps.get(1));
        // Slot 2, the handheld passport photo, is always used; the face flag plays no part in this
        // upload.
        if (bitmaps.get(2) != null)//手持照片
            requestBean.people_and_identity_img = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64(bitmaps.get(2));
        GetDataInterFaceCopy<String> mListener = new GetDataInterFaceCopy<String>() {
            @Override
            public void onResponseCode(int code, String msg) {
                // For -8888 the dialog stays open and shows msg; every other code dismisses it,
                // and no code opens a failure screen here.
                if (code == -8888) {
                    promptDialog.setLoadingText(msg);
                } else {
                    promptDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response) {
                Tools.showMessage("上传成功");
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
        // Sent directly, with no identity check beforehand.
        MyAppcation.getMyAppcation().getPostData(this, requestBean, mListener, mErrorListener);
    }

    @Override
    public void setViewText() {
        tvIdentityFrontImgTip.setText("护照正面");
        tvPeopleAndIdentityImgTip.setText("手持护照");
        isAuthorize = false;
    }

    @Override
    public boolean isShowCheckedImgInfo() {
        // Matches identity_type 3, the checkType this variant sends.
        return statusBean != null && statusBean.identity_type == 3;
    }

    @Override
    public void upAttachmentsStatus(boolean isSuccess) {
        // Closes regardless of isSuccess.
        promptDialog.dismiss();
        getActivity().finish();
    }
}
