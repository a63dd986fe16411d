package com.branetra.wave.util.rx;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.branetra.wave.Wave;
import com.branetra.wave.hydrologic.Extra;
import com.branetra.wave.hydrologic.River;

import java.util.List;

import rx.Notification;
import rx.functions.Func1;

/**
 * Shared stop logic for the Rx timer transformers; IMPL is the subclass type returned by
 * setOnTimerStop for chaining.
 */
public abstract class WaveTimerTransformerCore<T, IMPL extends WaveTimerTransformerCore<T, ?>> {

	public static final String			EXTRA_NAME_COMPLETED	= "Completed";
	public static final String			EXTRA_NAME_FAILED		= "Failed";

	@Nullable protected Func1<Notification<? super T>, List<Extra<String, ?>>> onTimerStopFunc;
	protected Extra<String, ?>[]		extras;
	@NonNull protected final String		tag;
	protected final boolean				stopOnNext;
	protected final int					sourceId;
	/**
	 * Counts onNext events since the latest subscription started the timer.
	 */
	protected int						emissionCount			= 0;
	/**
	 * Should this expect an emission if it completes?
	 */
	protected boolean					expectsEmission			= true;

	public WaveTimerTransformerCore( @NonNull String tag, @NonNull Extra<String, ?>[] extras ) {
		this( tag, false, extras );
	}

	public WaveTimerTransformerCore( @NonNull String tag, boolean stopOnNext, @NonNull Extra<String, ?>[] extras ) {
		this( River.DEFAULT_SOURCE_ID, tag, stopOnNext, extras );
	}

	public WaveTimerTransformerCore( int sourceId, @NonNull String tag, boolean stopOnNext, @NonNull Extra<String, ?>[] extras ) {
		this.sourceId = sourceId;
		this.tag = tag;
		this.stopOnNext = stopOnNext;
		this.extras = extras;
	}

	/**
	 * Set the {@link WaveTimerTransformerCore#onTimerStopFunc} to be used to append to the extras
	 * <p/>
	 * Important note: This Func could be executed more than once using this one instance of the {@link WaveTimerTransformerCore}, the func should be idempotent,
	 * just in case
	 *
	 * @param onTimerStopFunc Function used to provide additional {@link Extra}s
	 * @return this Builder instance
	 */
	public IMPL setOnTimerStop( @Nullable Func1<Notification<? super T>, List<Extra<String, ?>>> onTimerStopFunc ) {
		this.onTimerStopFunc = onTimerStopFunc;
		// Unchecked cast; holds because each subclass passes itself as IMPL.
		return (IMPL) this;
	}

	/**
	 * If the {@link WaveTimerTransformerCore#onTimerStopFunc} is not null, use it to retrieve more {@link Extra}s
	 *
	 * @param notification The notification for onEach
	 * @return The base Extra's plus the additional Extra's provided by the {@link WaveTimerTransformerCore#onTimerStopFunc}
	 */
	protected Extra<String, ?>[] getExtrasWithStopFunc( Notification<? super T> notification ) {
		if( onTimerStopFunc != null ) {
			// A null list from the function leaves the base extras unchanged.
			List<Extra<String, ?>> stopFuncExtras = onTimerStopFunc.call( notification );
			if( stopFuncExtras != null ) {
				return mergeExtras( extras, stopFuncExtras );
			}
		}

		return extras;
	}

	/**
	 * Merge the base array with additional items being added
	 */
	protected Extra<String, ?>[] mergeExtras( @NonNull Extra<String, ?>[] extras, Extra<String, ?>... appendExtras ) {
		// Example: 2 base extras plus 1 appended gives a 3-element array with the base first.
		Extra[] newExtras = new Extra[extras.length + appendExtras.length];
		System.arraycopy( extras, 0, newExtras, 0, extras.length );
		System.arraycopy( appendExtras, 0, newExtras, extras.length, appendExtras.length );
		return newExtras;
	}

	/**
	 * Merge the base array with a collection being added
	 */
	protected Extra<String, ?>[] mergeExtras( @NonNull Extra<String, ?>[] extras, List<Extra<String, ?>> appendExtras ) {
		Extra[] newExtras = new Extra[extras.length + appendExtras.size()];
		System.arraycopy( extras, 0, newExtras, 0, extras.length );
		int i = extras.length;
		for( Extra<String, ?> ext : appendExtras ) {
			newExtras[i] = ext;
			i++;
		}
		return newExtras;
	}

	/**
	 * Helper method for stopping and cleanup on observable
	 *
	 * @param notification the {@link Notification} with the type of emission
	 */
	@SuppressWarnings("ConstantConditions")
	protected void onNotification( Notification<? super T> notification ) {

		switch( notification.getKind() ) {
			case OnNext:

				emissionCount++;

				/*-
				 * if onNext is set to stop and the emission count is one and there is an emission
				 */
				if( emissionCount == 1 && stopOnNext ) {
					Wave.endTimer( sourceId, tag, getExtrasWithStopFunc( notification ) );
				}

				break;
			case OnCompleted:

				/*-
				 * if we are not set to stop on next,
				 * or there hasn't been any onNext events,
				 */
				if( !stopOnNext || emissionCount == 0 ) {

					// Assigns back to the field, so each later completion on this instance appends
					// the stop function's extras again.
					extras = getExtrasWithStopFunc( notification );

					/*-
					 * if the notification completed without any emissions but was expecting an emissions, add the extra "Completed"
					 */
					if( emissionCount == 0 && expectsEmission ) {
						Wave.endTimer( sourceId, tag, mergeExtras( extras, new Extra<>( EXTRA_NAME_COMPLETED, true ) ) );
					}

					else {
						Wave.endTimer( sourceId, tag, extras );
					}
				}
				break;
			case OnError:

				// Errors always end the timer, even after a first item ended it; the second end
				// finds no start and reports -1.
				extras = getExtrasWithStopFunc( notification );

				// append error extra
				Wave.endTimer( sourceId, tag, mergeExtras( extras, new Extra<>( EXTRA_NAME_FAILED, true ) ) );

				break;
		}

	}
}
