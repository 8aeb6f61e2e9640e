package com.xm.sunxingzheapp.response.bean;

/**
 * The bookable window, as day offsets from today: start and end.
 */
public class TimeLimtBean {

    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
