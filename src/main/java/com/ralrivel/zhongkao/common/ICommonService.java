/*
 * A Retrofit service that sends a form-encoded POST to an address given per call, with each map
 * entry sent as one field.
 */
package com.ralrivel.zhongkao.common;

import com.ralrivel.http.ResponseJsonString;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ICommonService {

    @FormUrlEncoded
    @POST
    Call<ResponseJsonString> post(@Url String url, @FieldMap Map<String, String> fieldMap);

}
