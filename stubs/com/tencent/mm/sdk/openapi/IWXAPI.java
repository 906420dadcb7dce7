/*
 * Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk, not served here): the type only,
 * for a field that stays null.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
}
