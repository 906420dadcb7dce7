/*
 * Lists the action names carried by messages, each with a string code and a Chinese label.
 * Constants are indexed by code when the class loads, so parse can turn an incoming code into a
 * constant.
 */
package com.ralrivel.zhongkao.dict;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum MessageActionEnum {

    ConfigUserinfo("configUserinfo", "用户信息"),
    commonMessage("commonMessage", "一般消息"),
    Over("over", "下课"),
    FetchOnlineUser("fetchOnlineUser", "获取用户信息"),
    Logout("logout", "用户退出"),
    MustLogout("mustLogout", "强制退出"),
    Login("login", "用户登录"),

    /**
     * The constant name and its code differ here: parse needs "classRoomInfo", not
     * "klassRoomInfo".
     */
    KlassRoomInfo("classRoomInfo", "课前课堂信息"),
    LiveStart("liveStart", "直播开始");

    private static Map<String, MessageActionEnum> cache = null;

    private String code;
    private String label;

    static {
        cache = new HashMap<String, MessageActionEnum>();
        List<MessageActionEnum> list = getEnumValues();
        for (MessageActionEnum en :
                list) {
            cache.put(en.getCode(), en);
        }
    }

    MessageActionEnum(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Lookup is exact and case-sensitive; an unknown code or null returns null.
     */
    public static MessageActionEnum parse(String code) {
        return cache.get(code);
    }

    /**
     * 获取枚举对象列表
     *
     * @return
     */
    public static List<MessageActionEnum> getEnumValues() {
        return Arrays.asList(MessageActionEnum.values());
    }
}
