/*
 * Kinds of uploadable media; the tests expect each to map to the THUploadType of the same name.
 */
package im.getsocial.sdk.mediaupload.internal;

public enum MediaType {
  IMAGE,
  VIDEO
}
