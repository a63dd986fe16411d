package com.branetra.wave.util.rx;

import android.support.annotation.NonNull;

import com.branetra.wave.Wave;
import com.branetra.wave.hydrologic.Extra;

import rx.Observable;

/**
 * This is a generic Rx Operator that uses wave to log the timing of an Observable
 * <p/>
 * The timer runs from subscription till onComplete/onError, unless stopOnNext is set, in which case the
 * timer ends on the FIRST item emitted from the observable.
 */
public class WaveTimerTransformer<T> extends WaveTimerTransformerCore<T, WaveTimerTransformer<T>> implements Observable.Transformer<T, T> {

	/**
	 * Create a {@link WaveTimerTransformer} that stops the timer on completion or error
	 *
	 * @param tag Tag for the timer
	 * @param extras Additional values to be logged with {@link Wave#endTimer}
	 */
	@SafeVarargs
	public WaveTimerTransformer( @NonNull String tag, Extra<String, ?>... extras ) {
		// Timer stops on completion or error, not on the first item.
		super( tag, extras );
	}

	@SafeVarargs
	public WaveTimerTransformer( @NonNull String tag, boolean stopOnNext, Extra<String, ?>... extras ) {
		super( tag, stopOnNext, extras );
	}

	@SafeVarargs
	public WaveTimerTransformer( int sourceId, @NonNull String tag, boolean stopOnNext, Extra<String, ?>... extras ) {
		super( sourceId, tag, stopOnNext, extras );
	}

	@Override
	public Observable<T> call( Observable<T> observable ) {
		// The timer starts on each subscription, so resubscribing restarts it under the same tag.
		return observable.doOnSubscribe( () -> { emissionCount = 0; Wave.startTimer( tag ); } ).doOnEach( this::onNotification );
	}


}
