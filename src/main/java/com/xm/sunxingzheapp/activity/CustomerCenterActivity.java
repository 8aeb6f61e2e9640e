/*
 * Acts as the help centre hub. As soon as the view is set up it requests the common-question list.
 * From the response it keeps the entries flagged for the app, caps them at six, and shows their
 * titles as tags in a flow layout. Tapping a tag opens that question's detail page in the web
 * activity, with the question id in the query string. The beans array is shared by the adapter and
 * the tag click listener, so a tag's position maps directly to an array index. The other entries
 * open online chat (login required), a phone dialog, the car guide, the full question list, or one
 * of two feedback screens.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.Constants;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.dialog.PhoneDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetQuestionList;
import com.xm.sunxingzheapp.request.bean.RequestQuestion;
import com.xm.sunxingzheapp.request.bean.RequestQuestionInfo;
import com.xm.sunxingzheapp.response.bean.CommonProblemBean;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class CustomerCenterActivity extends BaseActivity {


    @BindView(R.id.iv_car_user_guide)
    ImageView ivCarUserGuide;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.tv_online_service)
    TextView tvOnlineService;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.iv_problem_more)
    ImageView ivProblemMore;
    @BindView(R.id.iv_feedback_problem)
    ImageView ivFeedbackProblem;
    @BindView(R.id.iv_malfunction)
    ImageView ivMalfunction;
    @BindView(R.id.tv_common_problem)
    TextView tvCommonProblem;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    /**
     * Collects, in response order, every returned question whose is_show_app flag is "1".
     */
    private ArrayList<CommonProblemBean.ListBean> arrayList;
    /**
     * Holds at most the first six entries of arrayList; it stays null until a non-empty response
     * arrives.
     */
    private CommonProblemBean.ListBean beans[];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customre_center);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setMyTitle("");
        // The request runs asynchronously, so the tags appear only after the response is handled.
        getCommonQuestion();
        arrayList = new ArrayList<>();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        tvOnlineService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null user bean is treated as not logged in, and the login screen opens instead
                // of the chat.
                ResponseUserBean bean = MyAppcation.getMyAppcation().getUserBean();
                if (bean == null) {
                    intent = new Intent(MyAppcation.getMyAppcation(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Information info = new Information();
                    info.setAppkey("YOUR_SOBOT_APP_KEY");
                    info.setUname(bean.user_name);
                    // The user's phone number serves as the chat user id, the contact number, and
                    // the channel key used on the next lines.
                    info.setUid(bean.user_phone);
                    info.setTel(bean.user_phone);
                    SobotApi.initSobotChannel(CustomerCenterActivity.this, bean.user_phone);
                    info.setColor("#fa6934");
                    SobotApi.startSobotChat(CustomerCenterActivity.this, info);
                }
            }
        });
        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneDialog phoneDialog = new PhoneDialog(CustomerCenterActivity.this);
                phoneDialog.show();
            }
        });

        ivCarUserGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                // The guide's relative path is resolved to a full address through getServerUrl
                // before it is handed to the web activity.
                intent.putExtra("url", MyAppcation.getServerUrl(Constants.CAR_GUIDE_URL));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "用车指南");
                startActivity(intent);
            }
        });
        ivProblemMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestQuestion mRequestQuestion = new RequestQuestion();
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                // The URL is the server address of the request bean's path, followed by "?" and
                // the query string that BeanTools.getStr1 builds from the bean.
                intent.putExtra("url", MyAppcation.getServerUrl(mRequestQuestion.getUrl()) + "?" + BeanTools.getStr1(mRequestQuestion));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "更多问题");
                startActivity(intent);
            }
        });
        ivFeedbackProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(CustomerCenterActivity.this, ProblemFeedbackActivity.class);
                startActivity(intent);
            }
        });
        ivMalfunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(CustomerCenterActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                RequestQuestionInfo mRequestQuestion = new RequestQuestionInfo();
                // The position indexes into beans, the same array given to the adapter, so tag i
                // always opens beans[i].
                mRequestQuestion.question_id = beans[position].getQuestion_id();
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", MyAppcation.getServerUrl(mRequestQuestion.getUrl()) + "?" + BeanTools.getStr1(mRequestQuestion));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "问题详情");
                startActivity(intent);
                // Returning true reports the click as handled.
                return true;
            }
        });
    }

    private void getCommonQuestion() {
        RequestGetQuestionList requestBean = new RequestGetQuestionList();
        requestBean.type = 0;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                CommonProblemBean commonProblemBean = JSONObject.parseObject(response, CommonProblemBean.class);
                // A missing or empty list returns early, leaving beans null and no adapter set.
                if (commonProblemBean.getList() == null || commonProblemBean.getList().size() <= 0)
                    return;
                for (int i = 0; i < commonProblemBean.getList().size(); i++)
                    if ("1".equals(commonProblemBean.getList().get(i).getIs_show_app()))
                        arrayList.add(commonProblemBean.getList().get(i));
                // The list is capped at six entries: nine visible questions yield the first six,
                // while four yield all four.
                if (arrayList.size() > 6) {
                    beans = new CommonProblemBean.ListBean[6];
                    for (int i = 0; i < 6; i++)
                        beans[i] = arrayList.get(i);
                } else {
                    beans = new CommonProblemBean.ListBean[arrayList.size()];
                    for (int i = 0; i < arrayList.size(); i++)
                        beans[i] = arrayList.get(i);
                }
                // The adapter is built only after beans has been filled.
                initFlowLayout();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    private void initFlowLayout() {
        idFlowlayout.setAdapter(new TagAdapter<CommonProblemBean.ListBean>(beans) {
            @Override
            public View getView(FlowLayout parent, int position, CommonProblemBean.ListBean listBean) {
                LayoutInflater mInflater = LayoutInflater.from(CustomerCenterActivity.this);
                // The tag view is inflated with the flow layout as its parent but not attached to
                // it, so it takes layout params from the parent and is returned on its own.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_textview, idFlowlayout, false);
                tv.setText(listBean.getQuestion_title());
                return tv;
            }
        });

    }
}
