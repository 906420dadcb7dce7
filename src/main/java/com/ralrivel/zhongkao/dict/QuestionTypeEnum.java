/*
 * Names the two question kinds, single choice and multiple choice, with numeric codes and Chinese
 * labels, and maps a code back to its constant.
 */
package com.ralrivel.zhongkao.dict;

import java.util.Arrays;
import java.util.List;

/**
 * 题目类型枚举
 */
public enum QuestionTypeEnum {
    SingleSelect(1,"单选题"),MoreSelect(2,"多选题");
    private int value;
    private String label;

    QuestionTypeEnum(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public static QuestionTypeEnum parse(int v){
        QuestionTypeEnum result = null;
        // Codes other than 1 and 2 leave result null, so callers must handle null for unknown
        // types.
        switch (v){
            case 1:
                result = SingleSelect;
                break;
            case 2:
                result = MoreSelect;
                break;
        }
        return result;
    }
    /**
     * 获取枚举对象列表
     *
     * @return
     */
    public static List<QuestionTypeEnum> getEnumValues() {
        return Arrays.asList(QuestionTypeEnum.values());
    }
}
