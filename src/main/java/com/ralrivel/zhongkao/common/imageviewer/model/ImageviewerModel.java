package com.ralrivel.zhongkao.common.imageviewer.model;

/**
 * Description : 图片浏览界面model
 */
public class ImageviewerModel  implements IImageviewerModel{

}
