/*
 * Names the live-lesson states for a student, from the initial state through countdown, rest,
 * quick answer, answering, reviewing answers and sign-in. Each state has a numeric code and a
 * Chinese label, and parse converts a code back to its state.
 */
package com.ralrivel.zhongkao.dict;

import java.util.Arrays;
import java.util.List;

/**
 * Description : 学生直播状态
 */
public enum StudentLiveStateEnum {
    /**
     * Codes run from 0 to 7 in declaration order, so each code equals the constant's ordinal().
     */
    Original(0,"初始状态"),CountDown(1,"未开始"),Resting(2,"休息中"),
    Qianging(3,"抢答中"),Answering(4,"答题中"),ViewAnswer(5,"查看答题情况中"),
    ViewResult(6,"查看答案中"), Signing(7,"签到中");

    private int value;

    private String label;

    StudentLiveStateEnum(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public static StudentLiveStateEnum parse(int v){
        StudentLiveStateEnum result = null;
        // Any code outside 0 to 7, such as -1 or 8, returns null.
        switch (v){
            case 0:
                result = Original;
                break;
            case 1:
                result = CountDown;
                break;
            case 2:
                result = Resting;
            break;
            case 3:
                result = Qianging;
            break;
            case 4:
                result = Answering;
                break;
            case 5:
                result = ViewAnswer;
                break;
            case 6:
                result = ViewResult;
                break;
            case 7:
                result = Signing;
                break;
        }
        return result;
    }


    /**
     * 获取枚举对象列表
     * @return
     */
    public static List<StudentLiveStateEnum> getEnumValues() {
        return Arrays.asList(StudentLiveStateEnum.values());
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
