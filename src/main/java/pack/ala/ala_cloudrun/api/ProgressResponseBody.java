/*
 * Wraps an OkHttp response body so that reading it reports download progress to a
 * ProgressListener. Type and length pass straight through to the wrapped body. source() lazily
 * builds one buffered source over a counting ForwardingSource, and every read through it calls the
 * listener with the running total, the declared length and whether the end of the stream was
 * reached.
 */
package pack.ala.ala_cloudrun.api;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override public long contentLength() {
        return responseBody.contentLength();
    }

    @Override public BufferedSource source() {
        // Cached so the body is wrapped only once; a second wrapper would start its count again at
        // zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    // Wraps the source so that every read reports the accumulated progress
    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // -1 marks end of stream and must not lower the total: reads of 8192 and 100 and
                // then -1 report 8192, 8292 and 8292, with done true only on the last.
                // contentLength is -1 when the length is unknown.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
