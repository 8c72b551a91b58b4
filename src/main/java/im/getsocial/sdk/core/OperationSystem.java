/*
 * Operating systems the SDK can report; ANDROID is the only constant.
 */
package im.getsocial.sdk.core;

public enum OperationSystem {
  ANDROID
}
