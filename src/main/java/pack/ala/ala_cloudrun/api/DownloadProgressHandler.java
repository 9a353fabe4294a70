/*
 * Delivers download progress on the main thread: sendMessage wraps each ProgressBean in a message
 * for a ResponseHandler built on the main looper, and handleMessage unpacks it into onProgress,
 * whose empty default does nothing until a subclass overrides it.
 */
package pack.ala.ala_cloudrun.api;

import android.os.Looper;
import android.os.Message;

public class DownloadProgressHandler extends  ProgressHandler{

        private static final int DOWNLOAD_PROGRESS = 1;
        protected ResponseHandler mHandler;

        public DownloadProgressHandler() {
            mHandler = new ResponseHandler(this, Looper.getMainLooper());
        }

        @Override
        protected void sendMessage(ProgressBean progressBean) {
            mHandler.obtainMessage(DOWNLOAD_PROGRESS, progressBean).sendToTarget();
        }

        @Override
        protected void handleMessage(Message msg) {
            // Only DOWNLOAD_PROGRESS carries a ProgressBean; other message codes fall through, so
            // the cast below only sees that type.
            switch (msg.what) {
                case DOWNLOAD_PROGRESS:
                    ProgressBean progressBean = (ProgressBean) msg.obj;
                    onProgress(progressBean.getBytesRead(), progressBean.getContentLength(), progressBean.isDone());
                    break;

            }
        }


        /**
         * 子类可重写这个方法获取上传和下载进度
         *
         * @param currentBytes 当前已读或已写字节数
         * @param totalBytes   总字节数
         * @param done         读写完成
         */
        @Override
        protected void onProgress(long currentBytes, long totalBytes, boolean done){}
    }
