/*
 * Repeats push registration only when the stored app state says the device registered before, so a
 * refresh never starts a first registration. Both the registrator and the state repository are
 * injected in the constructor.
 */
package im.getsocial.sdk.pushnotifications.a;

import im.getsocial.sdk.core.component.Inject;
import im.getsocial.sdk.core.component.InjectorClass;
import im.getsocial.sdk.functional.VoidFunc;
import im.getsocial.sdk.pushnotifications.component.PushRegistrator;
import im.getsocial.sdk.pushnotifications.repository.PushNotificationsStateAppRepo;

public final class RefreshPushRegistrationFunc extends VoidFunc {

  @Inject
  PushRegistrator _pushRegistrator;

  @Inject
  PushNotificationsStateAppRepo _pushNotificationsStateAppRepo;

  public RefreshPushRegistrationFunc() {
    InjectorClass.inject(this);
  }

  @Override
  public void callVoid() {
    registerIfRegistered();
  }

  private void registerIfRegistered() {
    if (_pushNotificationsStateAppRepo.isRegistered()) {
      _pushRegistrator.registerForPushNotifications();
    }
  }
}
