// Stand-in for the maker's download helper com.dalterio.open.main.OpenDownloadUtils: downloads a
// URL into the app's external files dir (files dir when there is none) on the real OkHttp, with
// start, progress, success and failure on the main thread. pause() stops the transfer without a
// callback; the next download of the same URL goes on from the bytes already saved.
package com.dalterio.open.main;

import android.content.Context;
import android.os.SystemClock;

import com.dalterio.open.http.HttpEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class OpenDownloadUtils {
    private static final OpenDownloadUtils instance = new OpenDownloadUtils();
    private final Map<String, Call> running = new HashMap<>();

    public static OpenDownloadUtils getInstance() {
        return instance;
    }

    public void download(Context context, String fileName, String url, final OpenDownLoadCallBack callBack) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        final File file = new File(dir, fileName);
        final File part = new File(dir, fileName + ".part");
        final long done = part.length();
        Request.Builder builder = new Request.Builder().url(HttpEngine.redirect(url));
        if (done > 0) {
            builder.header("Range", "bytes=" + done + "-");
        }
        Call call = HttpEngine.client().newCall(builder.build());
        synchronized (running) {
            Call old = running.put(url, call);
            if (old != null) {
                old.cancel();
            }
        }
        HttpEngine.onMain(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                OutputStream out = null;
                try {
                    if (!response.isSuccessful()) {
                        fail(call, "HTTP " + response.code() + " " + response.message());
                        return;
                    }
                    boolean resumed = response.code() == 206;
                    long current = resumed ? done : 0;
                    long length = response.body().contentLength();
                    final long total = length < 0 ? -1 : current + length;
                    InputStream in = response.body().byteStream();
                    out = new FileOutputStream(part, resumed);
                    byte[] buffer = new byte[8192];
                    long lastTime = SystemClock.elapsedRealtime();
                    long lastBytes = current;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastTime >= 300) {
                            progress(current, total, (current - lastBytes) * 1000 / (now - lastTime));
                            lastTime = now;
                            lastBytes = current;
                        }
                    }
                    out.close();
                    out = null;
                    progress(current, total < 0 ? current : total, 0);
                    file.delete();
                    if (!part.renameTo(file)) {
                        fail(call, "cannot save " + file);
                        return;
                    }
                    finish(call);
                    HttpEngine.onMain(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    fail(call, e.toString());
                } finally {
                    response.close();
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }

            private void progress(final long current, final long total, final long speed) {
                final float percent = total > 0 ? current * 100f / total : 0f;
                HttpEngine.onMain(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoading(current, total, speed, percent);
                    }
                });
            }

            private void fail(Call call, final String error) {
                finish(call);
                if (call.isCanceled()) {
                    return;
                }
                HttpEngine.onMain(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFail(error);
                    }
                });
            }
        });
    }

    private void finish(Call call) {
        synchronized (running) {
            running.values().remove(call);
        }
    }

    public void pause(String url) {
        Call call;
        synchronized (running) {
            call = running.remove(url);
        }
        if (call != null) {
            call.cancel();
        }
    }

    public interface OpenDownLoadCallBack {
        void onFail(String err);

        void onLoading(long current, long total, long speed, float percent);

        void onStart();

        void onSuccess(File file);
    }
}
