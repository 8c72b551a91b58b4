/*
 * Abstract action with no argument and no result.
 */
package im.getsocial.sdk.functional;

public abstract class VoidFunc {

  public abstract void callVoid();
}
