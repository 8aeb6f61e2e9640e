/*
 * Declares public int constants grouped by thousands (2001–2005, 3001–3002, 4001–4004 and 5001)
 * next to one public int type field. Nothing here links the field to the constants.
 */
package com.xm.sunxingzheapp.response.bean;

public class JpushReceiverResponse {

    public static final int SHORT_TIME_SUBSCRIBE=2001;
    public static final int SHORT_TIME_ORDER=2002;
    public static final int SHORT_TIME_NO_FROM_ORDER=2003;
    public static final int SHORT_TIME_NO_FROM_SUB=2004;
    public static final int SHORT_TIME_SEND=2005;//派送车辆
    public static final int BIGCUSTOMER_SUBSCRIBE=4001;//长租预定
    public static final int BIGCUSTOMER_ORDER=4002;
    public static final int BIGCUSTOMER_NO_FROM_ORDER=4003;
    public static final int BIGCUSTOMER_NO_FROM_SUB=4004;
    public static final int BIGCUSTOMER_IN=3001;
    public static final int BIGCUSTOMER_OUT=3002;
    public static final int PILE=5001;

    /**
     * A plain int with no checks. It defaults to 0, which matches none of the constants above.
     */
    public int type;
}
