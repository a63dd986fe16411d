package com.branetra.wave.util.rx;

import android.support.annotation.NonNull;

import com.branetra.wave.Wave;
import com.branetra.wave.hydrologic.Extra;

import rx.Completable;

/**
 * A Completable emits no items, so only completion or error can stop the timer.
 */
public class WaveTimerTransformerCompletable extends WaveTimerTransformerCore<Void, WaveTimerTransformerCompletable> implements Completable.Transformer {

	/**
	 * Create a {@link WaveTimerTransformerCompletable} that stops the timer on completion or error
	 *
	 * @param tag Tag for the timer
	 * @param extras Additional values to be logged with {@link Wave#endTimer}
	 */
	@SafeVarargs
	public WaveTimerTransformerCompletable( @NonNull String tag, Extra<String, ?>... extras ) {
		super( tag, extras );
	}

	@SafeVarargs
	public WaveTimerTransformerCompletable( @NonNull String tag, boolean stopOnNext, Extra<String, ?>... extras ) {
		super( tag, stopOnNext, extras );
	}

	@SafeVarargs
	public WaveTimerTransformerCompletable( int sourceId, @NonNull String tag, boolean stopOnNext, Extra<String, ?>... extras ) {
		super( sourceId, tag, stopOnNext, extras );
	}

	@Override
	public Completable call( Completable completable ) {
		// Set per call, so a completion here never gets the "Completed" extra.
		expectsEmission = false;
		return completable.doOnSubscribe( subscription -> Wave.startTimer( tag ) ).doOnEach( this::onNotification );
	}
}
