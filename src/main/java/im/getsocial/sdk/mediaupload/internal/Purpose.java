/*
 * Upload purposes, converted to THUploadPurpose before they are sent.
 */
package im.getsocial.sdk.mediaupload.internal;

public enum Purpose {
  /** Media for an activity post. */
  ACTIVITY
}
