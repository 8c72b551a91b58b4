/*
 * Receives an observable's signals: values through onNext and failures through onError, with no
 * completion signal.
 */
package im.getsocial.sdk.functional.reactive;

public interface Subscriber<T> {

  void onNext(T value);

  void onError(Throwable error);
}
