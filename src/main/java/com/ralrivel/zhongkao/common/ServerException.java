/*
 * Checked exception that carries the API status code next to the message handed to Exception;
 * getStatus returns the code unchanged.
 */
package com.ralrivel.zhongkao.common;

/**
 * 服务端返回的错误：status 为接口返回的状态码（-1 表示没有返回数据），message 为错误信息
 */
public class ServerException extends Exception {

    private final int status;

    public ServerException(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
