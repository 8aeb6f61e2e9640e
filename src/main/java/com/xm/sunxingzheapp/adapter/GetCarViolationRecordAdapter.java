/*
 * Binds one record per list row: it fills the car number, chassis number, date, address, act,
 * points and money texts, and shows the iv_status badge only when is_overdue is "2". It then sets
 * up the upload and reservation buttons from type and the record's status. Row, upload and
 * reservation clicks are all forwarded to the one ItemOnClick set through setItemOnClick; when
 * none is set, clicks do nothing. type is read at bind time, so set it before the list is drawn.
 */
package com.xm.sunxingzheapp.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.MyBaseAdapter;
import com.xm.sunxingzheapp.base.ViewHolder;
import com.xm.sunxingzheapp.response.bean.ResponseGetCarViolationRecord;

import java.util.ArrayList;

public class GetCarViolationRecordAdapter extends MyBaseAdapter<ResponseGetCarViolationRecord> {

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep the old mode until the
     * next refresh.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 0 by default; setValues treats only 1 specially, and every other value shows the "已处理" label
     * with no reservation button.
     */
    private int type = 0;

    public GetCarViolationRecordAdapter(ArrayList<ResponseGetCarViolationRecord> list, Activity activity, int layout) {
        super(list, activity, layout);
    }

    public void setItemOnClick(ItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    private ItemOnClick itemOnClick;
    /**
     * onClickItem is fired for a tap on the whole row, updata for the upload button, and subcreibe
     * for the reservation button along with that button's view and the row position.
     */
    public interface ItemOnClick{
        void onClickItem(ResponseGetCarViolationRecord t);//点击item
        void updata(ResponseGetCarViolationRecord t);//点击上传
        void subcreibe(ResponseGetCarViolationRecord t, View view, int position);//预约行驶证
        void go(ResponseGetCarViolationRecord t);
    }

    @Override
    public void setValues(ViewHolder holder, final ResponseGetCarViolationRecord t, final int position) {
        holder.setText(R.id.tv_car_number,t.getCar_number());
        holder.setText(R.id.tv_car_chassis_number,t.getCar_chassis_number());
        holder.setText(R.id.tv_breakdate,t.getBreakdate());
        holder.setText(R.id.tv_address,t.getAddress());
        holder.setText(R.id.tv_illegalact,t.getIllegalact());
        if("未知".equals(t.getPoints())){
            holder.setText(R.id.tv_points,t.getPoints());
        }else{
            holder.setText(R.id.tv_points,t.getPoints());
        }
        // Both branches set the visibility explicitly, so the badge depends only on this record; a
        // null is_overdue hides it.
        if("2".equals(t.getIs_overdue())){
            ImageView ivstatus = (ImageView) holder.getView(R.id.iv_status);
            ivstatus.setVisibility(View.VISIBLE);
        }else{
            ImageView ivstatus = (ImageView) holder.getView(R.id.iv_status);
            ivstatus.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_violation_money,t.getViolation_money());
        // tv_re_updata is hidden for every row, whatever the type or status.
        holder.getView(R.id.tv_re_updata).setVisibility(View.GONE);
        if (type == 1) {
            // Default label before the switch; statuses other than 1, 3 and 4 keep it, and leave
            // the divider, reservation button and upload listener as they already were on the
            // view.
            holder.setText(R.id.tv_updata, "上传凭证");
            switch (t.getStatus()) {
                // Status 1 hides the reservation button and divider, and clears the upload
                // listener.
                case 1:
                    holder.setText(R.id.tv_updata, "审核中");
                    holder.getView(R.id.tv_updata).setOnClickListener(null);
                    holder.getView(R.id.line).setVisibility(View.GONE);
                    holder.getView(R.id.tv_subscribe).setVisibility(View.GONE);
                    break;
                case 3:
                    holder.setText(R.id.tv_updata, "重新上传");
                    holder.getView(R.id.line).setVisibility(View.GONE);
                    holder.getView(R.id.tv_subscribe).setVisibility(View.VISIBLE);
                    holder.getView(R.id.line).setVisibility(View.VISIBLE);
                    // is_reserve "2" gives the label "取消预约"; null or any other value gives
                    // "预约行驶证". Case 4 applies the same rule.
                    if ("2".equals(t.getIs_reserve())) {
                        holder.setText(R.id.tv_subscribe, "取消预约");
                    } else {
                        holder.setText(R.id.tv_subscribe, "预约行驶证");
                    }
                    // Cases 3 and 4 both route the upload tap to updata(t) and show the
                    // reservation button; they differ only in the label ("重新上传" versus "上传凭证").
                    holder.getView(R.id.tv_updata).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemOnClick != null) {
                                itemOnClick.updata(t);
                            }
                        }
                    });
                    break;

                case 4:
                    holder.getView(R.id.tv_updata).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemOnClick != null) {
                                itemOnClick.updata(t);
                            }
                        }
                    });
                    holder.setText(R.id.tv_updata, "上传凭证");
                    holder.getView(R.id.tv_subscribe).setVisibility(View.VISIBLE);
                    holder.getView(R.id.line).setVisibility(View.VISIBLE);
                    if ("2".equals(t.getIs_reserve())) {
                        holder.setText(R.id.tv_subscribe, "取消预约");
                    } else {
                        holder.setText(R.id.tv_subscribe, "预约行驶证");
                    }
                    break;

                default:
                    break;
            }
        }else{
            holder.setText(R.id.tv_updata, "已处理");
            holder.getView(R.id.line).setVisibility(View.GONE);
            holder.getView(R.id.tv_subscribe).setVisibility(View.GONE);
        }
        // itemOnClick is checked when the click happens rather than at bind time, so a callback
        // set after binding still receives clicks.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClick != null) {
                    itemOnClick.onClickItem(t);
                }
            }
        });
        // Attached to every row, including rows where tv_subscribe is hidden. The click passes the
        // tv_subscribe view and the position along with t.
        holder.getView(R.id.tv_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClick != null) {
                    itemOnClick.subcreibe(t,holder.getView(R.id.tv_subscribe),position);
                }
            }
        });
    }
}
