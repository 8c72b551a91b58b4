/*
 * Upload purposes as sent to the server; the tests expect each Purpose to map to the constant of
 * the same name.
 */
package im.getsocial.sdk.generated.thrifty;

public enum THUploadPurpose {
  ACTIVITY
}
