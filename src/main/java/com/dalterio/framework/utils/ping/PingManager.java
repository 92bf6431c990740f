/*
 * Runs one network probe round at a time against the configured server and reports the result on
 * the main thread. Callers configure the shared singleton through the chained setters and then
 * call start. start takes a snapshot of the settings and hands the work to a new thread, which
 * sleeps, opens the TCP connections one after another, builds a PingResult and passes it to
 * finish. The running flag is set under the start lock and cleared only inside finish on the main
 * looper, so any start call made before that report is posted is ignored.
 */
package com.dalterio.framework.utils.ping;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Measures the network to the configured server: each round waits pollInterval ms, then opens
 * cacheSize TCP connections to the server's host and port, each within timeout ms, and reports
 * min / avg / max delay and loss to the listener, followed by onFinish.
 */
public class PingManager {
    private static PingManager instance;

    private String serverUrl;
    private int cacheSize = 4;
    private boolean enabled;
    private int pollInterval;
    private int timeout = 3000;
    /**
     * Volatile so isRunning sees the value set in start and cleared on the main thread.
     */
    private volatile boolean running;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized PingManager getInstance() {
        if (instance == null) {
            instance = new PingManager();
        }
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    public PingManager setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public PingManager setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
        return this;
    }

    public PingManager setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public PingManager setPollInterval(int pollInterval) {
        this.pollInterval = pollInterval;
        return this;
    }

    public PingManager setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Starts one round; does nothing while disabled, without a server or while a round runs.
     */
    public synchronized void start(final PingListener listener) {
        if (!enabled || TextUtils.isEmpty(serverUrl) || running) {
            return;
        }
        running = true;
        final String target = serverUrl;
        // Copies the settings so later setter calls don't change a round in progress. A cache size
        // of zero or less still makes one probe, and a timeout of zero or less falls back to 3000
        // ms.
        final int count = Math.max(1, cacheSize);
        final int wait = Math.max(0, pollInterval);
        final int probeTimeout = timeout > 0 ? timeout : 3000;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(wait);
                    if (!enabled) {
                        // switched off while waiting: the round ends without a report
                        finish(listener, null, null);
                        return;
                    }
                    Uri uri = Uri.parse(target.contains("://") ? target : "http://" + target);
                    String host = uri.getHost();
                    int port = uri.getPort() > 0 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
                    float min = 0, max = 0, sum = 0;
                    int received = 0;
                    for (int i = 0; i < count; i++) {
                        long begin = System.nanoTime();
                        Socket socket = new Socket();
                        try {
                            socket.connect(new InetSocketAddress(host, port), probeTimeout);
                            float delay = (System.nanoTime() - begin) / 1000000f;
                            // The first successful probe seeds min, because min starts at 0 and
                            // Math.min would otherwise keep it there.
                            min = received == 0 ? delay : Math.min(min, delay);
                            max = Math.max(max, delay);
                            sum += delay;
                            received++;
                        } catch (Exception e) {
                            // a lost probe
                        } finally {
                            try {
                                socket.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    final PingResult result = new PingResult();
                    result.target = target;
                    result.minDelay = min;
                    result.maxDelay = max;
                    result.avgDelay = received > 0 ? sum / received : 0;
                    // Loss is a percentage of the probes sent; for example, 4 probes with 3
                    // connected gives (4 - 3) * 100 / 4 = 25.
                    result.lossRate = (count - received) * 100f / count;
                    finish(listener, result, null);
                } catch (final Exception e) {
                    finish(listener, null, e);
                }
            }
        }).start();
    }

    private void finish(final PingListener listener, final PingResult result, final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cleared on the main thread just before the callbacks, so a new round is accepted
                // only once this report is delivered. When there is neither a result nor an error,
                // only the flag is reset.
                running = false;
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                if (result != null) {
                    listener.onResult(result);
                    listener.onFinish();
                }
            }
        });
    }

    public interface PingListener {
        void onResult(PingResult result);

        void onFinish();

        void onError(Exception e);
    }
}
