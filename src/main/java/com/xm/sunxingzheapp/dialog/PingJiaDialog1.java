/*
 * Shows a full-width bottom sheet for a tagged comment, with a title, a flow of selectable
 * CateInfo tags, a text box, a complete button and a close icon. Tag selections become a
 * comma-terminated string of category ids in markString. Tag changes and text edits both run the
 * same check, which enables the complete button only when tags or trimmed text are present.
 * Complete hands the trimmed text and markString to the Onclick callback and dismisses; the close
 * icon dismisses without a callback.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.bean.CateInfo;
import com.xm.sunxingzheapp.tools.Log;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PingJiaDialog1 extends Dialog {
    private Context context;
    private Onclick l;
    private TextView tvComplete;
    private ImageView ivClose;
    private String title;
    private TextView tvTitle;
    private EditText editContent;
    private TagFlowLayout idFlowlayout;
    /**
     * Tag source; positions reported by the flow layout index into this list, so they stay valid
     * only while its order is unchanged.
     */
    private List<CateInfo> list;
    /**
     * Null until the first selection change. After that it holds a string such as "3,7," for
     * selected ids 3 and 7, or an empty string when nothing is selected.
     */
    private String markString;

    public void setL(Onclick l) {
        this.l = l;
    }

    public PingJiaDialog1(Context context, String title, List<CateInfo> list, Onclick l) {
        super(context, R.style.Dialog);
        this.context = context;
        this.l = l;
        this.list = list;
        this.title = title;
    }

    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pingjia1, null);
        tvComplete = (TextView) view.findViewById(R.id.tv_complete);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        idFlowlayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
        editContent = (EditText) view.findViewById(R.id.edit_content);
        tvComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The text is trimmed before it is passed on, while markString is passed as is and
                // is still null if no tag was ever toggled.
                String content = editContent.getText().toString().trim();
                l.completeOnclick(content, markString);
                context = null;
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The sheet spans the full display width and sits at the bottom of the window.
        lp.width = d.widthPixels; // 宽度设置为屏幕宽度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        // Fills the tags from list before the selection listener is attached.
        initFlowLayout();
        tvTitle.setText(title);
        idFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Rebuilt from scratch on every change, so it reflects only the current selection,
                // in the set's iteration order; e.g. positions {0, 2} with ids "a" and "c" give
                // "a,c,".
                markString = "";
                Iterator<Integer> it = selectPosSet.iterator();
                StringBuilder stringBuilder = new StringBuilder();
                while (it.hasNext()) {

                    int index = it.next();
                    String str = list.get(index).getCateId();
                    stringBuilder.append(str);
                    stringBuilder.append(",");
                }
                markString = stringBuilder.toString();


                // The button is disabled, with the getphonecode background, only when no tag is
                // selected and the trimmed text is empty; either one alone enables it with
                // onclickbackground1.
                if (TextUtils.isEmpty(markString)
                        && TextUtils.isEmpty(editContent.getText().toString().trim())) {
                    tvComplete.setBackgroundResource(R.drawable.getphonecode);
                    tvComplete.setEnabled(false);
                } else {
                    tvComplete.setBackgroundResource(R.drawable.onclickbackground1);
                    tvComplete.setEnabled(true);
                }
                Log.d("markString", markString);
            }
        });
        editContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Applies the same rule as the tag listener on every keystroke, so whitespace-only
                // text keeps the button disabled when no tag is chosen.
                if (TextUtils.isEmpty(markString)
                        && TextUtils.isEmpty(editContent.getText().toString().trim())) {
                    tvComplete.setBackgroundResource(R.drawable.getphonecode);
                    tvComplete.setEnabled(false);
                } else {
                    tvComplete.setBackgroundResource(R.drawable.onclickbackground1);
                    tvComplete.setEnabled(true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Single callback for the complete button, receiving the trimmed text and the comma-terminated
     * id string.
     */
    public interface Onclick {
        void completeOnclick(String content, String markString);//完成按钮
    }

    /**
     * Each tag is a TextView inflated from item_flow_pingjia against the flow layout without
     * attaching it, and labelled with the category name.
     */
    private void initFlowLayout() {
        idFlowlayout.setAdapter(new TagAdapter<CateInfo>(list) {

            @Override
            public View getView(FlowLayout parent, int position, CateInfo bean) {
                LayoutInflater mInflater = LayoutInflater.from(context);
                TextView tv = (TextView) mInflater.inflate(
                        R.layout.item_flow_pingjia, idFlowlayout, false);
                tv.setText(bean.getCateName());
                return tv;
            }
        });
    }
}
