package com.ralrivel.zhongkao.common.imageviewer.entity;

/**
 * @Description : 图片浏览界面实体
 */
public class ImageviewerEntity {}
