/*
 * One-argument function that returns a value; flatMap uses one to map each value to a new
 * Observable.
 */
package im.getsocial.sdk.functional;

public interface Func1<T, R> {

  R call(T value);
}
