/*
 * Static facade for logging and timing: every log call and every ended timer fans out through one
 * shared Conflux to each registered River, in registration order. Timers live in START_TIMES as
 * tag to start time in milliseconds. startTimer must come before endTimer with the same tag, and
 * endTimer consumes the entry. flush reports every pending timer as flushed, clears them, then
 * asks each river to flush.
 */
package com.branetra.wave;

import android.support.annotation.NonNull;

import com.branetra.wave.hydrologic.Extra;
import com.branetra.wave.hydrologic.River;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Wave {

	/**
	 * One start time per tag; starting a tag that is already running overwrites its earlier start.
	 */
	protected static final Map<String, Long>					START_TIMES			= new ConcurrentHashMap<>();
	/**
	 * Guards the get-then-remove in endTimer and the iterate-then-clear in flush, so each runs as
	 * one step against concurrent startTimer calls.
	 */
	protected static final Object								START_TIMES_LOCK	= new Object();

	protected final static Wave.Conflux							CONFLUX				= new Conflux();

	public static void register( @NonNull River river ) {
		CONFLUX.register( river );
	}

	public static void unRegister( @NonNull River river ) {
		CONFLUX.unRegister( river );
	}

	public static void flush() {
		synchronized( START_TIMES_LOCK ) {
			for( Map.Entry<String, Long> entry : START_TIMES.entrySet() ) {
				// The lock is already held here, so doLock is false; each pending timer goes to
				// the default source with KEY_FLUSHED set to true.
				endTimer( River.DEFAULT_SOURCE_ID, entry.getKey(), false, new Extra<>( River.KEY_FLUSHED, true ) );
			}
			START_TIMES.clear();
		}
		CONFLUX.flush();
	}

	public static void cancelTimers() {
		synchronized( START_TIMES_LOCK ) {
			START_TIMES.clear();
		}
	}

	public static void cancelTimer( @NonNull String tag ) {
		synchronized( START_TIMES_LOCK ) {
			START_TIMES.remove( tag );
		}
	}

	@SafeVarargs
	public static void log( @NonNull String message, Extra<String, Object>... extras ) {
		log( River.DEFAULT_SOURCE_ID, message, extras );
	}

	@SafeVarargs
	public static void log( int sourceId, @NonNull String message, Extra<String, Object>... extras ) {
		CONFLUX.log( sourceId, message, extras );
	}

	public static void startTimer( @NonNull String tag ) {
		synchronized( START_TIMES_LOCK ) {
			START_TIMES.put( tag, System.currentTimeMillis() );
		}
	}

	@SafeVarargs
	public static void endTimer( @NonNull String tag, Extra<String, ?>... extras ) {
		endTimer( River.DEFAULT_SOURCE_ID, tag, extras );
	}

	@SafeVarargs
	public static void endTimer( int sourceId, @NonNull String tag, Extra<String, ?>... extras ) {
		endTimer( sourceId, tag, true, extras );
	}

	@SafeVarargs
	protected static void endTimer( int sourceId, @NonNull String tag, boolean doLock, Extra<String, ?>... extras ) {
		long endTime = System.currentTimeMillis();
		Long startTime;
		if( doLock ) {
			synchronized( START_TIMES_LOCK ) {
				startTime = START_TIMES.get( tag );
				START_TIMES.remove( tag );
			}
		}
		else {
			startTime = START_TIMES.get( tag );
			START_TIMES.remove( tag );
		}
		// a timer that was never started reports a duration of -1
		long duration = endTime - ( startTime != null ? startTime : endTime + 1 );
		CONFLUX.logDuration( sourceId, tag, duration, extras );
	}

	protected static class Conflux implements River {

		/**
		 * Guarded by the Conflux monitor, so register and unRegister wait while an event is being
		 * delivered. Registering the same river twice makes it receive each event twice, and
		 * unRegister removes only one occurrence.
		 */
		protected final List<River> RIVERS = new ArrayList<>();

		@Override
		public synchronized void flush() {
			for( River river : RIVERS ) {
				river.flush();
			}
		}

		@Override
		public final synchronized void log( int sourceId, @NonNull String message, @NonNull Extra<String, ?>[] extras ) {
			for( River river : RIVERS ) {
				river.log( sourceId, message, extras );
			}
		}

		@Override
		public final synchronized void logDuration( int sourceId, @NonNull String message, long duration, @NonNull Extra<String, ?>[] extras ) {
			for( River river : RIVERS ) {
				river.logDuration( sourceId, message, duration, extras );
			}
		}

		public synchronized void register( @NonNull River river ) {
			RIVERS.add( river );
		}

		public synchronized void unRegister( @NonNull River river ) {
			RIVERS.remove( river );
		}

	}
}
