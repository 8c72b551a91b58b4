/*
 * Reads the language from the JVM default locale on every call, so
 * Locale.setDefault(Locale.ENGLISH) makes it "en".
 */
package im.getsocial.sdk.l10n.repository;

import java.util.Locale;

public class LocalizationAppRepo {

  public String getUserLanguageCode() {
    return Locale.getDefault().getLanguage();
  }
}
