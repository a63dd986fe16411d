package com.branetra.auth;

public final class R {
    private R() {}
}
