/*
 * Checks LorreniaCodec on fixed points: expected 8- and 10-character codes, decoding back within a
 * tolerance tied to code length, a privacy offset, rejection of malformed codes and off-globe
 * coordinates, and moving a point by distance and bearing. The two helpers derive the offset flag
 * from whether the offset string is empty, so every case goes through the same call pattern.
 */
package lorrenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import geo.CoordinateResult;
import org.junit.Test;

public class LorreniaCodecTest {
  private final LorreniaCodec codec = LorreniaCodec.getInstance();

  // The app always encodes with variant 1 and passes the offset flag 1 only for a non-empty offset.
  private String encode(float lat, float lon, String facn, int length) {
    return codec.encode(lat, lon, 1, facn.isEmpty() ? 0 : 1, facn, length);
  }

  private CoordinateResult decode(String code, String facn) {
    // The argument order differs from encode: here the offset flag comes before the variant.
    return codec.decode(code, facn.isEmpty() ? 0 : 1, 1, facn);
  }

  private static void assertNear(double lat, double lon, CoordinateResult r, double tolerance) {
    assertEquals(lat, r.latitude, tolerance);
    assertEquals(lon, r.longitude, tolerance);
  }

  @Test
  public void eightCharacterCodesRoundTripWithinAnArcSecond() {
    assertEquals("EO5ZHLLS", encode(12.9716f, 77.5946f, "", 8));
    assertEquals("JZ9MC8B7", encode(-33.8688f, 151.2093f, "", 8));
    assertEquals("2AET8YO8", encode(40.7128f, -74.0060f, "", 8));
    // 1/3600 of a degree is one arc second, roughly 31 m of latitude.
    assertNear(12.9716, 77.5946, decode("EO5ZHLLS", ""), 1 / 3600.0);
    assertNear(-33.8688, 151.2093, decode("JZ9MC8B7", ""), 1 / 3600.0);
    assertNear(40.7128, -74.0060, decode("2AET8YO8", ""), 1 / 3600.0);
  }

  @Test
  public void tenCharacterCodesCarryHundredthsOfASecond() {
    assertEquals("JPEO5ZHLLS", encode(12.9716f, 77.5946f, "", 10));
    assertEquals("A6UVCXSZIV", encode(51.5074f, -0.1278f, "", 10));
    assertEquals("11CAMNOAKP", encode(-10.5f, -20.25f, "", 10));
    // 0.05/3600 degrees is half a hundredth of an arc second, about 1.5 m of latitude.
    assertNear(12.9716, 77.5946, decode("JPEO5ZHLLS", ""), 0.05 / 3600.0);
    assertNear(51.5074, -0.1278, decode("A6UVCXSZIV", ""), 0.05 / 3600.0);
    assertNear(-10.5, -20.25, decode("11CAMNOAKP", ""), 0.05 / 3600.0);
  }

  @Test
  public void privacyOffsetGivesAnotherCodeThatOnlyTheOffsetDecodes() {
    String code = encode(12.9716f, 77.5946f, "AB", 10);
    assertEquals("JPR3SI5ELS", code);
    assertNear(12.9716, 77.5946, decode(code, "AB"), 0.05 / 3600.0);
    assertNear(12.9716, 77.5946, decode(encode(12.9716f, 77.5946f, "ab", 8), "ab"), 1 / 3600.0);
    CoordinateResult withoutOffset = decode(code, "");
    // Decoding without the offset may fail outright or land elsewhere; a latitude more than 0.01
    // degrees off, about 1.1 km, counts as elsewhere.
    assertTrue(withoutOffset == null || Math.abs(withoutOffset.latitude - 12.9716) > 0.01);
  }

  @Test
  public void malformedCodesDecodeToNothing() {
    assertNull(decode("EO5ZHLL", ""));
    assertNull(decode("EO5ZHLLS1", ""));
    assertNull(decode("EO5Z-LLS", ""));
    assertFalse(CodeValidator.isValidCode("JPEO5ZHLL!"));
    // Lower-case letters pass, so case plays no part in validity.
    assertTrue(CodeValidator.isValidCode("jpeo5zhlls"));
  }

  @Test
  public void coordinatesOutsideTheGlobeAreRefused() {
    assertFalse(CodeValidator.isValidCoordinate(90.01f, 0f));
    assertFalse(CodeValidator.isValidCoordinate(0f, -180.5f));
    assertFalse(CodeValidator.isValidCoordinate(Float.NaN, 0f));
    // The bounds themselves are accepted, so both range checks are inclusive.
    assertTrue(CodeValidator.isValidCoordinate(-90f, 180f));
    // A code whose digits lie past the poles decodes to no point.
    assertNull(decode("ZZZZZZZZ", ""));
  }

  @Test
  public void destinationMovesAlongTheBearing() {
    CoordinateResult east = codec.destination(12.9716f, 77.5946f, 1000f, 90f, 0f);
    // The longitude gain is 1000 m over about 111195·cos(12.97°) ≈ 108360 m per degree, about
    // 0.00923 degrees.
    assertNear(12.971599, 77.603826, east, 1e-5);
    CoordinateResult north = codec.destination(12.9716f, 77.5946f, 1000f, 350f, 10f);
    // The fifth argument is added to the bearing, 350 + 10 = 360, so the move is due north: 1000 m
    // over 111195 m per degree of latitude.
    assertEquals(12.9716 + 1000 / 111195.0, north.latitude, 1e-5);
    assertEquals(77.5946, north.longitude, 1e-5);
  }
}
