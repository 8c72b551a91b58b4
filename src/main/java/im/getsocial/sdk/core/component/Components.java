/*
 * Fills the injector's shared registry with one fresh instance of each component: the API client
 * for the given URL, the HTTP uploader, language and device sources, push state, and the
 * registrator with the given token. Calling it again replaces every earlier registration, which is
 * how tests point the SDK at another URL.
 */
package im.getsocial.sdk.core.component;

import im.getsocial.sdk.core.MediaUploader;
import im.getsocial.sdk.core.SuperProperties;
import im.getsocial.sdk.core.communication.YTZcIYQMce;
import im.getsocial.sdk.l10n.repository.LocalizationAppRepo;
import im.getsocial.sdk.mediaupload.internal.HttpMediaUploader;
import im.getsocial.sdk.pushnotifications.component.PushRegistrator;
import im.getsocial.sdk.pushnotifications.repository.PushNotificationsStateAppRepo;

/**
 * Makes the components and registers them for injection. Call it first.
 */
public final class Components {

  public static void init(final String apiUrl, final String pushToken) {
    InjectorClass.register(YTZcIYQMce.class, new YTZcIYQMce(apiUrl));
    InjectorClass.register(MediaUploader.class, new HttpMediaUploader());
    InjectorClass.register(LocalizationAppRepo.class, new LocalizationAppRepo());
    InjectorClass.register(SuperProperties.class, new SuperProperties());
    // Registered before PushRegistrator is made, since it injects the state repo.
    InjectorClass.register(PushNotificationsStateAppRepo.class, new PushNotificationsStateAppRepo());
    // A second init also registers a new state repo that starts unregistered.
    InjectorClass.register(PushRegistrator.class, new PushRegistrator(pushToken));
  }
}
