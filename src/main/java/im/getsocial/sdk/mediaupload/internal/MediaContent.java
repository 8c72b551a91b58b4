/*
 * Holds a private copy of media bytes with an optional media type. The constructor and getter both
 * clone the array, so callers cannot change the stored bytes. Content counts as present only with
 * a type and at least one byte.
 */
package im.getsocial.sdk.mediaupload.internal;

import javax.annotation.Nullable;

public final class MediaContent {

  private final byte[] bytes;
  private final MediaType type;

  public MediaContent(final byte[] content, @Nullable final MediaType type) {
    this.bytes = content.clone();
    this.type = type;
  }

  public static MediaContent withImageData(final byte[] content) {
    return new MediaContent(content, MediaType.IMAGE);
  }

  public static MediaContent withVideoData(final byte[] content) {
    return new MediaContent(content, MediaType.VIDEO);
  }

  public byte[] getContent() {
    return bytes.clone();
  }

  public MediaType getMediaType() {
    return type;
  }

  public boolean hasContent() {
    return type != null && bytes.length != 0;
  }

}
