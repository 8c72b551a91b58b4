/*
 * Maps the internal upload purpose and media type enums to their generated Thrift counterparts by
 * constant name, so each internal constant needs a matching name; valueOf throws
 * IllegalArgumentException otherwise.
 */
package im.getsocial.sdk.mediaupload.b;

import im.getsocial.sdk.generated.thrifty.THUploadPurpose;
import im.getsocial.sdk.generated.thrifty.THUploadType;
import im.getsocial.sdk.mediaupload.internal.MediaType;
import im.getsocial.sdk.mediaupload.internal.Purpose;

public final class ThriftConverter {

  public static THUploadPurpose toThriftPurpose(final Purpose purpose) {
    return THUploadPurpose.valueOf(purpose.name());
  }

  public static THUploadType toThriftType(final MediaType type) {
    return THUploadType.valueOf(type.name());
  }
}
