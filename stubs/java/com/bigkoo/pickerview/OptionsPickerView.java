/*
 * Stand-in for com.bigkoo.pickerview.OptionsPickerView (the Android-PickerView library, not served
 * by any registry). A small working replacement with only the members the app calls: up to three
 * linked wheels (the second lists options2Items.get(first), the third
 * options3Items.get(first).get(second)), built with a Builder, laid over the screen by show();
 * the submit button hands the chosen positions to OnOptionsSelectListener and closes it.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener optionsSelectListener;
    private final WheelView wv1;
    private final WheelView wv2;
    private final WheelView wv3;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        optionsSelectListener = builder.optionsSelectListener;
        outSideCancelable = builder.cancelable;
        addTopBar(builder.titleText, builder.submitText, builder.titleBgColor, builder.cancelColor,
                builder.submitColor, builder.titleSize, builder.subCalSize);
        LinearLayout row = newWheelRow();
        wv1 = newWheel(row, builder.contentTextSize, builder.lineSpacingMultiplier, builder.textColorCenter, builder.dividerColor);
        wv2 = newWheel(row, builder.contentTextSize, builder.lineSpacingMultiplier, builder.textColorCenter, builder.dividerColor);
        wv3 = newWheel(row, builder.contentTextSize, builder.lineSpacingMultiplier, builder.textColorCenter, builder.dividerColor);
        wv1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillSecond();
            }
        });
        wv2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillThird();
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wv1.setItems(texts(options1Items));
        wv1.setCurrentItem(0);
        wv2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wv3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        fillSecond();
    }

    private void fillSecond() {
        if (options2Items != null) {
            // A row the new list does not have moves to its last row.
            wv2.setItems(texts(options2Items.get(wv1.getCurrentItem())));
        }
        fillThird();
    }

    private void fillThird() {
        if (options3Items != null) {
            wv3.setItems(texts(options3Items.get(wv1.getCurrentItem()).get(wv2.getCurrentItem())));
        }
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        return texts;
    }

    @Override
    public void returnData() {
        if (optionsSelectListener != null) {
            // The view handed to the listener is always null in this stub, while the library
            // passes the view that was clicked (its submit button).
            optionsSelectListener.onOptionsSelect(wv1.getCurrentItem(), wv2.getCurrentItem(), wv3.getCurrentItem(), null);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private String titleText = "";
        private String submitText = "确定";
        private int contentTextSize = 18;
        private float lineSpacingMultiplier = 1.6f;
        private int titleSize = 18;
        private int subCalSize = 17;
        private int titleBgColor = 0xFFF5F5F5;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private int dividerColor = WheelView.defaultDividerColor();
        private int textColorCenter = 0xFF2A2A2A;
        private boolean cancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
