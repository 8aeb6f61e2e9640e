/*
 * Supplies the ID-card variant of the authorization upload screen, whose views, photo slots and
 * upload helpers come from BaseAuthorizeFragment. The image getters pick placeholder and pass
 * icons, switching the second slot between face capture and handheld card by the app-start flag
 * face_recognition_is_open. submitData fills the shared requestBean with OCR fields, the licence
 * expiry and base64 photos, then posts it, checking the ID number first when the user status is
 * -1. A success closes the start activity, notifies the left menu fragment and starts the
 * attachment upload, after which upAttachmentsStatus closes this screen.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.view.View;

import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.AuthorizeFastFailActivity;
import com.xm.sunxingzheapp.activity.AuthorizeStartActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.request.bean.RequestCheckIdentity;
import com.xm.sunxingzheapp.response.bean.ResponseStartApp;
import com.xm.sunxingzheapp.tools.ImageTool;
import com.xm.sunxingzheapp.tools.Tools;

public class AuthorizeFastFragment extends BaseAuthorizeFragment {
    /**
     * 获取切换证照拍摄IMG
     */
    @Override
    public int getIMG1() {
        return R.mipmap.realname_img_card;
    }

    @Override
    public int getIMG2() {
        ResponseStartApp responseStartApp = MyAppcation.getMyAppcation().getmResponseStartApp();
        // Reads face_recognition_is_open from the app-start response held by the application; 1
        // selects the face-capture placeholder and any other value the handheld-card one, matching
        // the slot submitData fills.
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

    /**
     * 上传认证信息
     */
    @Override
    public void submitData() {
        // Blocks submission only when OCR produced a result whose ID number is null or empty; when
        // mIdCardBean itself is null the request goes out with whatever identity fields
        // requestBean already holds.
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
            // checkType 0 marks this variant; the sibling fragments send 1, 2 and 3, and
            // isShowCheckedImgInfo compares identity_type with the same value.
            requestBean.checkType = 0;
            // Each photo is sent as the prefix suffix:jpg;base64; followed by the bitmap's base64
            // text; an empty slot leaves that field untouched.
            if (bitmaps.get(1) != null)//身份证正面
                requestBean.identity_front_img = "suffix:jpg;base64;" + ImageTool.bitmap2StrByBase64(bitmaps.get(1));
            // Only one of slot 0 (face) and slot 2 (handheld card) is attached, chosen by the same
            // flag the image getters use.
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
                    // 5001 leaves the flow: it opens the failure screen, closes the start
                    // activity, notifies the left menu fragment with 2 and finishes this activity.
                    if(code == 5001) {//不属于允许的切换证照
                        promptDialog.dismiss();
                        Intent intent = new Intent(MyAppcation.getMyAppcation(), AuthorizeFastFailActivity.class);
                        startActivity(intent);
                        MyAppcation.getMyAppcation().finish(AuthorizeStartActivity.class);
                        MyAppcation.getMyAppcation().notifyDataSetChanged(MainLeftFragment.class, 2);
                        getActivity().finish();
                    } else if(code == 5002){//显示服务端返回的错误提示
                        // 5002 keeps the screen and shows the server's msg in the error tip view.
                        promptDialog.dismiss();
                        tvTipError.setText(msg);
                        tvTipError.setVisibility(View.VISIBLE);
                    } else if (code == -8888) {
                        // For -8888 the dialog stays open and shows msg as its loading text; every
                        // other code just dismisses it.
                        promptDialog.setLoadingText(msg);
                    } else {
                        promptDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(String response) {
                    // Clears the image strings from the shared requestBean after success;
                    // face_recognition_img is not among them.
                    requestBean.driving_licence_front_img = null;
                    requestBean.driving_licence_counterpart_img = null;
                    requestBean.identity_front_img = null;
                    requestBean.people_and_identity_img = null;
                    Tools.showMessage("上传成功");
                    MyAppcation.getMyAppcation().finish(AuthorizeStartActivity.class);
                    MyAppcation.getMyAppcation().notifyDataSetChanged(MainLeftFragment.class, 2);
                    // Attachment upload follows; upAttachmentsStatus below dismisses the dialog
                    // and finishes the activity.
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
            // When user_information_status is -1 and OCR data exists, the ID number is checked
            // first and the main upload is sent only from that check's success callback; a failure
            // of either request dismisses the dialog through mErrorListener.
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
        // Sets isAuthorize to true, as AuthorizeFragment does; the passport and permit variants
        // set it to false.
        isAuthorize = true;
        tvIdentityFrontImgTip.setText("身份证正面");
        tvTipBottom.setText("1.照片清晰，无遮光，无反光。\n2.辅助证件可选传1~4张");
    }

    @Override
    public boolean isAuthorizeByLocat() {
        return true;
    }

    @Override
    public boolean isAuthorizeByrchiveNo() {
        return true;
    }

    @Override
    public boolean isShowCheckedImgInfo() {
        // Checked-image info is shown only when the stored identity_type equals this variant's
        // checkType of 0.
        return statusBean != null && statusBean.identity_type == 0;
    }

    @Override
    public void upAttachmentsStatus(boolean isSuccess) {
        // isSuccess is ignored: the dialog closes and the activity finishes either way.
        promptDialog.dismiss();
        getActivity().finish();
    }
}
