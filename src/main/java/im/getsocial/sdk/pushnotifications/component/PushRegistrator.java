/*
 * Runs push registration as a one-shot chain: the stored token goes to RegisterPushTokenFunc, a
 * success marks the shared state repo registered, and a failure is only logged. The repo comes
 * from the injector, so Components.init must register it before this constructor runs.
 */
package im.getsocial.sdk.pushnotifications.component;

import im.getsocial.sdk.core.component.Inject;
import im.getsocial.sdk.core.component.InjectorClass;
import im.getsocial.sdk.core.log.GsLog;
import im.getsocial.sdk.core.log.Log;
import im.getsocial.sdk.functional.reactive.Action1;
import im.getsocial.sdk.functional.reactive.Observable;
import im.getsocial.sdk.pushnotifications.a.RegisterPushTokenFunc;
import im.getsocial.sdk.pushnotifications.repository.PushNotificationsStateAppRepo;

/**
 * Registers the device's push token, handed in by the caller, and records that it did.
 */
public class PushRegistrator {

  private static final Log LOG = GsLog.create(PushRegistrator.class);

  @Inject
  PushNotificationsStateAppRepo _pushNotificationsStateAppRepo;

  private final String _pushToken;

  public PushRegistrator(final String pushToken) {
    // The field takes whichever repo is registered at this moment; a later registration does not
    // reach this instance.
    InjectorClass.inject(this);
    _pushToken = pushToken;
  }

  /**
   * The chain runs synchronously, so the request has finished when this returns. Nothing is
   * retried, and the state is never set back to false here.
   */
  public void registerForPushNotifications() {
    Observable
      .just(_pushToken)
      .flatMap(new RegisterPushTokenFunc())
      .subscribe(new Action1<Void>() {
        @Override
        public void call(final Void ignored) {
          _pushNotificationsStateAppRepo.setRegistered(true);
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(final Throwable throwable) {
          // On failure the repo is left untouched, so it keeps whatever state it already had.
          LOG.debug("Failed to register for push notifications: " + throwable.getMessage());
        }
      });
  }
}
