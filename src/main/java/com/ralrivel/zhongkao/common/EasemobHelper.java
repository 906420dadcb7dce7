/*
 * Declares a public helper class that has no members.
 */
package com.ralrivel.zhongkao.common;

public class EasemobHelper {
}
