/*
 * Empty marker interface shared by BigCustomerOrderBean and DaKeHuYuYueBean.
 */
package com.xm.sunxingzheapp.response.bean;

public interface InterFaceBigCustomerOrderBeanAble {
}
