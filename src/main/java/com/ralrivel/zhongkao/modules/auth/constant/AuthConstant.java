/*
 * Integer request and result codes for the login and registration screens, plus the string key
 * "action_code".
 */
package com.ralrivel.zhongkao.modules.auth.constant;

public class AuthConstant {

	/**登录Request**/
	public static final int AUTH_LOGIN_REQUEST_CODE = 0x1001;
	
	/**注册Request**/
	public static final int AUTH_REGISTER_REQUEST_CODE = 0x1002;
	
	/**登录Result**/
	public static final int AUTH_LOGIN_RESULT_CODE = 0x1003;
	
	/**注册Result**/
	public static final int AUTH_REGISTER_RESULT_CODE = 0x1003;
	
	public static final String ACTION_CODE = "action_code";
}
