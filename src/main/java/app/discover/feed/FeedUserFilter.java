/*
 * Predicate for removeAll that is true when a feed's author uid equals the resource's data. A feed
 * with no user profile compares as null, so it matches only when the data is null too.
 */
package app.discover.feed;

import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.UserModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedUserFilter extends Lambda<Boolean> implements Function1<Feed, Boolean> {
  public final Resource resource;

  public FeedUserFilter(Resource $resource) {
    super(1);
    this.resource = $resource;
  }

  @Override
  public Boolean invoke(Feed it) {
    Intrinsics.checkParameterIsNotNull(it, "feed");
    UserModel userProfile = it.getUserProfile();
    boolean z = Intrinsics.areEqual(userProfile != null ? Long.valueOf(userProfile.getUid()) : null, this.resource.getData());
    return z;
  }
}
