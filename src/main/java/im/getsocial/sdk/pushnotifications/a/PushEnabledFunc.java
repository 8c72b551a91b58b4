/*
 * Acts on a push-enabled flag: true triggers push registration through the injected registrator,
 * and false only writes a debug log.
 */
package im.getsocial.sdk.pushnotifications.a;

import im.getsocial.sdk.core.component.Inject;
import im.getsocial.sdk.core.component.InjectorClass;
import im.getsocial.sdk.core.log.GsLog;
import im.getsocial.sdk.core.log.Log;
import im.getsocial.sdk.functional.VoidFunc1;
import im.getsocial.sdk.pushnotifications.component.PushRegistrator;

public final class PushEnabledFunc extends VoidFunc1<Boolean> {

  private static final Log LOG = GsLog.create(PushEnabledFunc.class);

  @Inject
  PushRegistrator _pushRegistrator;

  public PushEnabledFunc() {
    InjectorClass.inject(this);
  }

  @Override
  public void callVoid(Boolean enabled) {
    // A null flag throws NullPointerException on unboxing.
    if (enabled) {
      _pushRegistrator.registerForPushNotifications();
    } else {
      LOG.debug("Push notifications are disabled for your application.");
    }
  }
}
