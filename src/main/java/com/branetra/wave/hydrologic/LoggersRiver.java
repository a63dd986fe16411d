package com.branetra.wave.hydrologic;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import timber.log.Timber;

/**
 * {@link River} implementation used for logging to {@link Timber}
 */
@SuppressLint("DefaultLocale")
public class LoggersRiver implements River {

	public static final String	LOG_FORMAT		= "%d - %s %s";
	public static final String	DURATION_FORMAT	= "%d - %s - Duration: %d %s";

	@Override
	public void flush() {
		// do nothing here
	}

	/**
	 * Log an event to {@link Timber}
	 *
	 * @param sourceId source identifier
	 * @param message describe this event
	 * @param extras additional information to log
	 */
	@Override
	public final void log( int sourceId, @NonNull String message, @NonNull Extra<String, ?>[] extras ) {
		// Extras go after the message, e.g. "0 - saved {\nid:5\n}".
		Timber.d( String.format( LOG_FORMAT, sourceId, message, formatExtras( extras ) ) );
	}

	/**
	 * Log a timing event to {@link Timber}
	 * <p/>
	 * If the duration is <= 0, then nothing will be logged
	 *
	 * @param sourceId source identifier
	 * @param message desribe this event
	 * @param duration duration of timing event
	 * @param extras additional information to log
	 */
	@Override
	public final void logDuration( int sourceId, @NonNull String message, long duration, @NonNull Extra<String, ?>[] extras ) {
		// Skips zero, negative (timer never started) durations.
		if( duration > 0 )
			Timber.d( String.format( DURATION_FORMAT, sourceId, message, duration, formatExtras( extras ) ) );
	}

	/**
	 * Helper method to format the extras array for logging to Timber
	 *
	 * @param extras Array of extras
	 * @return Nicely formatted extras array
	 */
	@NonNull
	protected final String formatExtras( @NonNull Extra<String, ?>[] extras ) {

		// No extras appends nothing, so the line ends with a trailing space from LOG_FORMAT.
		if( extras.length == 0 ) {
			return "";
		}

		StringBuilder builder = new StringBuilder( "{\n" );
		for( Extra<String, ?> extra : extras ) {
			// Each pair becomes "name:value" on its own line, using the value's toString.
			builder.append( extra.name ).append( ":" ).append( extra.value ).append( "\n" );
		}
		builder.append( "}" );

		return builder.toString();
	}

}
