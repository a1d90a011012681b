/*
 * Converts a geo type restrictions object to its protobuf message by copying its geo types onto a
 * new builder and building it; LocationContextToProtoFunction applies it only when geo type
 * restrictions are present.
 */
package com.google.android.libraries.searchinapps;

import com.google.android.gms.internal.searchinapps.zzjo;
import com.google.android.gms.internal.searchinapps.zzjp;

import java.util.function.Function;

/** Convert the first-party {@link LocationContext.GeoTypeRestrictions} instance to its protobuf version. */
public final class GeoTypeRestrictionsToProtoFunction
    implements Function<LocationContext.GeoTypeRestrictions, zzjp> {
  @Override
  public zzjp apply(LocationContext.GeoTypeRestrictions subject) {
    zzjo builder = zzjp.zzy();
    builder.zzj(subject.getGeoTypes());
    return builder.zzc();
  }
}
