/*
 * Wraps the list of charging order summaries, each a ResponsePileOrderList.
 */
package com.xm.sunxingzheapp.response.bean;

import java.util.ArrayList;

public class ResponsePileOrderListBean {
    public ArrayList<ResponsePileOrderList> list;
}
