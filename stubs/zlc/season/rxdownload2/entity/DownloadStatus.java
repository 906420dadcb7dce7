/*
 * Small replacement of rxdownload2's DownloadStatus (the library is not served here): the bytes
 * downloaded so far and the total size, as filled in by com.ralrivel.zhongkao.utils.DownloadManager.
 */
package zlc.season.rxdownload2.entity;

public class DownloadStatus {

    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /**
     * Bytes received so far.
     */
    public long getDownloadSize() {
        return downloadSize;
    }

    /**
     * Size of the whole file in bytes.
     */
    public long getTotalSize() {
        return totalSize;
    }
}
