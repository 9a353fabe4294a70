package pack.ala.ala_cloudrun.api;

import b.a_2;

import c.b_2;
import c.d;
import c.i;
import c.j;

import java.io.IOException;

/**
 * Passes content type and length through from the wrapped body and reports read progress to the
 * listener. The listener must be non-null, because it is called on every read.
 */
public class ProgressResponseBody extends a_2 {

    private final a_2 responseBody;
    private final ProgressListener listener;
    private c.a_2 bufferedSource;

    public ProgressResponseBody(a_2 responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override public b.b_2 contentType() {
        return responseBody.contentType();
    }

    @Override public long contentLength() {
        return responseBody.contentLength();
    }

    /**
     * The wrapped source is built once on first call and then reused. This keeps one running total
     * per body instead of restarting the count on each call.
     */
    @Override public c.a_2 source() {
        if (bufferedSource == null) {
            bufferedSource = j.d(source(responseBody.source()));
        }
        return bufferedSource;
    }

    // Wraps the source so that every read reports the accumulated progress
    private b_2 source(b_2 source) {
        return new i(source) {
            long totalBytesRead = 0L;

            // A read of -1 means end of stream and adds nothing to the total. For example, reads
            // of 8192 and 4000 then -1 report 8192, 12192, and finally 12192 with done set.
            @Override public long read(d sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
