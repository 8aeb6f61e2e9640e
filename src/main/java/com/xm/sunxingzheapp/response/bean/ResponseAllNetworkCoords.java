/*
 * Models a network-point map response: a list of Point entries plus times, is_update and nums
 * counters. Each Point extends NetWorkModle and serves three contracts at once. The
 * coordinate-state queries turn the server's 0/1 ints and "1" strings into booleans. The map
 * ClusterItem methods parse the string coordinates and pick a marker bitmap, and Parcelable copies
 * every field declared in Point in one fixed order. getImageBitmap is built on the state queries,
 * so changing what a flag means changes which icon the map shows. NetworkRange holds one
 * latitude/longitude pair of a point's range list and is parceled inside Point.
 */
package com.xm.sunxingzheapp.response.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;

import com.amap.api.maps.model.LatLng;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.map.MapOverlay;
import com.xm.sunxingzheapp.model.NetWorkModle;
import com.xm.sunxingzheapp.tools.ImageTool;

import java.util.ArrayList;
import java.util.List;

public class ResponseAllNetworkCoords{
    public int times;
    public int is_update;
    public List<Point> points;
    public int nums;

    public static class Point extends NetWorkModle implements ResponseNetworkCoordsStates, ClusterItem, Parcelable{

        public static final int TYPE_OLD = 0;
        public static final int TYPE_SHORT = 1;
        public static final int TYPE_SHORT_LONG = 2;
        public static final int TYPE_LONG = 3;
        /**
         * network_id and networkId are separate fields; getNetworkId returns networkId, and both
         * are parceled.
         */
        public int network_id;
        public String network_name;
        /**
         * The coordinates arrive as strings and are parsed only in getLatLng.
         */
        public String longitude;
        public String latitude;
        /**
         * Returned by getCars for every type and used as the text of numbered markers.
         */
        public int cars;
        public int networkId;
        public int networkType;
        public int handle_long_rent;
        public int has_imgs;
        public int longrent_car_number;
        public int is_send_car_service;
        public int car_total;
        public int is_open_network_charge;//是否开启网点收费(1:是;0:不是)
        public int is_open_network_return_discount;//是否开启还车优惠(1:是;0:不是)
        public int is_red_network;//是否红包网点(1:是;0:不是)
        public int is_return_car_red; //是否是还车有奖圆形图标(1:是;0:不是)
        public double network_money;//APP网点收费标准
        public int network_rent_type;//网点流程
        public String android_network_first_icon;//Android网点第1页图标
        public String android_network_second_icon;//Android网点第2页图标
        public String android_network_second_disable_icon;//Android网点第2页不可用状态的图标
        public String now_use_car_icon;
        public int is_open_network_radar;
        public int is_open_radar;
        public int is_support_rent_car;
        public int is_support_return_car;
        public int network_is_in_business_hours; //是否应用营业时间(1:否;0:是)
        public String start_time;
        public String end_time;
        public String address;
        public String tip;//用户使用说明
        public String network_must_charging;
        public String network_must_charging_isok;
        public String is_inside_network;//是否是电子围栏内网点(1:是;0:否)
        /**
         * Parceled with writeTypedList and rebuilt with NetworkRange.CREATOR; a null list comes
         * back as null.
         */
        public ArrayList<NetworkRange> network_range;
        public int city_id;
        public int area_id;
        /**
         * These placeholder names stay until a value is assigned; reading from a Parcel overwrites
         * them with whatever was written, including null.
         */
        public String area_name = "未知";
        public String city_name = "未知";
        public int is_show_network_parking;
        public int is_all_day;

        @Override
        public int getIsAllDay() {
            return is_all_day;
        }

        @Override
        public String getStartTime() {
            return start_time;
        }

        @Override
        public String getEndTime() {
            return end_time;
        }

