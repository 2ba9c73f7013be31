package geo;

/** A point in degrees, as the codec's decode and destination give it. */
public class CoordinateResult {
  public final double latitude;
  public final double longitude;

  public CoordinateResult(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }
}
