/*
 * Looks up the newest app version for a numeric type and delivers a VersionCheckerVO through a
 * callback.
 */
package com.ralrivel.zhongkao.modules.version.model;

import com.ralrivel.zhongkao.common.CommonCallback;
import com.ralrivel.zhongkao.modules.version.vo.VersionCheckerVO;

import net.ralrivel.aedu.mvp.IAeduMvpModel;

public interface IVersionModel extends IAeduMvpModel{

    void findMaxVersion(int type,CommonCallback<VersionCheckerVO> callback);
}
