/*
 * Describes where and when a user may search. It holds a required geographic area and optional
 * time and place-type restrictions, each wrapped in a small mutable holder with chainable setters.
 * A CircularArea (a LatLng centre plus a radius in meters) sits inside GeographicalRestrictions,
 * TimeRestrictions wraps a TimeSegment start-time string, and GeoTypeRestrictions holds a list of
 * type strings. Setters store references, so changing a shared CircularArea or LatLng later
 * changes every LocationContext that holds it. Values are read back only through package-private
 * getters.
 */
package com.google.android.libraries.searchinapps;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * LocationContext consists of all location-based information.
 */
public class LocationContext {

  private GeographicalRestrictions geographicalRestrictions;
  /**
   * Neither Optional field is ever null after construction, because both constructors and both
   * setters assign either Optional.empty() or Optional.ofNullable(...).
   */
  private Optional<TimeRestrictions> timeRestrictions;
  private Optional<GeoTypeRestrictions> geoTypeRestrictions;

  public LocationContext(@NonNull GeographicalRestrictions geographicalRestrictions) {
    this.geographicalRestrictions = geographicalRestrictions;
    // The one-argument form leaves both optional restrictions empty, so only the geographic area
    // is set.
    timeRestrictions = Optional.empty();
    geoTypeRestrictions = Optional.empty();
  }

  public LocationContext(@NonNull GeographicalRestrictions geographicalRestrictions,
      @NonNull TimeRestrictions timeRestrictions,
      @NonNull GeoTypeRestrictions geoTypeRestrictions) {
    this.geographicalRestrictions = geographicalRestrictions;
    // ofNullable turns a null argument, despite @NonNull, into an empty Optional instead of
    // throwing.
    this.timeRestrictions = Optional.ofNullable(timeRestrictions);
    this.geoTypeRestrictions = Optional.ofNullable(geoTypeRestrictions);
  }

  @NonNull
  public LocationContext setGeographicalRestrictions(
      @NonNull GeographicalRestrictions geographicalRestrictions) {
    this.geographicalRestrictions = geographicalRestrictions;
    return this;
  }

  @NonNull
  public LocationContext setTimeRestrictions(@NonNull TimeRestrictions timeRestrictions) {
    // Passing null clears an earlier time restriction, because ofNullable maps it to
    // Optional.empty().
    this.timeRestrictions = Optional.ofNullable(timeRestrictions);
    return this;
  }

  @NonNull
  public LocationContext setGeoTypeRestrictions(@NonNull GeoTypeRestrictions geoTypeRestrictions) {
    // As with the time restriction, null here empties the geo-type restriction rather than
    // failing.
    this.geoTypeRestrictions = Optional.ofNullable(geoTypeRestrictions);
    return this;
  }

  final GeographicalRestrictions getGeographicalRestrictions() {
    return this.geographicalRestrictions;
  }

  final Optional<TimeRestrictions> getTimeRestrictions() {
    return this.timeRestrictions;
  }

  final Optional<GeoTypeRestrictions> getGeoTypeRestrictions() {
    return this.geoTypeRestrictions;
  }

  /**
   * GeographicalRestrictions: specifies from which geographical regions the search
   * suggestions should come.
   */
  public static class GeographicalRestrictions {
    private CircularArea circularArea;

    public GeographicalRestrictions(@NonNull CircularArea circularArea) {
      this.circularArea = circularArea;
    }

    @NonNull
    public GeographicalRestrictions setCircularArea(@NonNull CircularArea circularArea) {
      this.circularArea = circularArea;
      return this;
    }

    final CircularArea getCircularArea() {
      return this.circularArea;
    }
  }

  /**
   * TimeRestrictions: specifies the times at which a user may be searching.
   */
  public static class TimeRestrictions {
    private TimeSegment timeSegment;

    public TimeRestrictions(@NonNull TimeSegment timeSegment) {
      this.timeSegment = timeSegment;
    }

    @NonNull
    public TimeRestrictions setTimeSegment(@NonNull TimeSegment timeSegment) {
      this.timeSegment = timeSegment;
      return this;
    }

    final TimeSegment getTimeSegment() {
      return this.timeSegment;
    }
  }

  public static class TimeSegment {
    /**
     * Stored verbatim; nothing in this class parses or validates the start time.
     */
    private String startTime;

    public TimeSegment(@NonNull String startTime) {
      this.startTime = startTime;
    }

    @NonNull
    public TimeSegment setStartTime(@NonNull String startTime) {
      this.startTime = startTime;
      return this;
    }

    final String getStartTime() {
      return this.startTime;
    }
  }

  /**
   * GeoTypeRestrictions: specifies the type of business the user is interested in eating
   * at/visiting e.g. restaurants vs laundromats.
   */
  public static class GeoTypeRestrictions {
    private List<String> geoTypes;

    public GeoTypeRestrictions(@NonNull String... geoTypes) {
      // Arrays.asList wraps the varargs array in a fixed-size list backed by it, so add or remove
      // on the list returned by getGeoTypes throws UnsupportedOperationException. Calling with no
      // arguments gives an empty list.
      this.geoTypes = Arrays.asList(geoTypes);
    }

    @NonNull
    public GeoTypeRestrictions setGeoTypes(@NonNull List<String> geoTypes) {
      // Keeps the caller's list itself rather than a copy, so later changes the caller makes to
      // that list are seen here.
      this.geoTypes = geoTypes;
      return this;
    }

    final List<String> getGeoTypes() {
      return this.geoTypes;
    }
  }

  public static class LatLng {

    /**
     * Neither coordinate is range-checked; values are kept exactly as passed.
     */
    private double latitude;
    private double longitude;

    public LatLng(double latitude, double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
    }

    /**
     * Sets the latitude of the location and returns an updated {@link LatLng}.
     */
    @NonNull
    public LatLng setLatitude(double latitude) {
      this.latitude = latitude;
      return this;
    }

    /**
     * Sets the longitude of the location and returns an updated {@link LatLng}.
     */
    @NonNull
    public LatLng setLongitude(double longitude) {
      this.longitude = longitude;
      return this;
    }

    final double getLatitude() {
      return this.latitude;
    }

    final double getLongitude() {
      return this.longitude;
    }
  }

  public static class CircularArea {

    private LatLng latLng;
    /**
     * Not checked, so a zero or negative radius is stored unchanged.
     */
    private int radiusMeters;

    public CircularArea(@NonNull LatLng latLng, int radiusMeters) {
      this.latLng = latLng;
      this.radiusMeters = radiusMeters;
    }

    /**
     * Sets the center {@link LatLng} and returns an updated {@link CircularArea}.
     */
    @NonNull
    public CircularArea setLatLng(@NonNull LatLng latLng) {
      this.latLng = latLng;
      return this;
    }

    /**
     * Sets the radius in meters and returns an updated {@link CircularArea}.
     */
    @NonNull
    public CircularArea setRadiusMeters(int radiusMeters) {
      this.radiusMeters = radiusMeters;
      return this;
    }

    final int getRadiusMeters() {
      return this.radiusMeters;
    }

    final LatLng getLatLng() {
      return this.latLng;
    }
  }
}
