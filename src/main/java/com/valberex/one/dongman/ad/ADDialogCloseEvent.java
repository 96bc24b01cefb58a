package com.valberex.one.dongman.ad;

/**
 * 插屏广告关闭
 */
public class ADDialogCloseEvent {
}
