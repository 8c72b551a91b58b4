/*
 * Flag holder that starts false and is lost when Components.init registers a new instance.
 */
package im.getsocial.sdk.pushnotifications.repository;

/**
 * Whether this device registered for push, kept in memory.
 */
public class PushNotificationsStateAppRepo {

  private boolean _registered;

  public boolean isRegistered() {
    return _registered;
  }

  public void setRegistered(final boolean registered) {
    _registered = registered;
  }
}
