package com.solrotra.libs.sdk;

public final class R {
    private R() {
    }
}
