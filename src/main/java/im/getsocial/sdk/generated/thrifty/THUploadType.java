/*
 * Upload types as sent to the server; the upload link request sends the constant's name.
 */
package im.getsocial.sdk.generated.thrifty;

public enum THUploadType {
  IMAGE,
  VIDEO
}
