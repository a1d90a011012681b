package com.google.android.libraries.searchinapps;

import com.google.android.gms.internal.searchinapps.zzit;
import com.google.android.gms.internal.searchinapps.zziu;
import com.google.android.gms.internal.searchinapps.zzjr;
import com.google.android.gms.internal.searchinapps.zzjs;
import com.google.android.gms.internal.searchinapps.zzjx;
import com.google.android.gms.internal.searchinapps.zzjy;
import com.google.android.gms.internal.searchinapps.zzkd;
import com.google.android.gms.internal.searchinapps.zzke;

import java.util.function.Function;

/** Convert the first-party {@link LocationContext} instance to its protobuf version. */
public final class LocationContextToProtoFunction
    implements Function<LocationContext, zzke> {

  @Override
  public zzke apply(LocationContext subject) {
    zzkd locationContextBuilder = zzke.zzy();

    LocationContext.GeographicalRestrictions geographicalRestrictions =
        subject.getGeographicalRestrictions();

    zzjr builder = zzjs.zzy();
    LocationContext.CircularArea circularArea = geographicalRestrictions.getCircularArea();

    zzit circularAreaBuilder = zziu.zzy();
    circularAreaBuilder.zzk(circularArea.getRadiusMeters());

    LocationContext.LatLng latLng = circularArea.getLatLng();

    // Latitude and longitude are copied in that order. The finished message is built before it is
    // set on the area builder.
    zzjx latLngProto = zzjy.zzy();
    latLngProto.zzj(latLng.getLatitude());
    latLngProto.zzk(latLng.getLongitude());
    circularAreaBuilder.zzj(latLngProto.zzc());

    builder.zzj(circularAreaBuilder.zzc());
    // Each nested builder is completed with zzc before being set on its parent, innermost first.
    locationContextBuilder.zzk(builder.zzc());

    // Propagate the value of the user provided optional time restrictions instance, converted to
    // its protobuf format.
    subject
        .getTimeRestrictions()
        .map(new TimeRestrictionsToProtoFunction())
        .ifPresent(locationContextBuilder::zzl);

    // Propagate the value of user provided optional geo type restrictions instance, converted to
    // its protobuf format.
    subject
        .getGeoTypeRestrictions()
        .map(new GeoTypeRestrictionsToProtoFunction())
        .ifPresent(locationContextBuilder::zzj);

    return locationContextBuilder.zzc();
  }
}
