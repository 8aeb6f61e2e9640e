/*
 * Holds one push notification message: its type, id, server push time, messageType code, data and
 * content strings, plus feedback, order and reply fields. Static int constants hold voice prompt
 * codes; because they are static they are not part of the parcel. writeToParcel and the Parcel
 * constructor move the eleven instance fields in one shared order, which is not the declaration
 * order.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JpushNotifactionResponse implements Parcelable {

    /**
     * 异步还车充电推送-关闭未锁车语音通知
     */
 	public static final int OVER_USE_CAR_VOICE=6;
    /**用车倒计时流程的5分钟提示，对于的value值*/
	public static final int TYPE_VOICE5=3;
	/**用车倒计时流程的30分钟提示，对于的value值*/
	public static final int TYPE_VOICE30=1;
	/**用车倒计时流程的15分钟提示，对于的value值*/
	public static final int TYPE_VOICE15=2;
	/**
	 * The six voice constants in this class take the distinct values 1 to 6, so no two of them
	 * share a code.
	 */
	public static final int USE_CAR_VOICE=5;


    /**查询快还车的充电状态 1-正在充电，2-结束充电*/
	public int chargingReturnCarStatus;
	/**预约语音通知，根据这个type判断上面通知何种语音*/
	public static final int BOOK_CAR_VOICE=4;
    /**
     * type is a String, while messageType below is an int code.
     */
    public String type;
    public int messageId;
    public long pushServiceTime;
//    常量	说明	messageType
//    3	消息推送	3
//    5	回答问题获取钱包返回	5
//    8	还车支付成功消息	8
//    9	租缴费通知	9
//    11	用车申请处理结果通知	11
//    12	中石化加油发放优惠劵通知	12
//    13	意见反馈者回复	13
//    16	关闭远光灯	16
//    21	开车门消息，包括：用车申请处理结果和远程开锁	21
//    24	个人中心	 24
//    20	权限标签变更	20
//     * 3直接关闭推送数据，3被特殊处理，优惠券消息切为3，优惠券消息即将过期现为-1
//       12发送中石化加油发放优惠劵通知，-1为优惠券消息即将过期提示，30为异步还车通知
    public int messageType;
    /**
     * Free-form strings, parceled right after messageType.
     */
    public String data;
    public String content;
    public String feedback_id;
    public String order_id;
    public int order_star;
    public String administrator_reply_content;
    /**
     * Holder for a single voice code; this class's parcel methods neither write nor read it.
     */
    public static class Voice {
        /**
         * 通知语音内容
         */
        public int voice;
    }

    /**
     * Kept explicit because the Parcel constructor below removes the implicit no-argument one.
     */
    public JpushNotifactionResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes administrator_reply_content before order_star and order_id, unlike the
        // declaration order, and chargingReturnCarStatus last; the constructor below follows this
        // same sequence.
        dest.writeString(this.type);
        dest.writeInt(this.messageId);
        dest.writeLong(this.pushServiceTime);
        dest.writeInt(this.messageType);
        dest.writeString(this.data);
        dest.writeString(this.content);
        dest.writeString(this.feedback_id);
        dest.writeString(this.administrator_reply_content);
        dest.writeInt(this.order_star);
        dest.writeString(this.order_id);
        dest.writeInt(this.chargingReturnCarStatus);
    }

    protected JpushNotifactionResponse(Parcel in) {
        this.type = in.readString();
        this.messageId = in.readInt();
        this.pushServiceTime = in.readLong();
        this.messageType = in.readInt();
        this.data = in.readString();
        this.content = in.readString();
        this.feedback_id = in.readString();
        this.administrator_reply_content = in.readString();
        this.order_star = in.readInt();
        this.order_id = in.readString();
        this.chargingReturnCarStatus = in.readInt();
    }

    /**
     * Public static CREATOR that Android uses to rebuild notifications and arrays of them from a
     * Parcel.
     */
    public static final Parcelable.Creator<JpushNotifactionResponse> CREATOR = new Parcelable.Creator<JpushNotifactionResponse>() {
        @Override
        public JpushNotifactionResponse createFromParcel(Parcel source) {
            return new JpushNotifactionResponse(source);
        }

        @Override
        public JpushNotifactionResponse[] newArray(int size) {
            return new JpushNotifactionResponse[size];
        }
    };
}
