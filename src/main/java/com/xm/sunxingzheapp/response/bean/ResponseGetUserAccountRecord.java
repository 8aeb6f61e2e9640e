/*
 * Wraps a single list of ResponseAccountRecord entries; the list stays null until assigned.
 */
package com.xm.sunxingzheapp.response.bean;

import java.util.ArrayList;

/**
 * 类描述：账户流水记录表
 */
public class ResponseGetUserAccountRecord {

    public ArrayList<ResponseAccountRecord> list;
}
