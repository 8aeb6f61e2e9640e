/*
 * Holds one page of places where a traffic violation can be handled, as parsed from a server
 * reply; each ListBean gives a place's id, name, full address and booking phone.
 */
package com.xm.sunxingzheapp.response.bean;

import java.util.List;

/**
 * 违章处理预约地点 (one page).
 */
public class BookViolationAddressBean {

    /**
     * Null until setList is called or the parser fills it; there is no empty default.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A place where a violation can be handled, with its booking phone.
     */
    public static class ListBean {
        /**
         * The id is kept as text, exactly as received.
         */
        private String car_violation_address_id;
        private String address_name;
        private String address_detail;
        /**
         * Text rather than a number, so leading zeros and separators in the phone are kept.
         */
        private String service_phone;

        public String getCar_violation_address_id() {
            return car_violation_address_id;
        }

        public void setCar_violation_address_id(String car_violation_address_id) {
            this.car_violation_address_id = car_violation_address_id;
        }

        public String getAddress_name() {
            return address_name;
        }

        public void setAddress_name(String address_name) {
            this.address_name = address_name;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public void setAddress_detail(String address_detail) {
            this.address_detail = address_detail;
        }

        public String getService_phone() {
            return service_phone;
        }

        public void setService_phone(String service_phone) {
            this.service_phone = service_phone;
        }
    }
}
