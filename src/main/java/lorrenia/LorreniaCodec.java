/*
 * Converts a latitude and longitude to an 8- or 10-character code and back, and projects a point
 * along a bearing on a sphere. encode splits each axis into degrees, minutes and whole seconds,
 * maps the degrees by hemisphere and variant offset into a non-negative range, and packs them as
 * degrees·4096 + minutes·64 + seconds. It then adds an optional facn offset and writes four
 * base-35 characters per axis, interleaved longitude first. Two optional leading characters carry
 * the sub-second fraction, which decode adds back after inverting each step. The digit conversions
 * set the alphabet field, and the check-character steps read it afterwards.
 */
package lorrenia;

import geo.CoordinateResult;

public class LorreniaCodec {
  /**
   * encodeDigits and base35Value overwrite this with the current variant's alphabet, and
   * appendCheckChars and decode read it afterwards; every caller of the single instance shares
   * this field.
   */
  public String alphabet = "12ABDG49FULCHER53IJKM67NOPQST8VWXYZ  ";
  private static final LorreniaCodec instance = new LorreniaCodec();

  private LorreniaCodec(){

  }

  public static LorreniaCodec getInstance() {
    return instance;
  }

  // prepends one character for the longitude and one for the latitude,
  // taken from the hundredths of an arc second in steps of three
  private String appendCheckChars(String latLonResult, float lat, float lon){
    String result = latLonResult;

    float abslat = Math.abs(lat);
    float abslon = Math.abs(lon);

    float gridLat = abslat * 3600;
    float gridLon = abslon * 3600;

    // Hundredths of an arc second divided by three give an index from 0 to 33, so a fraction of
    // 0.45 arc second gives index 15.
    int k1 = (int) ((gridLon - (int) gridLon) * 100 / 3);
    int k2 = (int) ((gridLat - (int) gridLat) * 100 / 3);

    // The longitude character goes first, then the latitude one, ahead of the eight body
    // characters; decode reads them in this order.
    result = alphabet.charAt(k1) + "" + alphabet.charAt(k2) + result;

    return result;
  }

