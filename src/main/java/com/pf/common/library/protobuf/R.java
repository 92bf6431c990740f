package com.pf.common.library.protobuf;

public final class R {
    private R() {
    }
}
