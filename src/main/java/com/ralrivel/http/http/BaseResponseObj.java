package com.ralrivel.http.http;

/**
 * 接口返回的公共部分：{"status":int,"message":String,"data":...}，子类按需声明 data。
 * status：0 成功；100 静默；105 仅提示 message；其他为错误。
 */
public class BaseResponseObj {

    private int status;

    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
