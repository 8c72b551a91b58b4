/*
 * Minimal push stream in which an observable is just a source function called with a subscriber.
 * create wraps a source, just emits one value, flatMap chains to the observable a function
 * returns, and subscribe runs the whole chain at once. No state is kept between subscriptions, so
 * each subscribe reruns every source, network requests included.
 */
package im.getsocial.sdk.functional.reactive;

import im.getsocial.sdk.functional.Func1;
import im.getsocial.sdk.functional.VoidFunc1;

/**
 * Runs synchronously on the subscribing thread. A RuntimeException thrown by a source or a func
 * reaches the error action once.
 */
public final class Observable<T> {

  private final VoidFunc1<Subscriber<? super T>> _source;

  private Observable(final VoidFunc1<Subscriber<? super T>> source) {
    _source = source;
  }

  public static <T> Observable<T> create(final VoidFunc1<Subscriber<? super T>> source) {
    return new Observable<T>(source);
  }

  /**
   * Emits one onNext and no completion signal; a null value is passed through.
   */
  public static <T> Observable<T> just(final T value) {
    return create(new VoidFunc1<Subscriber<? super T>>() {
      @Override
      public void callVoid(final Subscriber<? super T> subscriber) {
        subscriber.onNext(value);
      }
    });
  }

  public <R> Observable<R> flatMap(final Func1<? super T, Observable<R>> func) {
    return create(new VoidFunc1<Subscriber<? super R>>() {
      @Override
      public void callVoid(final Subscriber<? super R> subscriber) {
        // The upstream runs only when the flatMap result is subscribed, and an upstream error
        // skips func entirely.
        _source.callVoid(new Subscriber<T>() {
          @Override
          public void onNext(final T value) {
            // The inner source is called directly with the downstream subscriber, so its signals
            // arrive unchanged. With just(token) followed by a func that returns a request
            // observable, the request runs inside this onNext.
            func.call(value)._source.callVoid(subscriber);
          }

          @Override
          public void onError(final Throwable error) {
            subscriber.onError(error);
          }
        });
      }
    });
  }

  public void subscribe(final Action1<? super T> onNext, final Action1<Throwable> onError) {
    // A one-element array so that the anonymous subscriber can set it; it records whether next or
    // error has already been delivered.
    final boolean[] done = {false};
    try {
      _source.callVoid(new Subscriber<T>() {
        @Override
        public void onNext(final T value) {
          done[0] = true;
          onNext.call(value);
        }

        @Override
        public void onError(final Throwable error) {
          done[0] = true;
          onError.call(error);
        }
      });
    } catch (final RuntimeException e) {
      // Thrown after the end was signalled, by an action itself: rethrown, so onError runs once.
      if (done[0]) {
        throw e;
      }
      // A throw before any signal, for example from a func in flatMap, ends here as the single
      // onError.
      onError.call(e);
    }
  }
}
