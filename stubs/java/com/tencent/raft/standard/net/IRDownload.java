// Stand-in for the raft SDK's download interface (not served); the host supplies the implementation.
package com.tencent.raft.standard.net;

public interface IRDownload {

    enum DownloadPriority { Low, Normal, High }

    interface IDownloadCallback {
        void onProgress(long downloaded, long total);

        void onComplete(IRNetwork.ResultInfo resultInfo);
    }

    interface IRDownloadTask {
        void cancel();
    }

    IRDownloadTask downloadWithUrl(String url, String filePath, IDownloadCallback callback);

    IRDownloadTask downloadWithUrl(String url, String filePath, DownloadPriority priority, IDownloadCallback callback);
}
