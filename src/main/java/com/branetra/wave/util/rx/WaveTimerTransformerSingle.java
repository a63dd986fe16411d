/*
 * Times an RxJava Single with the shared core, always in stop-on-next mode. A success is turned
 * into an OnNext notification, which ends the timer on that first value. An error ends it with the
 * Failed extra.
 */
package com.branetra.wave.util.rx;

import android.support.annotation.NonNull;

import com.branetra.wave.Wave;
import com.branetra.wave.hydrologic.Extra;

import rx.Notification;
import rx.Single;
import rx.internal.operators.SingleDoOnEvent;

public class WaveTimerTransformerSingle<T> extends WaveTimerTransformerCore<T, WaveTimerTransformerSingle<T>> implements Single.Transformer<T, T> {
	@SafeVarargs
	public WaveTimerTransformerSingle( @NonNull String tag, Extra<String, ?>... extras ) {
		super( tag, true, extras );
	}

	@SafeVarargs
	public WaveTimerTransformerSingle( int sourceId, @NonNull String tag, Extra<String, ?>... extras ) {
		super( sourceId, tag, true, extras );
	}

	@Override
	public Single<T> call( Single<T> single ) {
		// Each subscription resets the count and restarts the timer under the same tag, so
		// concurrent subscriptions share one timer entry and one counter.
		return Single.create( new SingleDoOnEvent<>(
				single,
				e -> onNotification( Notification.createOnNext( e ) ),
				e -> onNotification( Notification.createOnError( e ) )
		) ).doOnSubscribe( () -> { emissionCount = 0; Wave.startTimer( tag ); } );

	}
}
