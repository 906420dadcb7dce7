/*
 * Event payload posted through EventBus, holding an int code and an optional object.
 */
package com.ralrivel.zhongkao.base;

/**
 * Eventbus传值对象
 */

public class EventBusMessage {
    public int what;
    public Object object;

}
