package com.xm.sunxingzheapp.tools;

import java.util.Map;

/**
 * 支付宝支付结果: the map that PayTask.payV2 answers, with resultStatus ("9000" is paid) and
 * result.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
