/*
 * Handler for one value, used for both the next and the error action in Observable.subscribe.
 */
package im.getsocial.sdk.functional.reactive;

public interface Action1<T> {

  void call(T value);
}
