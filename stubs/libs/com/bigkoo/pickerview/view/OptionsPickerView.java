// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (not served): a picker
// of one list, or of two linked lists (the second wheel lists the children of the first's choice);
// the submit button hands the chosen positions to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * OptionsPickerView
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener optionsSelectListener;
    private final boolean restoreItem;
    private final NumberPicker wheel1;
    private NumberPicker wheel2;
    private List<T> items1;
    private List<List<T>> items2;
    private int option1;
    private int option2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        this.optionsSelectListener = options.optionsSelectListener;
        this.restoreItem = options.isRestoreItem;
        this.option1 = options.option1;
        wheel1 = newWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                OptionsPickerView.this.option1 = newVal;
                if (wheel2 != null) {
                    fillSecond(OptionsPickerView.this.restoreItem ? 0 : wheel2.getValue());
                }
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        items1 = options1Items;
        items2 = options2Items;
        setLabels(wheel1, labels(items1));
        if (items2 != null && wheel2 == null) {
            wheel2 = newWheel();
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    option2 = newVal;
                }
            });
        }
        setSelectOptions(option1, option2);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        int count = items1 == null ? 0 : items1.size();
        this.option1 = Math.max(0, Math.min(option1, count - 1));
        wheel1.setValue(this.option1);
        if (wheel2 != null) {
            fillSecond(option2);
        }
    }

    private void fillSecond(int wanted) {
        List<T> children = items2 != null && option1 < items2.size() ? items2.get(option1) : null;
        String[] labels = labels(children);
        setLabels(wheel2, labels);
        option2 = Math.max(0, Math.min(wanted, labels.length - 1));
        wheel2.setValue(option2);
    }

    private String[] labels(List<T> items) {
        if (items == null) {
            return new String[0];
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // Labels are always String.valueOf(item) in this stub, while the library shows
            // getPickerViewText() for items that implement IPickerViewData.
            labels[i] = String.valueOf(items.get(i));
        }
        return labels;
    }

    @Override
    protected void onSubmit(View v) {
        if (optionsSelectListener != null) {
            // The third position is always 0 in this stub, which has at most two wheels, while the
            // library can link three.
            optionsSelectListener.onOptionsSelect(option1, wheel2 != null ? option2 : 0, 0, v);
        }
    }
}
