/*
 * Holds one page of invoice records plus paging details. InvoiceRecord keeps its values as public
 * strings, except submit_time, which is a long, so any other money or time value must be parsed by
 * the caller. Pagination holds the paging settings and sizes. Its totalCount is a String, while
 * pageTotal on the outer class is an int.
 */
package com.xm.sunxingzheapp.response.bean;

import java.util.ArrayList;

/**
 * 类描述：我的发票记录
 */
public class ResponseGetUserInvoiceRecordList {

    public ArrayList<InvoiceRecord> list;
    public int pageTotal;
    public Pagination pagination;

    public static class Pagination {
        private static final long serialVersionUID = 8094947949242111760L;

        public int defaultPageSize;
        public boolean forcePageParam;
        public String pageParam;
        public int[] pageSizeLimit;
        public String pageSizeParam;
        public String totalCount;
        public boolean validatePage;

    }

    public static class InvoiceRecord {
        public String customer_id;
        public String created_on;
        public String invoice_record_id;
        /**
         * The only numeric field in a record. The other times here, such as shipping_time, are
         * strings.
         */
        public long submit_time;
        public String is_company_invoice;
        public String customer_type;
        public String modified_on;
        public String created_by;
        public String background_handle_time;
        public String invoice_title;
        public String invoice_money;
        public String invoice_number;
        public String invoice_address;
        public String get_type;
        public String consignee_name;
        public String consignee_phone;
        public String modified_by;
        public String express_order_number;
        public String shipping_time;
    }
}
