// Stand-in for OkGo 3 (com.lzy.okgo), not the real library: written from this app's calls only.
// Saves the response body as destFileDir/destFileName (folder created if missing), reporting
// downloadProgress on the main thread; the body handed to onSuccess is that File.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** Reports each new whole percent below 100 while writing, and fraction 1.0 once, after the file is complete. */
    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        // Null names throw here, while OkGo falls back to a default folder and a name taken from
        // the response.
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        Handler main = new Handler(Looper.getMainLooper());
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent && percent < 100) {
                    lastPercent = percent;
                    report(main, total > 0 ? (float) done / total : 0f);
                }
            }
        }
        report(main, 1f);
        return file;
    }

    private void report(Handler main, float fraction) {
        final Progress progress = new Progress();
        progress.fraction = fraction;
        main.post(() -> downloadProgress(progress));
    }
}
