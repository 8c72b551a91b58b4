/*
 * Sends a push token to the backend together with the user's language code and operating system
 * name, and returns the communication layer's observable for that request. Language and OS are
 * fetched again on each call, so changes between calls are picked up.
 */
package im.getsocial.sdk.pushnotifications.a;

import im.getsocial.sdk.core.OperationSystem;
import im.getsocial.sdk.core.SuperProperties;
import im.getsocial.sdk.core.component.Inject;
import im.getsocial.sdk.core.component.InjectorClass;
import im.getsocial.sdk.functional.Func1;
import im.getsocial.sdk.functional.reactive.Observable;
import im.getsocial.sdk.l10n.repository.LocalizationAppRepo;

public final class RegisterPushTokenFunc implements Func1<String, Observable<Void>> {

  @Inject
  im.getsocial.sdk.core.communication.YTZcIYQMce _communicationLayer;

  @Inject
  LocalizationAppRepo _localizationAppRepo;

  @Inject
  SuperProperties _superProperties;

  public RegisterPushTokenFunc() {
    InjectorClass.inject(this);
  }

  @Override
  public Observable<Void> call(String pushToken) {
    final String langCode = _localizationAppRepo.getUserLanguageCode();
    final OperationSystem osName = _superProperties.getOperatingSystemName();
    return _communicationLayer.a(pushToken, langCode, osName);
  }
}
