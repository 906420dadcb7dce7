package com.ralrivel.zhongkao.common.imageviewer.model;

import net.ralrivel.aedu.mvp.IAeduMvpModel;

/**
 * Description : 图片浏览界面model接口
 */

public interface IImageviewerModel extends IAeduMvpModel{
}
