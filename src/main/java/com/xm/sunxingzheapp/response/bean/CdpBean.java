package com.xm.sunxingzheapp.response.bean;

/**
 * 人脸比对结果. code 1000 is a completed comparison, with the similarity score in data.
 */
public class CdpBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The comparison, score from 0 to 1.
     */
    public static class DataBean {
        private double score;

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }
}
