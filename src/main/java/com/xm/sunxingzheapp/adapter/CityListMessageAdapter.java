/*
 * Shows a city picker in a RecyclerView by flattening grouped cities into one run of positions:
 * position 0 is a header with the located city and a nationwide option, then each group adds one
 * letter row followed by its cities. getItemCount, getItemViewType and onBindViewHolder each walk
 * the groups in the same order to map a position to a row, so the three must stay in step. Picking
 * the header city, the nationwide option or a city row sets a flag from msgType on a CityBean,
 * posts it on the default EventBus and finishes the hosting activity.
 */
package com.xm.sunxingzheapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.response.bean.CityBean;
import com.xm.sunxingzheapp.response.bean.SortCityBean;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 实现RecyclerView多种item的适配器
 * <p/>
 */
public class CityListMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Groups in display order, each with a first letter and its cities. May be null, in which case
     * getItemCount counts only the header row.
     */
    private ArrayList<SortCityBean> arrayList;
    private int msgType;//0时发送的flag为2，否则为3
    /**
     * View type codes: getItemViewType returns HEAD only for position 0, WORD for letter rows and
     * CITY for city rows, and onCreateViewHolder picks a layout by them.
     */
    private final int HEAD = 0;
    private final int WORD = 1;
    private final int CITY = 2;


    /**
     * Must be an Activity, because each pick casts it and calls finish().
     */
    private Context context;
    /**
     * Read by onClick at tap time; while null, taps routed to the adapter listener do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, CityBean data);

    }

    public CityListMessageAdapter(Context context, ArrayList<SortCityBean> arrayList, int msgType) {
        this.context = context;
        this.arrayList = arrayList;
        this.msgType = msgType;
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView tv_city_all;
        TextView tv_current_city_name;


        public HeadViewHolder(View view) {
            super(view);
            tv_current_city_name = (TextView) itemView.findViewById(R.id.tv_current_city_name);
            tv_city_all = (TextView) itemView.findViewById(R.id.tv_city_all);

        }
    }

    /**
     * 用于显示标题字符的holder
     */
    class MyFirstNameViewHolder extends RecyclerView.ViewHolder {
        TextView tvFirstName;

        public MyFirstNameViewHolder(View itemView) {
            super(itemView);
            tvFirstName = (TextView) itemView.findViewById(R.id.tv_first_name);
        }
    }

    /**
     * 用于显示正文的holder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        View vLine;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_city_name);
            vLine = (View) itemView.findViewById(R.id.v_line);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // City and header rows get the adapter as click listener. For city rows, onBindViewHolder
        // later replaces it with its own handler, because a view holds only one click listener.
        if (viewType == CITY) {
            //正文
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_list, parent, false);
            holder = new MyViewHolder(view);
            view.setOnClickListener(this);
        } else if (viewType == HEAD) {
            //头部
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head_city, parent, false);
            holder = new HeadViewHolder(view);
            view.setOnClickListener(this);
        } else {
            //字符
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_first_name, parent, false);
            // Letter rows get no click listener.
            holder = new MyFirstNameViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // getItemViewType always types position 0 as HEAD, so this cast matches the holder created
        // for it.
        if (position == 0) {
            HeadViewHolder myViewHolder = (HeadViewHolder) holder;
            if (!TextUtils.isEmpty(Helper_SharedPreferences.getStrSp("city_name"))) {
                myViewHolder.tv_current_city_name.setText("当前定位城市：" + Helper_SharedPreferences.getStrSp("city_name"));

            } else {
                myViewHolder.tv_current_city_name.setText("定位失败");
            }
            myViewHolder.tv_city_all.setVisibility(View.VISIBLE);
            // Nationwide pick: city id "0" and short name 全国 (whole country), flagged from
            // msgType.
            myViewHolder.tv_city_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CityBean addressListBean = new CityBean();
                    addressListBean.setCity_id("0");
                    addressListBean.setShort_name("全国");
                    if (msgType == 0) {
                        addressListBean.setFlag(2);
                    } else {
                        addressListBean.setFlag(3);
                    }
                    EventBus.getDefault().post(addressListBean);
                    ((Activity) context).finish();
                }
            });
            // Reads the stored city again when tapped. If no city name is stored (the 定位失败,
            // location-failed case), the tap does nothing.
            myViewHolder.tv_current_city_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CityBean addressListBean = new CityBean();
                    if (!TextUtils.isEmpty(Helper_SharedPreferences.getStrSp("city_name"))) {
                        addressListBean.setCity_id(Helper_SharedPreferences.getStrSp("city_id"));
                        addressListBean.setShort_name(Helper_SharedPreferences.getStrSp("city_name"));
                        if (msgType == 0) {
                            addressListBean.setFlag(2);
                        } else {
                            addressListBean.setFlag(3);
                        }
                        EventBus.getDefault().post(addressListBean);
                        ((Activity) context).finish();
                    }
                }
            });

        } else {
            // i repeats the position count used in getItemViewType: it goes up by one for each
            // letter row and each city. Example: group A with 2 cities and group B with 1 give A
            // at 1, its cities at 2 and 3, B at 4 and its city at 5.
            int i = 0;
            for (int k = 0; k < arrayList.size(); k++) {
                //相当于在某个标题位置插入一个元素，所以关于position都需要加1
                i++;
                if (position == i) {
                    //将第一个字符显示在view上面
                    MyFirstNameViewHolder wordViewHolder = (MyFirstNameViewHolder) holder;
                    wordViewHolder.tvFirstName.setText(arrayList.get(k).getFirstLetter());
                } else {
                    List<CityBean> addressList = arrayList.get(k).getArrayList();
                    for (int j = 0; j < addressList.size(); j++) {
                        i++;
                        if (position == i) {
                            final CityBean addressListBean = addressList.get(j);
                            final MyViewHolder cityViewHolder = (MyViewHolder) holder;
                            cityViewHolder.tvName.setText(addressListBean.getShort_name());
                            // Replaces the adapter-level listener set in onCreateViewHolder, so a
                            // city tap posts the bean directly and never reaches
                            // mOnItemClickListener.
                            cityViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (msgType == 0) {
                                        addressListBean.setFlag(2);
                                    } else {
                                        addressListBean.setFlag(3);
                                    }
                                    EventBus.getDefault().post(addressListBean);
                                    ((Activity) context).finish();
                                }
                            });

                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        //在这里获取元素总数
        int count;
        // Null data still yields the single header row.
        if (arrayList == null) {
            count = 1;
        } else {
            count = arrayList.size();
            for (int j = 0; j < arrayList.size(); j++) {
                count += arrayList.get(j).getArrayList().size();
            }
            // Adds the header row. With groups of 2 and 1 cities: 2 letter rows + 3 cities + 1
            // header = 6.
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        //在此返回item类型
        if (position == 0) {
            return HEAD;
        }
        int i = 0;
        for (int k = 0; k < arrayList.size(); k++) {
            //记录元素在加上标题元素后的位置
            i++;
            if (position == i) {
                //判断当前位置相当于前面的位置相差位数，若为0则表示插入标题位置
                return WORD;
            } else {
                //正文返回的位置为加入所有标题位置后的位置
                List<CityBean> addressList = arrayList.get(k).getArrayList();
                for (int j = 0; j < addressList.size(); j++) {
                    //记录元素在加上标题元素后的位置
                    i++;
                    if (position == i) {
                        return CITY;
                    }
                }
            }
        }
        // Only reached for positions past the last city.
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View v) {
        // 注意这里使用getTag方法获取数据
        if (mOnItemClickListener != null) {
            // Reached from header taps outside its two text views, since city rows replace this
            // listener when they are bound.
            mOnItemClickListener.onItemClick(v, (CityBean) v.getTag());
        }
    }


    /**
     * Registers the callback that onClick uses; passing null turns it off.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
