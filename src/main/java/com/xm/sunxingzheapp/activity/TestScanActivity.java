package com.xm.sunxingzheapp.activity;

/**
 * 名称：TestScanActivity
 * 描述：扫码测试
 * Only its name is used: ScanCarActivity and ScanPersonQrActivity log under it. Nothing starts it.
 */
public class TestScanActivity {
}
