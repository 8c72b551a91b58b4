/*
 * Tests push registration against the in-process server. PushEnabledFunc registers only when given
 * true, RefreshPushRegistrationFunc registers again only after an earlier registration, and a
 * failed request leaves the state unregistered. The default locale is global and supplies the
 * language that is sent, so each test pins it to English and restores it afterwards.
 */
package im.getsocial.sdk.pushnotifications.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import apiserver.ApiServer;
import im.getsocial.sdk.core.component.Components;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PushRegistrationTest {

  private final Locale _defaultLocale = Locale.getDefault();
  private ApiServer _server;

  @Before
  public void start() throws IOException {
    _server = new ApiServer(0);
    Components.init("http://127.0.0.1:" + _server.port(), "device-token");
    Locale.setDefault(Locale.ENGLISH);
  }

  @After
  public void stop() {
    _server.stop();
    Locale.setDefault(_defaultLocale);
  }

  @Test
  public void pushEnabledFuncRegistersOnlyWhenEnabled() {
    new PushEnabledFunc().callVoid(false);
    // The server records every posted token, so an empty map shows that no request was sent.
    assertTrue(_server.pushTokens.isEmpty());
    assertFalse(registered());

    new PushEnabledFunc().callVoid(true);
    final Map<String, String> sent = _server.pushTokens.get("device-token");
    // The language and os come from LocalizationAppRepo and SuperProperties: an English default
    // gives "en", and the OS is always ANDROID.
    assertEquals("en", sent.get("language"));
    assertEquals("ANDROID", sent.get("os"));
    assertTrue(registered());
  }

  @Test
  public void refreshRegistersAgainOnlyAfterARegistration() {
    // Before any registration, a refresh sends nothing.
    new RefreshPushRegistrationFunc().callVoid();
    assertTrue(_server.pushTokens.isEmpty());

    new PushEnabledFunc().callVoid(true);
    // Changing the locale after registering shows that refresh reads the language again: French
    // gives "fr".
    Locale.setDefault(Locale.FRENCH);
    new RefreshPushRegistrationFunc().callVoid();
    assertEquals("fr", _server.pushTokens.get("device-token").get("language"));
  }

  @Test
  public void failedRegistrationLeavesTheDeviceUnregistered() {
    // Stopping the server first makes the POST fail with a connection error, which PushRegistrator
    // only logs.
    _server.stop();
    new PushEnabledFunc().callVoid(true);
    assertFalse(registered());
  }

  private static boolean registered() {
    // Reads the state through the repo field of a new RefreshPushRegistrationFunc, which the test
    // expects to be the shared instance that Components.init registered.
    return new RefreshPushRegistrationFunc()._pushNotificationsStateAppRepo.isRegistered();
  }
}
