/*
 * Maps wheel indices to decimal labels by their offset from minValue, building each label on
 * demand. Example: 1..12 gives 12 items, where index 0 is "1", index 11 is "12" and index 12
 * returns null.
 */
package net.ralrivel.aeduui.widget.timepickerdialog.adapter;

/**
 * 数字滚轮适配器：条目为 minValue..maxValue（含两端），下标 0 对应 minValue
 */
public class AeduNumericAeduWheelAdapter implements AeduWheelAdapter {

    private final int minValue;
    private final int maxValue;

    public AeduNumericAeduWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Plus one because both ends count: 0..59 gives 60 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return String.valueOf(minValue + index);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // The widest label is one of the two ends, e.g. "-10" for -10..5 or "2100" for 1900..2100.
        return Math.max(String.valueOf(minValue).length(), String.valueOf(maxValue).length());
    }
}
