/*
 * Groups int flag constants into nested holder classes, one per screen or component. The classes
 * are named with A_, F_ and C_ prefixes. The classes hold only public static final ints and have
 * no methods or shared state. Values repeat freely across classes; 0 and 1 alone appear in most of
 * them. Because of that, a number means something only together with the holder class it was taken
 * from. Within any single holder class every value is distinct, so a switch over one class's
 * constants never has two cases with the same label.
 */
package com.xm.sunxingzheapp.app;

public class Type {

    /**
     * The values are not consecutive (-1, 3, 6, 10, 12 to 16). START_CHANG is the only negative
     * one, which keeps it apart from every other flag in this class.
     */
    public final static class A_Main {
        public final static int START_CHANG = -1;
        public final static int JPUSH_CODE = 3;
        public final static int LONGRENT_ORDER_CHANGE = 6;
        public final static int QUIT_BIGCUSTOM_CODE = 10;
        public final static int SHORT_RENT_CODE = 12;
        public final static int SHORT_RENT_GET_CAR = 13;
        public final static int TEST = 14;
        public final static int HC = 15;
        public final static int USEING_CAR = 16;
    }

    /**
     * Repeats A_Main name for name and value for value. Editing one class without the other makes
     * the two sets disagree.
     */
    public final static class F_Main_Short {
        public final static int START_CHANG = -1;
        public final static int JPUSH_CODE = 3;
        public final static int LONGRENT_ORDER_CHANGE = 6;
        public final static int QUIT_BIGCUSTOM_CODE = 10;
        public final static int SHORT_RENT_CODE = 12;
        public final static int SHORT_RENT_GET_CAR = 13;
        public final static int TEST = 14;
        public final static int HC = 15;
        public final static int USEING_CAR = 16;
    }

    /**
     * Here JPUSH_CODE is 4, whereas A_Main uses 3. In this class 3 is CHANG_PHONE, so a 3 read as
     * an A_Main flag and as an F_Main flag means different things.
     */
    public final static class F_Main {
        public final static int DEFAULT = 0;
        public final static int AUTHORIZE = 2;
        public final static int CHANG_PHONE = 3;
        public final static int JPUSH_CODE = 4;
        public final static int OUT_BIGCUSTOMER = 5;
    }

    public final static class F_MainBottom {
        public final static int MSG_CODE = 2;
    }

    public final static class A_BigCustomer {
        public final static int JPUSH_OUT = 1;
    }

    public final static class A_CompanyUser {
        public final static int JPUSH_IN = 1;
    }

    public final static class A_ReturnMoney {
        public final static int FINISH = 0;
    }

    public final static class A_MyWallet {
        public final static int GET_WALLET = 0;
    }

    public final static class A_YHQ {
        public final static int SECELT_YHQ = 0;
    }

    public final static class A_LongRentOrderDetails {
        public final static int PAY_SUCCESS = 0;
        public final static int ADDCOMMENT_CODE = 1;
    }

    public final static class A_AccountRecordList {
        public final static int REFRESH = 0;
    }

    /**
     * Same two names and values as A_Authorize_Driver below: GET_BITMAP is 0 and GET_DATA is 1.
     */
    public final static class A_Authorize {
        public final static int GET_BITMAP = 0;
        public final static int GET_DATA = 1;
    }

    public final static class A_Authorize_Driver {
        public final static int GET_BITMAP = 0;
        public final static int GET_DATA = 1;
    }

    public final static class A_WZYJ {
        public final static int DEFAULT = 0;
    }

    public final static class A_LongRentOrderPay {
        public final static int DEFAULT = 0;
    }

    public final static class A_LongReRentOrder {
        public final static int DEFAULT = 0;
        public final static int PAY_CAR = 1;
    }

    public final static class F_LongRentOrder {
        public final static int DEFAULT = 0;
        public final static int COMMENT_CODE = 1;
    }

    /**
     * HC is 1 in this class, while HC is 15 in A_Main and F_Main_Short.
     */
    public final static class A_ShortTimeOrderPay {
        public final static int DEFAULT = 0;
        public final static int HC = 1;
    }

    public final static class A_Pay {
        public final static int DEFAULT = 0;
    }

    /**
     * Four distinct values from 0 to 3, the largest set among the small holder classes.
     */
    public final static class A_ShortTimeOrderDetails {
        public final static int DEFAULT = 0;
        public final static int REDWALLET = 1;
        public final static int SHOW_REDWALLET = 2;
        public final static int COMMENT = 3;
    }

    public final static class A_PileOrderPay {
        public final static int DEFAULT = 0;
    }

    public final static class A_PileOrderDetail {
        public final static int DEFAULT = 0;
    }

    public final static class F_PileOrder {
        public final static int DEFAULT = 0;
    }

    /**
     * AUTHORIZE is 1 here but 2 in F_Main, so the same name carries different numbers in different
     * classes.
     */
    public final static class A_ImageBucketChoose {
        public final static int DEFAULT = 0;
        public final static int AUTHORIZE = 1;
    }

    public final static class F_CarFeedBack {
        public final static int DEFAULT = 0;
    }

    public final static class A_ShortTimeReport {
        public final static int DEFAULT = 0;
    }

    public final static class A_ShortTimeComment {
        public final static int DEFAULT = 0;
    }

    public final static class F_PileFeedBack {
        public final static int DEFAULT = 0;
    }

    public final static class F_ShortTimeOrder {
        public final static int DEFAULT = 0;
    }

    public final static class F_ShortTimeRentcar {
        public final static int DEFAULT = 0;
    }

    public final static class A_SeclectToInvoice {
        public final static int DEFAULT = 0;
    }

    public final static class A_UploadProof {
        public final static int DEFAULT = 0;
    }

    /**
     * Holds the same single DEFAULT = 0 as A_UploadProof; the two are separate classes with equal
     * values.
     */
    public final static class C_UploadProof {
        public final static int DEFAULT = 0;
    }

    public final static class F_CarViolation {
        public final static int DEFAULT = 0;
    }

}
