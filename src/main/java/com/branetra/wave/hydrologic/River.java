package com.branetra.wave.hydrologic;

import android.support.annotation.NonNull;

/**
 * Base interface for custom logging/timing to be used with {@link com.branetra.wave.Wave}
 * <p/>
 * You can register and unregister {@link River}'s using {@link com.branetra.wave.Wave#register(River)} and {@link com.branetra.wave.Wave#unRegister(River)}
 */
public interface River {

	/**
	 * Extra name that Wave.flush attaches to timers it ended early.
	 */
	String	KEY_FLUSHED							= "River.flush";

	@Deprecated
	int		EVENT_TYPE_NONE						= 0;

	/**
	 * This event is logging a timer and will not have any additional information
	 */
	@Deprecated
	int		EVENT_TYPE_BASIC					= 1;

	/**
	 * This event is logging a timer and will have additional arguments for more information
	 */
	@Deprecated
	int		EVENT_TYPE_EXTENDED					= 2;

	/**
	 * Source id used by every Wave overload that takes none.
	 */
	int		DEFAULT_SOURCE_ID					= 0;

	/**
	 * Request this river to flush all waiting events to {@link River#log(int, String, Extra[])} and {@link River#logDuration(int, String, long, Extra[])}
	 */
	void flush();

	/**
	 * Log some message with optional extra name/value pairs
	 *
	 * @param sourceId source identifier
	 * @param message desribe this event
	 * @param extras additional information to log
	 */
	void log( int sourceId, @NonNull String message, @NonNull Extra<String, ?>[] extras );

	/**
	 * Log a timing event with optional extra name/value pairs
	 * <p/>
	 *
	 * @param sourceId source identifier
	 * @param message desribe this event
	 * @param duration duration of timing event
	 * @param extras additional information to log
	 */
	void logDuration( int sourceId, @NonNull String message, long duration, @NonNull Extra<String, ?>[] extras );

}
