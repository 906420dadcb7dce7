/*
 * Names the two learning modes, quick answer and asking, each with a numeric code and a Chinese
 * label, and maps a code back to its constant.
 */
package com.ralrivel.zhongkao.dict;

import java.util.Arrays;
import java.util.List;

/**
 * 学习模式枚举
 */
public enum LearnModeEnum {
    FastAnswer(1,"抢答"),Ask(2,"提问");

    private int value;

    private String label;

    LearnModeEnum(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    /**
     * 转换
     * @param v
     * @return
     */
    public static LearnModeEnum parse(int v){
        LearnModeEnum result = null;
        // Only 1 and 2 match; any other code, such as 0 or 3, leaves result null.
        switch (v){
            case 1:
                result = FastAnswer;
                break;
            case 2:
                result = Ask;
            break;
        }
        return result;
    }

    /**
     * 获取枚举对象列表
     *
     * @return
     */
    public static List<LearnModeEnum> getEnumValues() {
        return Arrays.asList(LearnModeEnum.values());
    }
}
