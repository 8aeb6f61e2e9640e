/*
 * Stand-in for com.bigkoo.pickerview.model.IPickerViewData (the Android-PickerView library, not
 * served by any registry): an option that is not a string names the text its wheel row shows;
 * other options show their toString().
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
