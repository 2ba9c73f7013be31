package lorrenia.com.gleawfamily.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AppConstant {

    private AppConstant() {
    }

    /**
     * Apps to share with. toString() is a fragment of the app's package name, matched with
     * packageName.contains(...).
     */
    public enum SharePlatform {
        FACEBOOK("facebook"),
        TWITTER("twitter"),
        GOOGLE_EARTH("earth");

        private final String packageFragment;

        SharePlatform(String packageFragment) {
            this.packageFragment = packageFragment;
        }

        @Override
        public String toString() {
            return packageFragment;
        }
    }

    /**
     * Distance units. toString() is the label shown after a distance, also stored as the
     * LorreniaDistanceUnit preference and used as the distance view's tag.
     */
    public enum DistanceUnit {
        KILOMETER("km"),
        METER("m"),
        MILES("mile"),
        FEET("feet");

        private final String label;

        DistanceUnit(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * The word of the international radiotelephony spelling alphabet for each code character,
     * keyed by upper-case letter or digit. It is the word shown beside each character.
     */
    public static final Map<Character, String> wordsByLetter;

    static {
        String[] letters = {"Alfa", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel",
                "India", "Juliett", "Kilo", "Lima", "Mike", "November", "Oscar", "Papa", "Quebec",
                "Romeo", "Sierra", "Tango", "Uniform", "Victor", "Whiskey", "X-ray", "Yankee", "Zulu"};
        String[] digits = {"Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight",
                "Nine"};
        Map<Character, String> words = new HashMap<>();
        for (int i = 0; i < letters.length; i++) {
            words.put((char) ('A' + i), letters[i]);
        }
        for (int i = 0; i < digits.length; i++) {
            words.put((char) ('0' + i), digits[i]);
        }
        wordsByLetter = Collections.unmodifiableMap(words);
    }

    /**
     * The text spoken for each code character: its spelling-alphabet word, the same word that is
     * shown.
     */
    public static final Map<Character, String> charMap = wordsByLetter;

    /**
     * The same spoken table, under the name the secure vehicle message screen uses.
     */
    public static final Map<Character, String> codeMap = charMap;
}
