/*
 * Supplies the standard ID-card variant of the authorization upload screen built on
 * BaseAuthorizeFragment. The image getters switch the second slot between face capture and
 * handheld card by the app-start flag face_recognition_is_open. submitData validates the OCR
 * number, fills the shared requestBean with checkType 1 and base64 photos, and posts it, running
 * an identity check first when the user status is -1. A success notifies the left menu fragment
 * and starts the attachment upload, and upAttachmentsStatus then closes the screen.
 */
package com.xm.sunxingzheapp.fragment;

import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.AuthorizeStartActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.request.bean.RequestCheckIdentity;
import com.xm.sunxingzheapp.response.bean.ResponseStartApp;
import com.xm.sunxingzheapp.tools.ImageTool;
import com.xm.sunxingzheapp.tools.Tools;

public class AuthorizeFragment extends BaseAuthorizeFragment {

    @Override
    public boolean isAuthorizeByLocat() {
        return true;
    }

    @Override
    public int getIMG1() {
        return R.mipmap.realname_img_card;
    }

    @Override
    public int getIMG2() {
        ResponseStartApp responseStartApp = MyAppcation.getMyAppcation().getmResponseStartApp();
        // Flag value 1 selects the face-capture placeholder and anything else the handheld card,
        // matching the slot submitData sends.
        return responseStartApp.face_recognition_is_open == 1 ? R.mipmap.realname_img_face : R.mipmap.realname_img_card_hand;
    }

    @Override
    public int getPassIMG1() {
        return R.mipmap.realname_img_card_pass;
    }

    @Override
    public int getPassIMG2() {
        ResponseStartApp responseStartApp = MyAppcation.getMyAppcation().getmResponseStartApp();
        return responseStartApp.face_recognition_is_open == 1 ? R.mipmap.realname_img_face_pass : R.mipmap.realname_img_card_hand_pass;
    }

    @Override
    public void submitData() {
        // Stops only when OCR returned data without an ID number, null or empty; a null
        // mIdCardBean skips both this check and the field copy below.
        if (mIdCardBean != null && (mIdCardBean.id_card_number == null || "".equals(mIdCardBean.id_card_number))) {
            Tools.showMessage("身份证号识别失败，请重新拍摄");
        } else {
            if (mIdCardBean != null) {
                requestBean.identity = mIdCardBean.id_card_number;
                requestBean.identity_name = mIdCardBean.name;
                requestBean.identity_address = mIdCardBean.address;
            }
            promptDialog.show();
            requestBean.driving_license_expire = getDrivingLicenseExpire();
            // checkType 1 identifies this variant; isShowCheckedImgInfo tests identity_type
            // against the same value.
            requestBean.checkType = 1;
            if (bitmaps.get(1) != null)//身份证正面
                requestBean.identity_front_img = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64(bitmaps.get(1));
            // Either slot 0 (face) or slot 2 (handheld card) is attached, never both, following
            // the same flag as getIMG2.
            if (startApp.face_recognition_is_open == 1) {
                if (bitmaps.get(0) != null)//人脸识别照片
                    requestBean.face_recognition_img = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64(bitmaps.get(0));
            } else {
                if (bitmaps.get(2) != null)//手持照片
                    requestBean.people_and_identity_img = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64(bitmaps.get(2));
            }
            GetDataInterFaceCopy<String> mListener = new GetDataInterFaceCopy<String>() {
                @Override
                public void onResponseCode(int code, String msg) {
                    // For -8888 the dialog stays and shows msg as loading text; other codes
                    // dismiss it, and no code leaves this screen.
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
            // With user status -1 and OCR data present, the upload is chained inside the identity
            // check's success callback, so it is never sent if the check fails; both failures
            // close the dialog via mErrorListener.
            if (statusBean.user_information_status == -1 && mIdCardBean != null) {
                RequestCheckIdentity mRequestCheckIdentity = new RequestCheckIdentity();
                mRequestCheckIdentity.identity = mIdCardBean.id_card_number;
                MyAppcation.getMyAppcation().getPostData(this, mRequestCheckIdentity, new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        MyAppcation.getMyAppcation().getPostData(this, requestBean, mListener, mErrorListener);
                    }
                }, mErrorListener);
            } else {
                MyAppcation.getMyAppcation().getPostData(this, requestBean, mListener, mErrorListener);
            }
        }
    }

    @Override
    public void setViewText() {
        if (startApp.face_recognition_is_open == 1)
            tvPeopleAndIdentityImgTip.setText("人脸识别");
        else tvPeopleAndIdentityImgTip.setText("手持身份证");
        tvIdentityFrontImgTip.setText("身份证正面");
        isAuthorize = true;
    }

    @Override
    public boolean isShowCheckedImgInfo() {
        // Checked-image info appears only for identity_type 1.
        return statusBean != null && statusBean.identity_type == 1;
    }

    @Override
    public void upAttachmentsStatus(boolean isSuccess) {
        // isSuccess is ignored; the dialog closes and the activity finishes in both cases.
        promptDialog.dismiss();
        getActivity().finish();
    }
}
