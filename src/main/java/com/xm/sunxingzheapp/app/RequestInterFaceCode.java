package com.xm.sunxingzheapp.app;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The int codes that request beans send, one group per request, each with the annotation that
 * marks the fields and parameters holding them.
 */
public class RequestInterFaceCode {

    /**
     * user-money/refund-total-list-details
     */
    public static class PaymentType {
        //1:押金退款(包括超时退款) 2:用车费用退款(超出时间退款) 3:异常关闭订单退款 4:租金费用订单退款 5:保险费用退款 6:驾意险费用退款
        //退款页：2 支付宝 6 微信 11 微信公众号
        @IntDef({1, 2, 3, 4, 5, 6, 11})
        @Retention(RetentionPolicy.SOURCE)
        public @interface RefundTotalListDetailsPaymentType {
        }
    }

    /**
     * user-money/apply-refund-money, apply-refund-condition
     */
    public static class ApplyRefundMoney {
        //提现类型：0普通提现，1精算提现，2欠费提现，3钱包提现
        //类型: 1:用户余额 2:支付宝支付 3:应用宝充值 4:微信支付 5:微信充值
        @IntDef({0, 1, 2, 3, 4, 5})
        @Retention(RetentionPolicy.SOURCE)
        public @interface ApplyRefundMoneyCashType {
        }
    }

    /**
     * car/get-car-violation-record
     */
    public static class GetCarViolationRecord {
        //违章记录类型：1、2（违章列表的两页）
        @IntDef({1, 2})
        @Retention(RetentionPolicy.SOURCE)
        public @interface GetCarViolationRecordType {
        }
    }

    /**
     * user-invoice/invoice
     */
    public static class Invoice {
        @IntDef({InvoiceType.PERSONAL, InvoiceType.COMPANY})
        @Retention(RetentionPolicy.SOURCE)
        public @interface InvoiceType {
            int PERSONAL = 0;//个人
            int COMPANY = 1;//公司
        }
    }

    /**
     * user/upload-user-audit-img
     */
    public static class AuthorizeType {
        //认证类型：0 快速认证 1 身份证 2 港澳台 3 护照
        @IntDef({0, 1, 2, 3})
        @Retention(RetentionPolicy.SOURCE)
        public @interface FiedType {
        }
    }

    /**
     * car-command/seek-car
     */
    public static class SeekCarCode {
        //1 =寻车，2=开锁 3=离开车锁意外处理车锁多次关锁提示
        @IntDef({1, 2, 3})
        @Retention(RetentionPolicy.SOURCE)
        public @interface SeekCar {
        }
    }

    /**
     * common/send-sms
     */
    public static class SendSms {
        //类型 2，注册 3手机换绑定之前验证 4 手机更换绑定5 忘记密码 6 pin更改 7 pin找回（注册页发1，忘记密码页发2）
        @IntDef({1, 2, 3, 4, 5, 6, 7})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
        }
    }

    /**
     * user/user-credit-score-record
     */
    public static class CreditScoreRecord {
        //0:查询所有交易类型 1:免押 2:用车 3:驾意险 4:免密支付 5:卡券
        @IntDef({0, 1, 2, 3, 4, 5})
        @Retention(RetentionPolicy.SOURCE)
        public @interface CreditScoreRecordType {
        }
    }

    /**
     * pay/add-pay-order
     */
    public static class AddPayOrder {
        //订单类型:0中长，1短租超时费，2临时超时，3购买设备，4购冰圈，5购头盔，6短租包年，7短租包月，
        //8长租补车费，9智能硬件支付，10押金,线下押金充值,11智能手机包年,12智能手机保证金，13冻结押金，14、15、17（支付页）
        @IntDef({0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 17})
        @Retention(RetentionPolicy.SOURCE)
        public @interface AddPayOrderType {
        }

        //支付方式，0微信app、1阿里、2微信扫码、3微信js支付；支付页还发 5、6、11、12（预授权）
        @IntDef({0, 1, 2, 3, 5, 6, 11, 12})
        @Retention(RetentionPolicy.SOURCE)
        public @interface AddPayOrderPayType {
        }
    }
}
