/*
 * Declares a public interface that has no methods.
 */
package com.ralrivel.zhongkao.common;

public interface IUploadFileService {
}
