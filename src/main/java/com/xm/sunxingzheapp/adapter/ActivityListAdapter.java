/*
 * Binds activity list rows: a cover image loaded with Glide, a second marker image shown only for
 * source 2, and a click that records the activity id before notifying the listener.
 */
package com.xm.sunxingzheapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.myinterface.ListViewOnclickInterFace;
import com.xm.sunxingzheapp.response.bean.ResponseGetActivityList;

import java.util.ArrayList;

public class ActivityListAdapter extends BaseAdapter<ResponseGetActivityList> {
    /**
     * The adapter's own listener field, filled by this override of setIn and read by the row
     * click.
     */
    private ListViewOnclickInterFace in;
    @Override
    public void setIn(ListViewOnclickInterFace in) {
        this.in = in;
    }
    public ActivityListAdapter(ArrayList<ResponseGetActivityList> datas, int mLayoutId) {
        super(datas, mLayoutId);
    }

    @Override
    public void setValues(ViewHolder holder, final ResponseGetActivityList activity, int position) {
        ImageView img = (ImageView) holder.getView(R.id.img);
        // The default picture is shown while loading and on failure; centerCrop fills the view.
        Glide.with(MyAppcation.getMyAppcation()).load(activity.image)
                .placeholder(R.mipmap.msg_img_default).error(R.mipmap.msg_img_default)
                .centerCrop()
                .into(img);
        // second image only for activities from source 2
        switch (activity.from){
            // Sources other than 1 and 2 leave img2 as it was.
            case 1:
                holder.getView(R.id.img2).setVisibility(View.GONE);
                break;
            case 2:
                holder.getView(R.id.img2).setVisibility(View.VISIBLE);
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //mark the activity as read
                MyAppcation.getMyAppcation().insertData("activity_message","activity_id",activity.activity_id);
                // The id is written to the local store before the listener runs, whether or not a
                // listener is set.
                if (in != null){
                    in.doSomeThing(activity);
                }
            }
        });
    }
}
