/*
 * Binds system messages with an optional city prefix, HTML-rendered content, a time and a per-user
 * seen state kept through MyAppcation's queryData and insertData. A tap records the message,
 * updates the title's status at once, then forwards the message to the inherited in receiver if
 * one is set.
 */
package com.xm.sunxingzheapp.adapter;

import android.view.View;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.customview.CustomTextView;
import com.xm.sunxingzheapp.response.bean.ResponseSystemMessageListBean;
import com.xm.sunxingzheapp.tools.StringTools;

import java.util.ArrayList;

public class SystemMessageAdapter extends BaseAdapter<ResponseSystemMessageListBean> {
    public SystemMessageAdapter(ArrayList<ResponseSystemMessageListBean> list, int layoutId) {
        super(list, layoutId);
    }

    @Override
    public void setValues(ViewHolder holder, final ResponseSystemMessageListBean t, int position) {
        // With a null or empty city_name the title is just system_message_title; otherwise the
        // city is prefixed in brackets.
        String title = "";
        if (t.city_name != null && !"".equals(t.city_name)) {
            title = "【" + t.city_name + "】";
        }
        title += t.system_message_title;
        holder.setText(R.id.title, title)
                .setText(R.id.content, StringTools.HtmlText(t.system_message_content))
                .setText(R.id.time, t.modified_on);
        final CustomTextView text = (CustomTextView) holder.getView(R.id.title);
        // The lookup key joins system_message_id with getUid(), so the state is kept per user. The
        // title's InnerStatus is GONE when the key is found and VISIBLE otherwise.
        if (MyAppcation.getMyAppcation().queryData("system_message", "system_message_id", t.system_message_id + MyAppcation.getMyAppcation().getUid())) {
            text.setVisibility(CustomTextView.InnerStatus.GONE);
        } else {
            text.setVisibility(CustomTextView.InnerStatus.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Stores the same key that is queried above, then hides the status on this view
                // directly instead of refreshing the list.
                MyAppcation.getMyAppcation().insertData("system_message", "system_message_id", t.system_message_id + MyAppcation.getMyAppcation().getUid());
                text.setVisibility(CustomTextView.InnerStatus.GONE);
                if (in != null) {
                    in.doSomeThing(t);
                }
            }
        });
    }
}
