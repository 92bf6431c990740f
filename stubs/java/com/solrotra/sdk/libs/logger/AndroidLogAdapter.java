// Stand-in for the logger library repackaged as com.solrotra.sdk.libs.logger (AndroidLogAdapter):
// writes the messages to android.util.Log in the layout of its format strategy.
package com.solrotra.sdk.libs.logger;

public class AndroidLogAdapter {
    private final PrettyFormatStrategy formatStrategy;

    public AndroidLogAdapter(PrettyFormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    void log(int priority, String message) {
        formatStrategy.log(priority, message);
    }
}
