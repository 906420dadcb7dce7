/*
 * Lists the learning activity types, each with a numeric code, a Chinese label, a lowercase key
 * and the group it belongs to. The group number matches an ActivityGroupTypeEnum code, and
 * groupName holds that group's display text. A code-to-constant map built at class load backs
 * parse and getEnumLabel.
 */
package com.ralrivel.zhongkao.dict;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public enum ActivityTypeEnum {
    /**
     * Micro, Video and Etext all fall in group 3, so several types can share one group.
     */
    Live(1, "名师直播", "live",1,"名师直播"), Expert(2,"专家精讲","expert",2,"专家精讲"),Micro(3,"微课","micro",3,"学习资料"),Video(4,"音视频","video",3,"学习资料"),Etext(5,"学案","etext",3,"学习资料"),Exam(6,"水平测试","exam",4,"水平测试"),Homework(7,"课后作业","homework",5,"课后作业"),Question(8,"课后答疑","question",6,"课后答疑");

    private final int value;
    private final String label;
    private final String name;
    private final int group;
    private final String groupName;

    private static Map<Integer, ActivityTypeEnum> cache = new HashMap<Integer, ActivityTypeEnum>();

    static {
        List<ActivityTypeEnum> list = getEnumValues();
        for (ActivityTypeEnum item : list) {
            cache.put(item.getValue(), item);
        }
    }


    private ActivityTypeEnum(int value, String label, String name,int group,String groupName) {
        this.value = value;
        this.label = label;
        this.name = name;
        this.group = group;
        this.groupName = groupName;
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

    public int getGroup() {
        return group;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * True for codes 5 to 8, that is Etext, Exam, Homework and Question. Micro and Video, also in
     * group 3, return false.
     */
    public boolean isExam(){
        return this.value == 5 || this.value == 6 ||this.value == 7 || this.value == 8;
    }

    public static ActivityTypeEnum parse(int v) {
        return cache.get(v);
    }
    public static ActivityTypeEnum parse(String v) {
        return StringUtils.isNotBlank(v) ? cache.get(Integer.valueOf(v)) : null;
    }

    /**
     * Returns the label for a known code and null otherwise; for example, 4 gives 音视频 and 9 gives
     * null.
     */
    public static String getEnumLabel(int v){
        ActivityTypeEnum result = cache.get(v);
        return result!=null?result.getLabel():null;
    }

    /**
     * 获取枚举对象列表
     *
     * @return
     */
    public static List<ActivityTypeEnum> getEnumValues() {
        return Arrays.asList(ActivityTypeEnum.values());
    }
}
