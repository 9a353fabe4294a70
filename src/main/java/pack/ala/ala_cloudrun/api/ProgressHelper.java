/*
 * Adds download-progress reporting to an OkHttp client. An interceptor wraps each response body in
 * a ProgressResponseBody fed by a listener. The listener logs a percentage and forwards the
 * figures to the handler registered last. The handler and ProgressBean are static, so every client
 * set up here shares them.
 */
package pack.ala.ala_cloudrun.api;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.IOException;

import pack.ala.ala_cloudrun.application.AppLogger;

public class ProgressHelper {

    /**
     * Can be replaced at any time through setmProgressHandler. While it is null, progress is only
     * logged.
     */
    private static ProgressHandler mProgressHandler;
    /**
     * A single instance is refilled on every callback from every client, and that same object is
     * passed to sendMessage each time.
     */
    private static ProgressBean progressBean = new ProgressBean();

    /**
     * A null client is replaced by a default OkHttpClient. Otherwise the given client is used and
     * returned as the same object.
     */
    public static OkHttpClient addProgress(OkHttpClient client) {
        if (client == null) {
            client = new OkHttpClient();
        }
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                // 51200 / 2048 = 25%. An empty body (0) or an unknown length (-1) has no
                // percentage to log.
                if (contentLength > 0) {
                    AppLogger.debug("progress:" + String.format("%d%% done\n",
                            (100L * bytesRead) / contentLength));
                }
                // The log line above has already run, so progress still appears in the logs when
                // no handler is set.
                if(mProgressHandler == null){
                    return;
                }

                progressBean.setBytesRead(bytesRead);
                progressBean.setContentLength(contentLength);
                progressBean.setDone(done);
                mProgressHandler.sendMessage(progressBean);
            }
        };

        //增加攔截器
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The request runs first. newBuilder keeps the status and headers, and only the
                // body is swapped.
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                        .build();
            }
        });
        return client;
    }

    /**
     * Replaces any earlier handler. Passing null stops forwarding but keeps the logging.
     */
    public static void setmProgressHandler(ProgressHandler progressHandler) {
        mProgressHandler = progressHandler;
    }
}
