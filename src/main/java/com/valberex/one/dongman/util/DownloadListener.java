/*
 * Callback pair for a download: success receives the resulting file path, while fail carries no
 * detail.
 */
package com.valberex.one.dongman.util;

public interface DownloadListener {

    void success(String path);

    void fail();
}
