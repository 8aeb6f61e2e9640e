/*
 * Response bean for one page of consumption records that can still be invoiced: a page count and a
 * list of records. Each record holds its id, payment way, time and amount as text, plus a
 * selection flag that the screen sets.
 */
package com.xm.sunxingzheapp.response.bean;

import java.util.List;

/**
 * 可开票的消费记录 (one page of page_count).
 */
public class ResponseNotInvoiceAccountRecordList {

    /**
     * Stays 0 when the response never sets it.
     */
    private int page_count;
    /**
     * Stays null until set, so a caller must check for null before iterating.
     */
    private List<ListBean> list;

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One record. amount is text for exact sums; isSelect is the screen's own tick.
     */
    public static class ListBean {
        private String account_record_id;
        private String payment_way;
        private String add_time;
        private String amount;

        public String getAccount_record_id() {
            return account_record_id;
        }

        public void setAccount_record_id(String account_record_id) {
            this.account_record_id = account_record_id;
        }

        public String getPayment_way() {
            return payment_way;
        }

        public void setPayment_way(String payment_way) {
            this.payment_way = payment_way;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * A public field with no accessor pair; every new record starts with false.
         */
        public boolean isSelect;
    }
}
