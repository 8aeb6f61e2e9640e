/*
 * Collects free-text feedback and posts it to the server when the submit view is tapped.
 * onCreateView inflates the layout, runs initData according to the base class's lazy-load flags
 * and binds the views, and onDestroyView releases that binding. The click handler hands off to
 * feedbackRequest, which keeps the shared prompt dialog open around a single POST and closes the
 * host activity once the server accepts it.
 */
package com.xm.sunxingzheapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestFeedback;
import com.xm.sunxingzheapp.tools.Tools;

public class AppFeedbackFragment extends BaseFragment {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View contentView = inflater.inflate(R.layout.activity_appfeedback,null);
        // With lazy loading on, initData runs here only if the fragment is already visible; with
        // it off, initData runs on every view creation.
        if (isSuppertLazyLoad){
            if (isVisible)initData();
        }else
            initData();
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in onCreateView, so this relies on the view having been
        // created first.
        unbinder.unbind();
    }


    @OnClick(R.id.tv_pay)
    public void onViewClicked() {
        feedbackRequest();
    }

    /**
     * 反馈意见
     * */
    private void feedbackRequest(){
        RequestFeedback requestBean=new RequestFeedback();
        // The content is sent exactly as typed, an empty string included, since nothing checks it
        // before the request.
        requestBean.app_type=1;
        requestBean.content=etContent.getText().toString();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                Tools.showMessage("谢谢您反馈的意见,我们将会及时跟进并改进。");
                getActivity().finish();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // On failure only the dialog closes and the screen stays open, so the typed text
                // remains for another tap.
                promptDialog.dismiss();
            }
        });
    }
}
