/*
 * Static character, length and range checks that the codec's decode applies to the code it
 * receives and to the coordinate it produces.
 */
package lorrenia;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CodeValidator {

  public static boolean isValidCode(String code) {
    // Any character other than an ASCII letter or digit fails the code, so lowercase letters pass.
    Pattern pattern = Pattern.compile("[^A-Za-z0-9]");
    Matcher matcher = pattern.matcher(code);
    if (matcher.find()) return false;

    if (code.length()==8 || code.length()==10) {
      return true;
    } else return false;
  }

  public static boolean isValidCoordinate (float lat, float lon){
    if (!(lat >= -90 && lat <= 90)) return false;
    if (!(lon >= -180 && lon <= 180)) return false;
    return true;
  }
}