        /**
         * Three steps decide the result. A show-parking flag of 1 returns true at once; otherwise
         * a return-car support flag of 1 returns false; otherwise the result is true only when
         * network_is_in_business_hours is 0. Example: the three flags 0, 0, 0 give true, and 0, 1,
         * 0 give false. getImageBitmap uses this to choose the grey or yellow icons.
         */
        @Override
        public boolean isNetworkIsInBusinessHours() {
            if (is_show_network_parking == 1 ) {
                return true;
            } else {
                if (is_support_return_car == 1) {
                    return false;
                } else {
                    if (network_is_in_business_hours == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }

        @Override
        public boolean isShowNetworkParking() {
            return is_show_network_parking == 1 ? false : true;
        }

        @Override
        public boolean isAllDay() {
            return is_all_day == 1;
        }

        @Override
        public boolean isOpenNetworkCharge() {
            return is_open_network_charge == 1 && network_money > 0;
        }

        @Override
        public boolean isOpenNetworkReturnDiscount() {
            return is_open_network_return_discount == 1;
        }

        @Override
        public boolean isNetReturnCharge() {
            return "1".equals(network_must_charging);
        }

        @Override
        public boolean isNetInside() {
            return "1".equals(is_inside_network);
        }

        public Point() {
        }


        @Override
        public LatLng getLatLng() {
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        }

        @Override
        public String getName() {
            return network_name;
        }

        @Override
        public int getNetworkId() {
            return networkId;
        }

        @Override
        public int getCars(int type) {
            return cars;
        }

        @Override
        public Bitmap getImageBitmap(int type) {
            // Computed once and reused for every numbered label below.
            int carNum = getCars(type);
            Bitmap bitmap;
            if (type == 1) {
                bitmap = ImageTool.getBitmap1("", MyAppcation.getMyAppcation(), R.mipmap.map_icon_logo_blue_60, ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color));
            } else if (type == 4) {
                // For type 4 the checks below run in sequence and each match replaces the bitmap,
                // so the last matching check wins. Inside-network beats business hours, which
                // beats the reward flag, which beats charge or discount. Example: with discount on
                // and is_inside_network "1", the result is the limit-park blue icon.
                bitmap = ImageTool.getBitmap1("", MyAppcation.getMyAppcation(), R.mipmap.map_icon_park_blue_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color));
                if(isOpenNetworkCharge() || isOpenNetworkReturnDiscount()){
                    bitmap = ImageTool.getBitmap1("", MyAppcation.getMyAppcation(), R.mipmap.map_icon_park_red_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color));
                }
                if(is_return_car_red == 1){
                    bitmap = ImageTool.getBitmap1("", MyAppcation.getMyAppcation(), R.mipmap.map_icon_rewardpark_red_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color));
                }
                if(isNetworkIsInBusinessHours()){
                    bitmap = ImageTool.getBitmap1("", MyAppcation.getMyAppcation(), R.mipmap.map_icon_park_gray_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color));
                }
                if(isNetInside()){
                    bitmap = ImageTool.getBitmap1("", MyAppcation.getMyAppcation(), R.mipmap.map_icon_limitpark_blue_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color));
                }
            } else {
                // Inside-network points ignore every other flag and show blue when they have cars
                // or grey when they have none.
                if(isNetInside()){
                    if(carNum > 0){
                        bitmap = ImageTool.getBitmap1(carNum + "", MyAppcation.getMyAppcation(), R.mipmap.map_icon_limit_blue_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color));
                    } else {
                        bitmap = ImageTool.getBitmap1(carNum + "", MyAppcation.getMyAppcation(), R.mipmap.map_icon_limit_gray_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color));
                    }
                } else if(MapOverlay.isUsing){
                    if(isNetworkIsInBusinessHours()){
                        bitmap = ImageTool.getBitmap1(carNum + "", MyAppcation.getMyAppcation(), R.mipmap.map_icon_yellow_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color));
                    } else {
                        // With cars, the discount wins over the red-network flag, which wins over
                        // plain blue; for example, cars 2, discount 0 and red 1 give the reward
                        // icon labelled "2".
                        if (carNum > 0) {
                            if (isOpenNetworkReturnDiscount())
                                bitmap = ImageTool.getBitmap1(carNum + "", MyAppcation.getMyAppcation(), R.mipmap.map_icon_red_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color));
                            else
                                bitmap = is_red_network == 1 ?
                                    ImageTool.getBitmap1(carNum + "", MyAppcation.getMyAppcation(), R.mipmap.map_icon_reward_red_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color)) :
                                    ImageTool.getBitmap1(carNum + "", MyAppcation.getMyAppcation(), R.mipmap.map_icon_blue_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color));
                        } else {
                            // With no cars the same priority holds, but the fallback is grey
                            // instead of blue.
                            bitmap = isOpenNetworkReturnDiscount() ?
                                    ImageTool.getBitmap1(carNum + "", MyAppcation.getMyAppcation(), R.mipmap.map_icon_red_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color)) :
                                    is_red_network == 1 ?
                                            ImageTool.getBitmap1(carNum + "", MyAppcation.getMyAppcation(), R.mipmap.map_icon_reward_red_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color)) :
                                            ImageTool.getBitmap1(carNum + "", MyAppcation.getMyAppcation(), R.mipmap.map_icon_gray_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color));
                        }
                    }
                } else {
                    // Applies the same car-count rules as the branch above when the overlay flag
                    // is off, so business hours never produce yellow here.
                    if (carNum > 0) {
                        if (isOpenNetworkReturnDiscount())
                            bitmap = ImageTool.getBitmap1(carNum + "", MyAppcation.getMyAppcation(), R.mipmap.map_icon_red_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color));
                        else
                            bitmap = is_red_network == 1 ?
                                    ImageTool.getBitmap1(carNum + "", MyAppcation.getMyAppcation(), R.mipmap.map_icon_reward_red_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color)) :
                                    ImageTool.getBitmap1(carNum + "", MyAppcation.getMyAppcation(), R.mipmap.map_icon_blue_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color));
                    } else {
                        bitmap = isOpenNetworkReturnDiscount() ?
                                ImageTool.getBitmap1(carNum + "", MyAppcation.getMyAppcation(), R.mipmap.map_icon_red_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color)) :
                                is_red_network == 1 ?
                                        ImageTool.getBitmap1(carNum + "", MyAppcation.getMyAppcation(), R.mipmap.map_icon_reward_red_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color)) :
                                        ImageTool.getBitmap1(carNum + "", MyAppcation.getMyAppcation(), R.mipmap.map_icon_gray_60,  ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color));
                    }
                }
            }
            // Each branch above assigns bitmap, so any new branch must assign it too, or the
            // method will not compile.
            return bitmap;
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.network_name);
            dest.writeString(this.longitude);
            dest.writeString(this.latitude);
            dest.writeInt(this.networkId);
            dest.writeInt(this.network_id);
            dest.writeInt(this.networkType);
            dest.writeInt(this.handle_long_rent);
            dest.writeInt(this.has_imgs);
            dest.writeInt(this.cars);
            dest.writeInt(this.longrent_car_number);
            dest.writeInt(this.is_send_car_service);
            dest.writeInt(this.car_total);
            dest.writeInt(this.is_open_network_charge);
            dest.writeInt(this.is_open_network_return_discount);
            dest.writeInt(this.is_red_network);
            dest.writeInt(this.is_return_car_red);
            dest.writeDouble(this.network_money);
            dest.writeInt(this.network_rent_type);
            dest.writeString(this.android_network_first_icon);
            dest.writeString(this.android_network_second_icon);
            dest.writeString(this.android_network_second_disable_icon);
            dest.writeString(this.now_use_car_icon);
            dest.writeString(this.start_time);
            dest.writeString(this.end_time);
            dest.writeString(this.address);
            dest.writeString(this.tip);
            dest.writeString(this.network_must_charging);
            dest.writeString(this.network_must_charging_isok);
            dest.writeString(this.is_inside_network);
            // Writes the range list with its length so createTypedArrayList can rebuild it with
            // NetworkRange.CREATOR.
            dest.writeTypedList(this.network_range);
            dest.writeInt(this.city_id);
            dest.writeInt(this.area_id);
            dest.writeString(this.area_name);
            dest.writeString(this.city_name);
            dest.writeInt(this.network_is_in_business_hours);
            dest.writeInt(this.is_show_network_parking);
            dest.writeInt(this.is_all_day);
            dest.writeInt(this.is_support_return_car);
            dest.writeInt(this.is_support_rent_car);
            dest.writeInt(this.is_open_radar);
            dest.writeInt(this.is_open_network_radar);
        }

        /**
         * Mirrors writeToParcel with one read per write, and is reached through CREATOR.
         */
        protected Point(Parcel in) {
            this.network_name = in.readString();
            this.longitude = in.readString();
            this.latitude = in.readString();
            this.networkId = in.readInt();
            this.network_id = in.readInt();
            this.networkType = in.readInt();
            this.handle_long_rent = in.readInt();
            this.has_imgs = in.readInt();
            this.cars = in.readInt();
            this.longrent_car_number = in.readInt();
            this.is_send_car_service = in.readInt();
            this.car_total = in.readInt();
            this.is_open_network_charge = in.readInt();
            this.is_open_network_return_discount = in.readInt();
            this.is_red_network = in.readInt();
            this.is_return_car_red = in.readInt();
            this.network_money = in.readDouble();
            this.network_rent_type = in.readInt();
            this.android_network_first_icon = in.readString();
            this.android_network_second_icon = in.readString();
            this.android_network_second_disable_icon = in.readString();
            this.now_use_car_icon = in.readString();
            this.start_time = in.readString();
            this.end_time = in.readString();
            this.address = in.readString();
            this.tip = in.readString();
            this.network_must_charging = in.readString();
            this.network_must_charging_isok = in.readString();
            this.is_inside_network = in.readString();
            this.network_range = in.createTypedArrayList(NetworkRange.CREATOR);
            this.city_id = in.readInt();
            this.area_id = in.readInt();
            this.area_name = in.readString();
            this.city_name = in.readString();
            this.network_is_in_business_hours = in.readInt();
            this.is_show_network_parking = in.readInt();
            this.is_all_day = in.readInt();
            this.is_support_return_car = in.readInt();
            this.is_support_rent_car = in.readInt();
            this.is_open_radar = in.readInt();
            this.is_open_network_radar = in.readInt();
        }

        /**
         * Android finds this field by name to rebuild Point objects, including those inside arrays
         * and lists.
         */
        public static final Creator<Point> CREATOR = new Creator<Point>() {
            @Override
            public Point createFromParcel(Parcel source) {
                return new Point(source);
            }

            @Override
            public Point[] newArray(int size) {
                return new Point[size];
            }
        };

        /**
         * One latitude/longitude pair of a point's network_range list, stored as doubles, unlike
         * the string coordinates of Point.
         */
        public static class NetworkRange implements Parcelable {
            public double latitude;
            public double longitude;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeDouble(this.latitude);
                dest.writeDouble(this.longitude);
            }

            public NetworkRange() {
            }

            protected NetworkRange(Parcel in) {
                this.latitude = in.readDouble();
                this.longitude = in.readDouble();
            }

            /**
             * Used by Point's Parcel constructor through createTypedArrayList.
             */
            public static final Parcelable.Creator<NetworkRange> CREATOR = new Parcelable.Creator<NetworkRange>() {
                @Override
                public NetworkRange createFromParcel(Parcel source) {
                    return new NetworkRange(source);
                }

                @Override
                public NetworkRange[] newArray(int size) {
                    return new NetworkRange[size];
                }
            };
        }
    }
}
