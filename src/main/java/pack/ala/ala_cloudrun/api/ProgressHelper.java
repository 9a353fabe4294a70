package pack.ala.ala_cloudrun.api;

import b.d;
import b.j;
import b.t;
import b.x;

import java.io.IOException;

import pack.ala.ala_cloudrun.application.AppLogger;

public class ProgressHelper {

    /**
     * Static and shared: the handler set last receives progress from every client passed through
     * addProgress.
     */
    private static ProgressHandler mProgressHandler;
    /**
     * One bean is reused for every callback, so its fields are overwritten by the next chunk.
     */
    private static ProgressBean progressBean = new ProgressBean();

    /**
     * A null client is replaced with a new one. The interceptor is added to that instance, which
     * is then returned.
     */
    public static j addProgress(j client) {
        if (client == null) {
            client = new j();
        }
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                // 51200 / 2048 = 25%. An empty body (0) or an unknown length (-1) has no
                // percentage to log.
                if (contentLength > 0) {
                    AppLogger.log("progress:" + String.format("%d%% done\n",
                            (100L * bytesRead) / contentLength));
                }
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
        client.g().add(new t() {
            @Override
            public d intercept(x chain) throws IOException {
                d originalResponse = chain.b(chain.c());
                return originalResponse.y()
                        .ab(new ProgressResponseBody(originalResponse.p(), progressListener))
                        .e();
            }
        });
        return client;
    }

    public static void setmProgressHandler(ProgressHandler progressHandler) {
        mProgressHandler = progressHandler;
    }
}
