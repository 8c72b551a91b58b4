/*
 * Reports device properties; the operating system is always ANDROID here.
 */
package im.getsocial.sdk.core;

public class SuperProperties {

  public OperationSystem getOperatingSystemName() {
    return OperationSystem.ANDROID;
  }
}
