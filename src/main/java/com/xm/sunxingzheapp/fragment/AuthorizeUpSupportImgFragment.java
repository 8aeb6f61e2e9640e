/*
 * Hides the top layout, shows the bottom one and checks that at least one photo was picked before
 * upload. Submitting shows a progress dialog and starts the inherited attachment upload. The
 * upload result callback closes the dialog and, on success, finishes the completion screen and the
 * host activity. The second sample image depends on the face-recognition flag in the start-up
 * response.
 */
package com.xm.sunxingzheapp.fragment;

import android.view.View;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.AuthorizeCompleteActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.response.bean.ResponseStartApp;
import com.xm.sunxingzheapp.tools.Tools;

/**
 * 上传其他证件照片
 */
public class AuthorizeUpSupportImgFragment extends BaseAuthorizeFragment {

    @Override
    protected void completeInit() {
        // The base setup runs first, so the visibility changes below are applied after it rather
        // than overwritten by it.
        super.completeInit();
        llTop.setVisibility(View.GONE);
        llBottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void submitData() {
        promptDialog.show();
        upAttachmentsImg();
    }

    @Override
    public void setViewText() {
    }

    @Override
    protected boolean validateData() {
        // A null list and an empty list are both rejected with the same message, and no upload is
        // started.
        if (list == null || list.size() == 0) {
            Tools.showMessage("至少选择一张照片");
            return false;
        }
        return true;
    }

    @Override
    public boolean isAuthorizeByLocat() {
        return false;
    }

    @Override
    public int getIMG1() {
        return R.mipmap.realname_img_card_pass; //身份证照片
    }

    @Override
    public int getIMG2() {
        // The start-up response must already be loaded. A flag of exactly 1 picks the face image,
        // and any other value, such as 0 or 2, picks the hand-held card image.
        ResponseStartApp responseStartApp = MyAppcation.getMyAppcation().getmResponseStartApp();
        if (responseStartApp.face_recognition_is_open == 1) {
            return R.mipmap.realname_img_face_pass; //人脸验证照片
        } else {
            return R.mipmap.realname_img_card_hand_pass; //手持身份证照片
        }
    }

    @Override
    public int getPassIMG1() {
        return R.mipmap.realname_img_card_pass; //身份证照片
    }

    @Override
    public int getPassIMG2() {
        // Uses the same flag test as getIMG2, so the pass image always matches the sample image.
        ResponseStartApp responseStartApp = MyAppcation.getMyAppcation().getmResponseStartApp();
        if (responseStartApp.face_recognition_is_open == 1) {
            return R.mipmap.realname_img_face_pass; //人脸验证照片
        } else {
            return R.mipmap.realname_img_card_hand_pass; //手持身份证照片
        }
    }

    @Override
    public void upAttachmentsStatus(boolean isSuccess) {
        // The dialog is closed on both outcomes. On failure nothing else happens, and the user
        // stays on this screen to retry.
        promptDialog.dismiss();
        if (isSuccess) {
            // AuthorizeCompleteActivity is finished before this fragment's own activity.
            MyAppcation.getMyAppcation().finish(AuthorizeCompleteActivity.class);
            Tools.showMessage("上传成功！");
            getActivity().finish();
        }
    }

    @Override
    public boolean isShowCheckedImgInfo() {
        return false;
    }
}
