package com.ralrivel.zhongkao.modules.auth.model;

import com.ralrivel.zhongkao.common.CommonCallback;

import java.util.Map;

import net.ralrivel.aedu.mvp.IAeduMvpModel;

/**
 * 认证模型
 *
 */
public interface IAuthModel extends IAeduMvpModel {

    /**
     * 校验手机号和验证码
     * @param data
     * @param callback
     */
    void checkMobileAndSmsCode(Map<String, String> data, CommonCallback callback);


    /**
     * 发送手机验证码（忘记密码）
     * @param mobileNo
     * @param callback
     */
    void sendSmsForForgetPassword(Map<String, String> mobileNo, CommonCallback callback);

    void updatePassword(Map<String, String> data, CommonCallback callback);

    void update(Map<String, String> data, CommonCallback callback);

    /**
     * 登录
     * @param params
     * @param callback
     */
    void loginByNameAndPassword(Map<String, String> params, CommonCallback callback);

    /**
     * 使用会话登录
     * @param callback
     */
    void loginWithSession(CommonCallback callback);

    /**
     * send an sms for register
     * @param mobileNo
     * @param callback
     */
    void sendSmsForRegister(Map<String, String> mobileNo, CommonCallback callback);

    /**
     * 注册
     * @param params
     * @param callback
     */
    void registerSave(Map<String, String> params, CommonCallback callback);

    /**
     * 获取地区数据
     * @param callback
     */
    void getAllArea(CommonCallback callback);
}