  /**
   * xcode must be 1 or 2, or the digit alphabet stays empty and charAt throws; controlCode 10 adds
   * the two check characters, and any other value returns the eight-character body.
   */
  public String encode(float fromlat, float fromlon, int xcode, int usePair, String facn, int controlCode) {
    Float ilat = fromlat;
    Float ilon = fromlon;
    String latco;
    String lonco;
    Integer outlatDegrees;
    Float rlatDecimalPart;
    Integer outlatMinutes;
    Integer outlatSeconds;
    Integer outlonDegrees;
    Float rlonDecimalPart;
    Integer outlonMinutes;
    Integer outlonSeconds;

    // degree offsets of the code variants
    Integer latOffset = 0;
    Integer lonOffset = 0;
    if (xcode == 1) {
      latOffset = 183;
      lonOffset = 6;
    }
    if (xcode == 2) {
      latOffset = 186;
      lonOffset = 3;
    }

    if (ilat.floatValue() >= 0) {
      latco = "N";
    } else {
      latco = "S";
      ilat = Float.valueOf(ilat.floatValue() * -1f);
    }

    if (ilon.floatValue() >= 0) {
      lonco = "E";
    } else {
      lonco = "W";
      ilon = Float.valueOf(ilon.floatValue() * -1f);
    }

    outlatDegrees = (int) Math.floor(ilat.floatValue());
    rlatDecimalPart = (ilat.floatValue() - outlatDegrees.intValue()) * 60;
    outlatMinutes = (int) Math.floor(rlatDecimalPart.floatValue());
    rlatDecimalPart = (rlatDecimalPart.floatValue() - outlatMinutes.intValue()) * 60;
    outlatSeconds = (int) Math.floor(rlatDecimalPart.floatValue());
    outlonDegrees = (int) Math.floor(ilon.floatValue());
    rlonDecimalPart = (ilon.floatValue() - outlonDegrees.intValue()) * 60;
    outlonMinutes = (int) Math.floor(rlonDecimalPart.floatValue());
    rlonDecimalPart = (rlonDecimalPart.floatValue() - outlonMinutes.intValue()) * 60;
    outlonSeconds = (int) Math.floor(rlonDecimalPart.floatValue());

    // North maps to 90 and above, and south is complemented below 90: −10.5 gives degrees 79,
    // minutes 30 and seconds 60, while zero minutes and seconds keep 90−d.
    if (latco == "N") {
      outlatDegrees = outlatDegrees + 90;
    } else {
      outlatDegrees = 90 - outlatDegrees - 1;
      if (outlatMinutes.intValue() + outlatSeconds.intValue() == 0) outlatDegrees = outlatDegrees + 1;
      else {
        outlatSeconds = 60 - outlatSeconds;
        outlatMinutes = 60 - outlatMinutes;
      }
    }
    outlatDegrees = outlatDegrees + latOffset;

    if (lonco == "W") {
      outlonDegrees = outlonDegrees + 180;
    } else {
      outlonDegrees = 180 - outlonDegrees - 1;
      if (outlonMinutes.intValue() + outlonSeconds.intValue() == 0) outlonDegrees = outlonDegrees + 1;
      else {
        outlonSeconds = 60 - outlonSeconds;
        outlonMinutes = 60 - outlonMinutes;
      }
    }
    outlonDegrees = outlonDegrees + lonOffset;

    Integer latPair = 0;
    Integer lonPair = 0;
    if (usePair == 1) {
      latPair = encodePair(0, facn);
      lonPair = encodePair(1, facn);
    }

    // Seconds and minutes get six bits each, up to 63, which leaves room for the complemented 60.
    // For example, 48.5 N in variant 1 gives degrees 48+90+183 = 321, so the value is 321·4096 +
    // 30·64 = 1,316,736.
    Integer latValue = outlatDegrees * 64 * 64 + outlatMinutes * 64 + outlatSeconds + latPair;
    Integer lonValue = outlonDegrees * 64 * 64 + outlonMinutes * 64 + outlonSeconds + lonPair;
    latValue = latValue + checksum(latValue, 0, 0, 0, 0);
    lonValue = lonValue + checksum(lonValue, 0, 0, 0, 0);

    // Only the first four characters are used below; they hold the value modulo 35⁴, least
    // significant digit first.
    String latDigits = encodeDigits(latValue, xcode);
    String lonDigits = encodeDigits(lonValue, xcode);

    // interleave longitude and latitude digits
    String g3code = "" + lonDigits.charAt(0) + latDigits.charAt(0) + lonDigits.charAt(1) + latDigits.charAt(1)
        + lonDigits.charAt(2) + latDigits.charAt(2) + lonDigits.charAt(3) + latDigits.charAt(3);

    // appendCheckChars reads the alphabet field that encodeDigits just set, so the check
    // characters use the same variant's alphabet.
    String chkcode = "";
    if (controlCode == 10) chkcode = "" + appendCheckChars(g3code, fromlat, fromlon);
    else chkcode = "" + g3code;

    return chkcode;
  }


  /**
   * Writes the value in base 35, least significant digit first; once the quotient drops below 35
   * it becomes the next digit, and zero digits fill the rest, four or five digits in all, followed
   * by ':'. For example, 100 = 2·35 + 30 gives "VA11:" in variant 1.
   */
  private String encodeDigits(int value, int xcode) {
    Integer base = 35;
    Integer position = 1;
    Integer remaining = 0;
    Integer quotient = 0;

    String digitAlphabet = "";
    if (xcode == 1) digitAlphabet = "12ABDG49FULCHER53IJKM67NOPQST8VWXYZ  ";
    // This is the first alphabet's 35 characters reversed, so digit d in one alphabet is digit
    // 34−d in the other.
    if (xcode == 2) digitAlphabet = "ZYXWV8TSQPON76MKJI35REHCLUF94GDBA21  ";
    alphabet = digitAlphabet;

    String digits = "";
    remaining = value;

    while (position.intValue() < 5) {
      quotient = remaining / base;
      Integer rest = remaining - (quotient * base);
      Character x = digitAlphabet.charAt(rest);
      digits = digits + x;
      position = position + 1;
      // A quotient of 35 or more still needs further digits, so the loop divides it again.
      if (quotient >= base) {
        remaining = quotient;
        continue;
      } else {
        digits = digits + digitAlphabet.charAt(quotient);
        position = position + 1;
        remaining = 0;
      }
    }

    return digits + ":";

  }


