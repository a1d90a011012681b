/*
 * Converts time restrictions to protobuf in two steps: the time segment's start time is set on a
 * segment builder, then the built segment is set on the outer builder, whose built message is
 * returned. LocationContextToProtoFunction calls this only when time restrictions are present.
 */
package com.google.android.libraries.searchinapps;

import com.google.android.gms.internal.searchinapps.zzlc;
import com.google.android.gms.internal.searchinapps.zzld;
import com.google.android.gms.internal.searchinapps.zzlf;
import com.google.android.gms.internal.searchinapps.zzlg;

import java.util.function.Function;

/** Convert the first-party {@link LocationContext.TimeRestrictions} instance to its protobuf version. */
public final class TimeRestrictionsToProtoFunction
    implements Function<LocationContext.TimeRestrictions, zzld> {

  @Override
  public zzld apply(LocationContext.TimeRestrictions subject) {
    LocationContext.TimeSegment timeSegment = subject.getTimeSegment();
    zzlf segment = zzlg.zzy();
    segment.zzj(timeSegment.getStartTime());
    zzlc builder = zzld.zzy();
    builder.zzj(segment.zzc());
    return builder.zzc();
  }
}
