package pack.ala.ala_cloudrun.api;

/**
 * Progress is reported cumulatively: bytesRead is the running total so far, not the size of the
 * latest read. done is true only once, on the read that hits end of stream.
 */
public interface ProgressListener {

    /**
     * 每次下载增加的数据，总下载的数据量，下载是否结束
     * @param bytesRead  每次下载增加的数据量累计
     * @param contentLength  下载资源的总数据量
     * @param done  判断下载是否结束 true: 下载结束 false: 下载未结束
     */
    void onProgress(long bytesRead, long contentLength, boolean done);
}
