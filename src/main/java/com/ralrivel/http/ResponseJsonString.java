/*
 * Extends BaseResponseObj with one settable field that holds a JSON string.
 */
package com.ralrivel.http;

import com.ralrivel.http.http.BaseResponseObj;

public class ResponseJsonString extends BaseResponseObj {
    private String JsonString;

    public String getJsonString() {
        return JsonString;
    }

    public void setJsonString(String jsonString) {
        JsonString = jsonString;
    }
}
