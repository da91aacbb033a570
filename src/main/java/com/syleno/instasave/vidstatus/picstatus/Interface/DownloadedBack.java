/*
 * Callbacks for reporting a download: the saved file path with a JSON string on success, progress
 * and maximum values while running, or one of three failure kinds.
 */
package com.syleno.instasave.vidstatus.picstatus.Interface;

public interface DownloadedBack {
    /**
     * 下载成功
     */
    void onDownloaded(String filePath, String jsonStr);

    /**
     * 解析出错
     */
    void onDownloadParsingError();

    /**
     * 进度
     */
    void onDownloadProgress(int progress);

    /**
     * 最大进度
     */
    void onDownloadMax(int max);

    /**
     * 不存在
     */
    void onDownloadNoExist();

    /**
     * 网络出错
     */
    void onDownloadNetError();
}
