/*
 * Binds one exchange coupon per row: usable area, source, car type, a collapsible rules panel, a
 * cash or discount headline drawn with sized spans, and the validity period. mapState keeps the
 * expanded state for each adapter position, so a row gets its rules panel open or closed again
 * when a recycled view is rebound. setValues is the per-row bind hook and receives the holder, the
 * item and its position.
 */
package com.xm.sunxingzheapp.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.response.bean.ResponseUserCouponsList;
import com.xm.sunxingzheapp.tools.ManyFontTextView;
import com.xm.sunxingzheapp.tools.StringTools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 兑换券适配器
 */

public class DHQAdapter extends BaseAdapter<ResponseUserCouponsList> {

    /**
     * Maps position to expanded flag; a missing entry counts as collapsed. It is keyed by
     * position, not by coupon, so a flag stays with its position if the list changes.
     */
    private HashMap<Integer, Boolean> mapState = new HashMap<>();

    public DHQAdapter(ArrayList<ResponseUserCouponsList> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    public void setValues(final BaseAdapter.ViewHolder holder, ResponseUserCouponsList t, final int position) {

        //显示信息详情
        if (TextUtils.isEmpty(t.city_str)) {
            holder.setText(R.id.tv_city_str, "使用区域：不限");
        } else {
            holder.setText(R.id.tv_city_str, "使用区域：" + t.city_str);
        }
        // Missing source falls back to 来源：系统发放 (issued by the system).
        if (TextUtils.isEmpty(t.source_remark)) {
            holder.setText(R.id.tv_source_remark, "来源：系统发放");
        } else {
            holder.setText(R.id.tv_source_remark, "来源：" + t.source_remark);
        }
        holder.setText(R.id.tv_car_type, "适用车型：" + t.car_genre_str);

        final ImageView ivShowMore = (ImageView) holder.getView(R.id.iv_show_more);
        // Both checks are needed: get returns null for rows never toggled, and unboxing null would
        // throw.
        if (mapState.get(position) != null && mapState.get(position)) {
            holder.getView(R.id.ll_rule).setVisibility(View.VISIBLE);
            ivShowMore.setImageResource(R.mipmap.com_icon_up_red_20);
        } else {
            holder.getView(R.id.ll_rule).setVisibility(View.GONE);
            ivShowMore.setImageResource(R.mipmap.com_icon_down_red_20);
        }
        // Both this handler and the icon's handler toggle the same map entry and swap
        // the arrow image.
        holder.getView(R.id.ll_show_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time. The toggle flips that position's entry and
                // updates this holder's views directly, without a rebind.
                if (mapState.get(position) != null && mapState.get(position)) {
                    mapState.put(position, false);
                    holder.getView(R.id.ll_rule).setVisibility(View.GONE);
                    ivShowMore.setImageResource(R.mipmap.com_icon_down_red_20);
                } else {
                    holder.getView(R.id.ll_rule).setVisibility(View.VISIBLE);
                    mapState.put(position, true);
                    ivShowMore.setImageResource(R.mipmap.com_icon_up_red_20);
                }
            }
        });
        holder.getView(R.id.iv_show_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapState.get(position) != null && mapState.get(position)) {
                    mapState.put(position, false);
                    holder.getView(R.id.ll_rule).setVisibility(View.GONE);
                    ivShowMore.setImageResource(R.mipmap.com_icon_down_red_20);
                } else {
                    holder.getView(R.id.ll_rule).setVisibility(View.VISIBLE);
                    mapState.put(position, true);
                    ivShowMore.setImageResource(R.mipmap.com_icon_up_red_20);
                }
            }
        });

        // coupons_type 1 is drawn as a cash coupon; every other value is drawn as a discount
        // coupon.
        if (t.coupons_type == 1) {
            //现金券
            holder.setText(R.id.tv_describe, "适用范围：" + t.use_type_str);
            String str = StringTools.formatFloatNumberMoney(t.coupons_money);
            // The ￥ prefix puts the amount at index 1 onward.
            SpannableString spanString = new SpannableString("￥" + str);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) MyAppcation.getMyAppcation().getResources().getDimension(R.dimen.maxsize2));
            // Only index 1 to 2, the first character of the amount, gets the large size, and ￥ at
            // index 0 gets the small one. The rest keeps the view's default size, e.g. in "￥12.5"
            // only "1" is enlarged.
            spanString.setSpan(span, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan span1 = new AbsoluteSizeSpan((int) MyAppcation.getMyAppcation().getResources().getDimension(R.dimen.smallsize3));
            spanString.setSpan(span1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A zero condition means no minimum spend. Otherwise the threshold is cut to whole
            // yuan, e.g. 99.5 shows as 满99元可用.
            if (t.coupons_use_money_condition == 0) {
                holder.setText(R.id.tv_coupons_type, "现金券");
            } else {
                holder.setText(R.id.tv_coupons_type, "现金券(满" + (int) t.coupons_use_money_condition + "元可用)");
            }
            holder.setText(R.id.tv_money, spanString);
        } else {
            //折扣券
            TextView textView = (TextView) holder.getView(R.id.tv_coupons_type);
            // The label is built from 折扣券 plus a bracketed note passed with size 14, then applied
            // to textView. Only the case with no cap and no threshold uses a plain setText
            // instead.
            ManyFontTextView mManyFontTextView = new ManyFontTextView();
            String str1 = "折扣券";

            holder.setText(R.id.tv_describe, "适用范围：" + t.use_type_str);
            // Four cases: a positive coupons_money adds a 最高可抵扣 cap, a nonzero condition adds a
            // 满…元可用 threshold, and with neither the label is just 折扣券. Both values are truncated
            // to whole yuan.
            if (t.coupons_use_money_condition == 0) {
                if(t.coupons_money>0){
                    String str2 = "(此券最高可抵扣" + (int) t.coupons_money + "元现金)";
                    mManyFontTextView.addText(str1);
                    mManyFontTextView.drawAbsoluteSizeSpan(str2, 14, true);
                    mManyFontTextView.initTextView(textView);
                }else{
                    holder.setText(R.id.tv_coupons_type, "折扣券");
                }

            } else {
                if(t.coupons_money>0){
                    String str2 = "(此券最高可抵扣" + (int) t.coupons_money + "元现金,满" + (int) t.coupons_use_money_condition + "元可用)";
                    mManyFontTextView.addText(str1);
                    mManyFontTextView.drawAbsoluteSizeSpan(str2, 14, true);
                    mManyFontTextView.initTextView(textView);
                }else{
                    String str2 = "(满" + (int) t.coupons_use_money_condition + "元可用)";
                    mManyFontTextView.addText(str1);
                    mManyFontTextView.drawAbsoluteSizeSpan(str2, 14, true);
                    mManyFontTextView.initTextView(textView);
                }

            }
            // coupons_discount is divided by 10 as a double: 85 shows as 8.5折 and 80 as 8.0折.
            SpannableString spanString = new SpannableString(((double) t.coupons_discount) / 10 + "折");
            AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) MyAppcation.getMyAppcation().getResources().getDimension(R.dimen.maxsize2));
            // Everything before the trailing 折 is large; the 折 itself is small.
            spanString.setSpan(span, 0, spanString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan span1 = new AbsoluteSizeSpan((int) MyAppcation.getMyAppcation().getResources().getDimension(R.dimen.smallsize3));
            spanString.setSpan(span1, spanString.length() - 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_money, spanString);

        }
        // is_restrict_time 0 means no time limit. Otherwise a null or empty start shows only the
        // end date, a null or empty end shows only the start date, and when both are set the text
        // is start至end.
        if (t.is_restrict_time == 0) {
            holder.setText(R.id.tv_time, "此券不限制使用时间");
        } else if (t.start_date == null || "".equals(t.start_date)) {
            holder.setText(R.id.tv_time, "截止使用日期" + t.end_date);
        } else if (t.end_date == null || "".equals(t.end_date)) {
            holder.setText(R.id.tv_time, "起始使用日期" + t.start_date);
        } else {
            holder.setText(R.id.tv_time, t.start_date + "至" + t.end_date);
        }
        ((ImageView) holder.getView(R.id.iv_img)).setVisibility(View.GONE);

    }


}
