package com.pf.common.library.msa;

public final class R {
    private R() {
    }
}
