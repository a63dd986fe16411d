package com.branetra.wave.hydrologic;

import android.support.annotation.NonNull;

/**
 * Simple value object so we can pass key value pairs for logging/timing
 */
public class Extra<NAME, VALUE> {

	/**
	 * Both fields are final and set once in the constructor.
	 */
	@NonNull public final NAME	name;
	@NonNull public final VALUE	value;

	public Extra( @NonNull NAME name, @NonNull VALUE value ) {
		this.name = name;
		this.value = value;
	}

}
