/*
 * Abstract one-argument action with no result; Observable keeps its source as one and calls it
 * with the subscriber.
 */
package im.getsocial.sdk.functional;

public abstract class VoidFunc1<T> {

  public abstract void callVoid(T value);
}
