/*
 * Lists the six activity groups, each with a numeric code, a Chinese display label and a lowercase
 * key. A code-to-constant map is built when the class loads, so both parse methods can look a
 * group up by its code.
 */
package com.ralrivel.zhongkao.dict;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public enum ActivityGroupTypeEnum {
    Live(1, "直播课", "live"), Expert(2,"专家课","expert"),Material(3,"学习资料","material"),Exam(4,"测试","exam"),Homework(5,"作业","homework"),Question(6,"课后答疑","question");
    private final int value;
    private final String label;
    private final String name;

    /**
     * Filled once by the static block below. Each code must be distinct, because a repeated code
     * would make the later constant replace the earlier one.
     */
    private static Map<Integer, ActivityGroupTypeEnum> cache = new HashMap<>();

    static {
        List<ActivityGroupTypeEnum> list = getEnumValues();
        for (ActivityGroupTypeEnum item : list) {
            cache.put(item.getValue(), item);
        }
    }


    private ActivityGroupTypeEnum(int value, String label, String name) {
        this.value = value;
        this.label = label;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public static ActivityGroupTypeEnum parse(int v) {
        return cache.get(v);
    }
    /**
     * Blank or null text gives null. Other text must be a decimal integer: "3" gives Material,
     * while "abc" makes Integer.valueOf throw NumberFormatException.
     */
    public static ActivityGroupTypeEnum parse(String v) {
        return StringUtils.isNotBlank(v) ? cache.get(Integer.valueOf(v)) : null;
    }

    /**
     * 获取枚举对象列表
     *
     * @return
     */
    public static List<ActivityGroupTypeEnum> getEnumValues() {
        return Arrays.asList(ActivityGroupTypeEnum.values());
    }
}
