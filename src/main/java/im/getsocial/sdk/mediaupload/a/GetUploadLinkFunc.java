/*
 * Decides whether an upload link is needed and fetches it: given a flag for whether there is
 * content, it emits null at once when the flag is false, or else asks the injected communication
 * layer for a link from the ids, purpose and media type of the content. It is used as a flatMap
 * step, so the link flows on to the next step.
 */
package im.getsocial.sdk.mediaupload.a;

import im.getsocial.sdk.core.component.Inject;
import im.getsocial.sdk.core.component.InjectorClass;
import im.getsocial.sdk.core.util.Check;
import im.getsocial.sdk.functional.Func1;
import im.getsocial.sdk.functional.reactive.Observable;
import im.getsocial.sdk.mediaupload.internal.MediaContent;
import im.getsocial.sdk.mediaupload.internal.Purpose;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class GetUploadLinkFunc implements Func1<Boolean, Observable<String>> {

  @Inject
  im.getsocial.sdk.core.communication.YTZcIYQMce _communicationLayer;

  private final List<String> ids;
  private final Purpose purpose;

  @Nullable
  private final MediaContent content;

  public GetUploadLinkFunc(final List<String> ids, final Purpose purpose, @Nullable final MediaContent content) {
    InjectorClass.inject(this);
    Check.Argument.is(Check.notNull(ids), "Can not create GetUploadLinkFunc with null ids(use empty array instead)");
    Check.Argument.is(Check.notNull(purpose), "Can not create GetUploadLinkFunc with null purpose");

    this.ids = new ArrayList<>(ids);
    this.purpose = purpose;
    this.content = content;
  }


  @Override
  public Observable<String> call(Boolean isExistsContent) {

    if(!isExistsContent) {
      return Observable.just(null);
    }

    // Needs content to be non-null whenever the flag is true.
    return _communicationLayer.a(ids, purpose, content.getMediaType());
  }
}
