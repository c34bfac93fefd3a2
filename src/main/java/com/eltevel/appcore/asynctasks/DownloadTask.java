/*
 * Downloads one URL into a local file and reports start, percentage progress and finish to the
 * IDownloadCallback given at construction. The caller passes a DownloadInfo with the URL and
 * destination file. doInBackground streams the HTTP body into that file and records an outcome
 * string in the same object's response field before returning it. The three UI hooks forward to
 * the callback in order: one start, zero or more progress values, then one finish. A nested media
 * scanner client scans a single file across its connect and scan callbacks.
 */
package com.eltevel.appcore.asynctasks;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends OwnAsyncTask<DownloadTask.DownloadInfo, Integer, DownloadTask.DownloadInfo> {

    private static final String  TAG           = "DownloadTask";
    private static final int     IO_BUFFER_SIZE = 8 * 1024;
    private        int notificationId = 123;
    private Context context;


    /**
     * Carries both the input and the result: the caller sets url and dstFile, and doInBackground
     * fills response with "SUCCESS", "BREAK", an HTTP status line or an exception's text.
     */
    public static class DownloadInfo {

        public DownloadInfo(File dstFile, String url) {
            this.dstFile = dstFile;
            this.url = url;
        }

        public String url;
        public File    dstFile;
        public String  response;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onDownloadImageStart();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        callback.onDownloadImageProgress(values[0]);
    }

    @Override
    protected void onPostExecute(DownloadInfo downloadInfo) {
        super.onPostExecute(downloadInfo);
        if (downloadInfo != null) {
            callback.onDownloadImageFinish(downloadInfo, true);
        } else
            callback.onDownloadImageFinish(null, false);
    }

    private IDownloadCallback callback;


    public DownloadTask(Context context, IDownloadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected DownloadInfo doInBackground(DownloadInfo... downloadInfos) {
        if (downloadInfos == null)
            return null;
        // Only the first element is used, and any further DownloadInfo arguments are ignored.
        DownloadInfo info = downloadInfos[0];
        HttpURLConnection urlConnection = null;
        FileOutputStream fileOutputStream = null;
        InputStream in = null;
        try {
            URL url = new URL(downloadInfos[0].url);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setAllowUserInteraction(false);
            urlConnection.connect();
            int statusCode = urlConnection.getResponseCode();
            // Any status other than 200, including other 2xx codes, skips the body and records the
            // code and the server's message instead.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                // determine the file size to set the size of the progress bar
                long fileSize = urlConnection.getContentLength();
                Log.d(TAG, "FileLength" + fileSize);
                in = urlConnection.getInputStream();
                fileOutputStream = new FileOutputStream(downloadInfos[0].dstFile);

                byte[] byteArray = new byte[IO_BUFFER_SIZE];
                long total = 0;
                int len;
                // Progress is published before each chunk is written, and getContentLength gives
                // -1 when the length is unknown, so no progress is sent in that case. For example,
                // with 200000 bytes expected and 50000 read, total * 100 / fileSize gives 25; the
                // product is computed in long.
                while ((len = in.read(byteArray)) != -1) {
                    if (isCancelled())
                        break;
                    total += len;
                    if (fileSize > 0) {
                        publishProgress((int) ((total * 100) / fileSize));
                    }
                    fileOutputStream.write(byteArray, 0, len);
                }

                // After a cancel, the partial file is deleted while its stream is still open; the
                // stream is closed in the finally block.
                if (isCancelled()) {
                    downloadInfos[0].dstFile.delete();
                    info.response = "BREAK";
                } else {
                    info.response = "SUCCESS";
                }
            } else {
                info.response = "Server returned HTTP " + urlConnection.getResponseCode()
                        + " " + urlConnection.getResponseMessage();
            }
        } catch (Exception e) {
            // Malformed URLs, connection failures and write errors all end here and leave the
            // exception text as the response.
            info.response = e.toString();
        } finally {
            try {
                if (fileOutputStream != null)
                    fileOutputStream.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return info;
    }

    public interface IDownloadCallback {
        void onDownloadImageStart();

        void onDownloadImageProgress(int progress);

        void onDownloadImageFinish(DownloadInfo info, boolean hasImage);
    }

    /**
     * The constructor opens the connection, onMediaScannerConnected asks for the scan, and
     * onScanCompleted closes the connection, so each file needs its own instance.
     */
    class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        private MediaScannerConnection mScannerConnection;
        private File mFile;

        public SingleMediaScanner(Context context, File f) {
            mFile = f;
            mScannerConnection = new MediaScannerConnection(context, this);
            mScannerConnection.connect();
        }

        public void onMediaScannerConnected() {
            mScannerConnection.scanFile(mFile.getAbsolutePath(), null);
        }

        public void onScanCompleted(String path, Uri uri) {
            mScannerConnection.disconnect();
        }

    }
}
