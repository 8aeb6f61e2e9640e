package com.xm.sunxingzheapp.response.bean;

import java.util.List;

/**
 * 还车前的车辆检查结果. status 1 means every check passed; is_force_return_car 1 lets the car be returned anyway.
 */
public class CheckCarStatusBean {

    private int status;
    private int is_force_return_car;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_force_return_car() {
        return is_force_return_car;
    }

    public void setIs_force_return_car(int is_force_return_car) {
        this.is_force_return_car = is_force_return_car;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One check: its name and status, 1 passed and anything else failed.
     */
    public static class ListBean {
        private String name;
        private int status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