  /**
   * Axis 0 uses facn characters 0 and 2, and axis 1 uses characters 1 and 3. Alphabet positions
   * 1–15 count +1 to +15, positions 16–35 count −1 to −20, and a missing character such as '-'
   * counts 0. The result is first·1024 + second·32, so facn "AB" gives 3072 for axis 0 and 4096
   * for axis 1.
   */
  private Integer encodePair(int axis, String facn) {
    Integer factor = 32;
    Float pairValue = 0f;

    Character c;
    Character c1;

    c = ' ';
    c1 = ' ';

    facn = facn.toUpperCase();
    // The '-' padding keeps charAt(3) in range for a short or empty facn; facn must not be null
    // when pairs are used.
    facn = facn + "----";
    facn = facn.trim();

    if (axis == 0) {
      c = facn.charAt(0);
      c1 = facn.charAt(2);
    }
    if (axis == 1) {
      c = facn.charAt(1);
      c1 = facn.charAt(3);
    }
    // Neither alphabet contains '0', so it is read as the letter 'O'.
    if (c == '0') c = 'O';
    if (c1 == '0') c1 = 'O';

    int hit = 0;
    int L = 0;
    while (L < 35) {
      L = L + 1;
      String alphabet = "12ABDG49FULCHER53IJKM67NOPQST8VWXYZ  ";
      if (c == alphabet.charAt(L - 1)) {
        hit = L;
      }
    }
    if (hit >= 16) hit = (hit - 15) * -1;
    pairValue = Float.valueOf(hit * factor);

    int hit2 = 0;
    int L2 = 0;
    while (L2 < 35) {
      L2 = L2 + 1;
      String alphabet = "12ABDG49FULCHER53IJKM67NOPQST8VWXYZ  ";
      if (c1 == alphabet.charAt(L2 - 1)) {
        hit2 = L2;
      }
    }
    if (hit2 >= 16) hit2 = (hit2 - 15) * -1;
    pairValue = pairValue * factor + hit2 * factor;

    return pairValue.intValue();

  }

  /**
   * Reads a four-character string given most significant digit first, walking from its end with
   * place values 1, 35, 35² and 35³, so "11AV" gives 30 + 2·35 = 100. The place value advances
   * only on a match, so a character outside the alphabet takes no place.
   */
  private Integer base35Value(String digits, Integer xcode) {
    Integer c = 0;
    Integer value = 0;
    String alphabet = "";
    if (xcode == 1) alphabet = "12ABDG49FULCHER53IJKM67NOPQST8VWXYZ  ";
    if (xcode == 2) alphabet = "ZYXWV8TSQPON76MKJI35REHCLUF94GDBA21  ";
    this.alphabet = alphabet;

    Integer placeValue = 1;
    String upper = digits.toUpperCase();
    while (c < 4) {
      c = c + 1;
      Character digit = upper.charAt(4 - c);
      if (digit == '0') digit = 'O';
      Integer L2b = 0;
      while (L2b < 35) {
        L2b = L2b + 1;
        if (digit == alphabet.charAt(L2b - 1)) {
          value = value + placeValue * (L2b - 1);
          placeValue = placeValue * 35;
        }
      }
    }

    return value;
  }

