package com.branetra.wave;

@SuppressWarnings("unused")
public final class R {
	private R() {}
}
