package com.xm.sunxingzheapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.YHQActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.response.bean.ResponseUserCouponsList;

import java.util.ArrayList;

/**
 * 优惠券列表适配器
 * Rows look like the redeemed-coupon rows of DHQAdapter. When a coupon is being picked for an
 * order (flag not 0) on the usable page (type 1) and picking is on (setIsUnable(true)), each row
 * shows a radio mark: tapping another coupon hands it to YHQActivity, which returns it at once;
 * tapping the chosen one again clears the choice.
 */
public class YHQAvailableAdapter extends DHQAdapter {
    private int flag;
    private int type;
    /**
     * The coupon chosen so far, or null.
     */
    private ResponseUserCouponsList bean;
    private boolean isUnable;

    public YHQAvailableAdapter(ArrayList<ResponseUserCouponsList> mData, int flag, int type, ResponseUserCouponsList bean, int layoutId) {
        super(mData, layoutId);
        this.flag = flag;
        this.type = type;
        this.bean = bean;
    }

    public void setIsUnable(boolean isUnable) {
        this.isUnable = isUnable;
    }

    @Override
    public void setValues(BaseAdapter.ViewHolder holder, final ResponseUserCouponsList t, int position) {
        super.setValues(holder, t, position);
        ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
        if (flag != 0 && type == 1 && isUnable) {
            ivImg.setVisibility(View.VISIBLE);
            final boolean isChosen = bean != null && TextUtils.equals(bean.user_coupons_id, t.user_coupons_id);
            ivImg.setImageResource(isChosen ? R.mipmap.com_icon_radio_selected : R.mipmap.com_icon_radio_default);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean = isChosen ? null : t;
                    notifyDataSetChanged();
                    MyAppcation.getMyAppcation().notifyDataSetChanged(YHQActivity.class, 0, bean);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }
}