  /**
   * Returns null when the code fails validation or the decoded point is out of range; xcode,
   * usePair and facn must match the values used to encode.
   */
  public CoordinateResult decode(String templxcode, int usePair, int xcode, String facn) {

    if (!CodeValidator.isValidCode(templxcode)) return null;

    while (templxcode.length() < 10) templxcode = "I" + templxcode;

    // An 8-character code now starts with two 'I's, which sit at index 17 in both alphabets,
    // giving a correction of 0.51 arc second on each axis.
    char firstchar = templxcode.charAt(0);
    char secondchar = templxcode.charAt(1);
    templxcode = templxcode.substring(2);

    Float olatOut = decodeCoordinate(templxcode, 0, xcode, usePair, facn);

    // out of range latitudes are read again with the second alphabet
    float olatOut2 = olatOut;
    if (olatOut2 < 0) olatOut2 = olatOut2 * -1;
    // Setting xcode to 2 here also makes the longitude decode with the second alphabet and its
    // offsets.
    if (olatOut2 > 90) {
      olatOut = decodeCoordinate(templxcode, 0, 2, usePair, facn);
      xcode = 2;
    }

    Float olonOut = decodeCoordinate(templxcode, 1, xcode, usePair, facn);

    int k1 = alphabet.lastIndexOf(secondchar);
    int k2 = alphabet.lastIndexOf(firstchar);

    // Each index step is three hundredths of an arc second, converted to degrees: index 15 gives
    // 0.45″ = 0.000125°, and the sign then follows the coordinate's sign.
    float gridLat = (float) k1 * 3f / 100f / 3600f;
    float gridLon = (float) k2 * 3f / 100f / 3600f;

    if (olatOut.floatValue() < 0) gridLat = gridLat * (float) -1;
    if (olonOut.floatValue() < 0) gridLon = gridLon * (float) -1;

    olatOut = olatOut + gridLat;

    olonOut = olonOut + gridLon;

    System.out.println("decompose lorrenia code " + olatOut + " " + olonOut);

    if (!CodeValidator.isValidCoordinate(olatOut,olonOut)) return null;
    return new CoordinateResult(olatOut,olonOut);
  }

