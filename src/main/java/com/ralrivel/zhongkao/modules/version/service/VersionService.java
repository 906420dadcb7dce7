package com.ralrivel.zhongkao.modules.version.service;

import com.ralrivel.zhongkao.modules.version.vo.VersionCheckerVO;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * .app版本相关接口
 */
public interface VersionService {
    /**
     * 查询当前版本的升级情况
     *
     * @param type
     * @return
     */
    @POST("mobile/checkupdate/getMaxVersionFromCatch.do")
    @FormUrlEncoded
    Call<VersionCheckerVO> findMaxVersion(@Field("type") int type);
}
