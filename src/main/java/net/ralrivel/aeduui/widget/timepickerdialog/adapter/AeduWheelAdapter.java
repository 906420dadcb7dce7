package net.ralrivel.aeduui.widget.timepickerdialog.adapter;

/**
 * 滚轮数据适配器：AeduWheelView 通过它取得条目
 */
public interface AeduWheelAdapter {

    /**
     * 条目数量
     */
    int getItemsCount();

    /**
     * 取得指定下标的条目文字，下标越界时返回 null
     */
    String getItem(int index);

    /**
     * 最长条目的字符数，用于计算滚轮宽度
     */
    int getMaximumLength();
}
