package com.xm.sunxingzheapp.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One entry of the date column of the time pickers, e.g. "2019-05-01 周三".
 */
public class YearBean implements IPickerViewData {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The text the picker shows for this entry.
     */
    public String getPickerViewText() {
        return name;
    }
}
