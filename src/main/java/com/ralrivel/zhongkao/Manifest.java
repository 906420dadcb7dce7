/*
 * Holds one custom permission name as a string constant, nested under Manifest.permission.
 */
package com.ralrivel.zhongkao;

/**
 * 自定义权限
 */

public final class Manifest {
    public static final class permission {
        public static final String zhongkao = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.ralrivel.zhongkao";
    }
}