  /**
   * Reorders one axis's four interleaved characters so the most significant digit comes first,
   * converts them from base 35 and removes the pair offset. It then splits the 6-bit seconds and
   * minutes from the degrees and undoes the hemisphere mapping; only whole seconds come back.
   */
  private float decodeCoordinate(String templxcode, int axis, int xcode, int usePair, String facn){
    Float result = 0.0f;

    Integer latOffset = 0;
    Integer lonOffset = 0;
    if (xcode == 1) {
      latOffset = 183;
      lonOffset = 6;
    }
    if (xcode == 2) {
      latOffset = 186;
      lonOffset = 3;
    }

    String digits = "";

    if (axis == 0) {
      Character k1 = templxcode.charAt(1);
      Character k2 = templxcode.charAt(3);
      Character k3 = templxcode.charAt(5);
      digits = "" + templxcode.charAt(7) + k3 + k2 + k1;

      Integer digitsValue = base35Value(digits, xcode);

      Integer pairValue = 0;
      if (usePair == 1) pairValue = encodePair(axis, facn);

      Integer packed = digitsValue - pairValue;
      packed = packed - checksum(packed, 0, 0, 0, 0);

      // For example, 1,316,736 unpacks to seconds 0, minutes 30 and degrees 321−183 = 138, which
      // the north branch turns into 48.5.
      Integer seconds = packed - (packed / 64) * 64;
      Integer rest = packed / 64;
      Integer minutes = rest - (rest / 64) * 64;
      Integer degrees = rest / 64 - latOffset;

      String latco;
      if (degrees >= 90) {
        degrees = degrees - 90;
        latco = "N";
      } else {
        degrees = 90 - degrees - 1;
        if (seconds + minutes == 0) degrees = degrees + 1;
        else {
          seconds = 60 - seconds;
          minutes = 60 - minutes;
        }
        latco = "S";
      }

      Float deg = (float) degrees.intValue();
      Float min = (float) minutes.intValue();
      Float sec = (float) seconds.intValue();
      result = deg + min / 60f + sec / 60f / 60f;
      if (latco == "S") result = result * -1f;
    }


    if (axis == 1) {
      Character k1 = templxcode.charAt(0);
      Character k2 = templxcode.charAt(2);
      Character k3 = templxcode.charAt(4);
      digits = digits + templxcode.charAt(6) + k3 + k2 + k1;

      Integer digitsValue = base35Value(digits, xcode);

      Integer pairValue = 0;
      if (usePair == 1) pairValue = encodePair(axis, facn);

      Integer packed = digitsValue - pairValue;
      packed = packed - checksum(packed, 0, 0, 0, 0);

      Integer seconds = packed - (packed / 64) * 64;
      Integer rest = packed / 64;
      Integer minutes = rest - (rest / 64) * 64;
      Integer degrees = rest / 64 - lonOffset;

      String lonco = "E";
      if (degrees >= 180) {
        degrees = degrees - 180;
        lonco = "W";
      } else {
        degrees = 180 - degrees - 1;
        if (seconds + minutes == 0) degrees = degrees + 1;
        else {
          seconds = 60 - seconds;
          minutes = 60 - minutes;
        }
      }

      Float deg = (float) degrees.intValue();
      Float min = (float) minutes.intValue();
      Float sec = (float) seconds.intValue();
      result = deg + min / 60f + sec / 60f / 60f;
      if (lonco == "W") result = result * -1f;
    }

    return result;

  }
  /**
   * Returns 0 whenever c + mm + n + o is 0, and every call in this class passes four zeros.
   */
  int checksum(int value, int c, int mm, int n, int o) {
    Integer lc = 0;
    Integer ld;

    if (c + mm + n + o == 0) return lc;

    // Otherwise the result is the low four bits of value times 256, negated when they are odd.
    // Example: value 21 gives -1280.
    c = value - ((value / 16) * 16);

    Integer even = c / 2;
    even = even * 2;

    ld = 1;
    if (even == c) ld = 1;
    else ld = -1;

    lc = c * 64 * 4 * ld;

    return lc;
  }

  /**
   * Computes the destination point on a sphere of radius 6,371,000 m, with lat, lon and the result
   * in degrees. The combined bearing is shifted once by 360, so a bearing of 350 plus an offset of
   * 20 gives 10.
   */
  public CoordinateResult destination(float lat, float lon, float distance, float bearing, float bearingOffset) {
    // convert distance in m to radians
    float bearing2 = bearing + bearingOffset;
    if (bearing2 < 0) bearing2 += 360;
    else if (bearing2 > 360) bearing2 -= 360;
    double bearing2radians = Math.toRadians(bearing2);
    double lat2radians = Math.toRadians(lat);
    double lon2radians = Math.toRadians(lon);

    // distance divided by this radius gives the angular distance in radians, so 6,371 m gives
    // 0.001 radian.
    int earthRadiusMetre = 6371000;
    double lat3 = Math.asin(Math.sin(lat2radians) * Math.cos(distance / earthRadiusMetre) + Math.cos(lat2radians) * Math.sin(distance / earthRadiusMetre) * Math.cos(bearing2radians));
    double k1 = Math.sin(bearing2radians) * Math.sin(distance / earthRadiusMetre) * Math.cos(lat2radians);
    double k3 = Math.cos(distance / earthRadiusMetre)- Math.sin(lat2radians) * Math.sin(Math.toRadians(Math.toDegrees(lat3)));
    double lon3 = lon2radians + Math.atan2(k1, k3);

    lat3 = Math.toDegrees(lat3);
    lon3 = Math.toDegrees(lon3);

    return new CoordinateResult(lat3,lon3);
  }
}
