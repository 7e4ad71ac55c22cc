/*
 * A BaseDialog whose view holds four NumberPickers: start hour and minute, end hour and minute.
 * applyRange parses the "HH:mm-HH:mm" string into the pickers. It runs from initData, and from
 * setNewData once the pickers exist. limitEndMinute keeps the end minute at 00 whenever the end
 * hour is 24. Every registered click first dismisses the dialog; confirm then formats the picker
 * values back into two "HH:mm" strings for the callback.
 */
package com.garremex.edgelessorder.utils.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.ui.dialog.BaseDialog;

import java.util.Locale;

/**
 * Picks a start and an end time, "HH:mm" each; the end hour goes up to 24 (24:00 only).
 * The range given in is "HH:mm-HH:mm".
 */
public class TimeRangePickerDialog extends BaseDialog {
    private ConfirmAction confirmAction;
    private String range;
    /**
     * Null until initView has run; setNewData checks npStartHour for exactly this.
     */
    private NumberPicker npStartHour, npStartMinute, npEndHour, npEndMinute;

    public TimeRangePickerDialog(Context context, String range, ConfirmAction confirmAction) {
        super(context);
        this.range = range;
        this.confirmAction = confirmAction;
    }

    public interface ConfirmAction {
        /**
         * Right is confirm with the two times, and left is any other click, which here means
         * cancel.
         */
        void onRightClick(String startTime, String endTime);

        void onLeftClick();
    }

    /**
     * Sets the pickers to the given range.
     */
    public void setNewData(String range) {
        this.range = range;
        // Before initView the range is only stored, and initData applies it later.
        if (npStartHour != null) {
            applyRange();
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_time_range_picker;
    }

    @Override
    protected void initWindow() {
        windowDeploy(0, 0, Gravity.CENTER, true);
    }

    @Override
    protected void initView() {
        npStartHour = initPicker(R.id.np_start_hour, 23);
        npStartMinute = initPicker(R.id.np_start_minute, 59);
        // A maximum of 24 lets the end be 24:00, the end of the day.
        npEndHour = initPicker(R.id.np_end_hour, 24);
        npEndMinute = initPicker(R.id.np_end_minute, 59);
        // Re-applies the minute limit each time the user scrolls the end hour.
        npEndHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limitEndMinute();
            }
        });
        setOnClickListener(R.id.tv_time_cancel);
        setOnClickListener(R.id.tv_time_confirm);
    }

    @Override
    protected void initData() {
        applyRange();
    }

    private NumberPicker initPicker(int id, int max) {
        NumberPicker picker = getView(id);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Zero-pads values, so 5 shows as "05". Locale.US keeps the digits ASCII.
                return String.format(Locale.US, "%02d", value);
            }
        });
        return picker;
    }

    /**
     * At 24 o'clock only minute 00 exists.
     */
    private void limitEndMinute() {
        if (npEndHour.getValue() == 24) {
            // The value is set to 0 before the maximum shrinks to 0, so only 00 can be picked.
            npEndMinute.setValue(0);
            npEndMinute.setMaxValue(0);
        } else {
            npEndMinute.setMaxValue(59);
        }
    }

    private void applyRange() {
        int[] start = {0, 0};
        int[] end = {24, 0};
        // For example "09:30-18:00" gives start {9,30} and end {18,0}. A null range or one without
        // "-" keeps 00:00-24:00. "09:30-" splits to one part, so the end stays 24:00.
        if (range != null && range.contains("-")) {
            String[] parts = range.split("-");
            start = parse(parts[0], start);
            if (parts.length > 1) {
                end = parse(parts[1], end);
            }
        }
        npStartHour.setValue(start[0]);
        npStartMinute.setValue(start[1]);
        npEndHour.setValue(end[0]);
        // Must run before the end minute is set. At hour 24 it forces the minute to 00. Otherwise
        // it brings the maximum back to 59 after an earlier 24, so a minute like 30 is not cut
        // down to 0.
        limitEndMinute();
        npEndMinute.setValue(end[1]);
    }

    private int[] parse(String time, int[] fallback) {
        try {
            // "9:5" gives {9,5}. A missing colon or a non-number throws, and the fallback is
            // returned.
            String[] hm = time.trim().split(":");
            return new int[]{Integer.parseInt(hm[0]), Integer.parseInt(hm[1])};
        } catch (Exception e) {
            return fallback;
        }
    }

    @Override
    public void onViewClick(View v) {
        // Dismissed first, even when no callback is set.
        dismiss();
        if (confirmAction == null) {
            return;
        }
        if (v.getId() == R.id.tv_time_confirm) {
            confirmAction.onRightClick(format(npStartHour, npStartMinute), format(npEndHour, npEndMinute));
        } else {
            confirmAction.onLeftClick();
        }
    }

    private String format(NumberPicker hour, NumberPicker minute) {
        // For example hour 9 and minute 5 give "09:05"; an end of hour 24 gives "24:00".
        return String.format(Locale.US, "%02d:%02d", hour.getValue(), minute.getValue());
    }
}
