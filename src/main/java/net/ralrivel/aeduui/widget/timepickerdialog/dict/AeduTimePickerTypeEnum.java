package net.ralrivel.aeduui.widget.timepickerdialog.dict;

/**
 * 时间选择器显示类型
 */
public enum AeduTimePickerTypeEnum {
    /**
     * 时、分
     */
    HHMIN,
    /**
     * 年、月、日
     */
    YYMMDD
}
