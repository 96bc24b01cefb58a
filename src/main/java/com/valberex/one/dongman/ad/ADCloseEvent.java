package com.valberex.one.dongman.ad;

/**
 * 全屏视频广告关闭事件
 */
public class ADCloseEvent {
}
