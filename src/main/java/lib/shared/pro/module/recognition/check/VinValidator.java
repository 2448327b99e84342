/*
 * Checks a VIN: 17 characters, letters and digits without I, O and Q, and a valid check digit
 * (position 9, ISO 3779) for the North American form.
 */
package lib.shared.pro.module.recognition.check;

public class VinValidator {

    static final String LETTERS = "0123456789.ABCDEFGH..JKLMN.P.R..STUVWXYZ";
    static final int[] WEIGHTS = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};

    /** A character's value: digits their own, letters by the standard transliteration (A-H 1-8, J-R 1-9 without O and Q, S-Z 2-9). */
    static int value(char c) {
        return LETTERS.indexOf(c) % 10;
    }

    public static boolean isValid(String vin) {
        if (vin == null) {
            return false;
        }
        String text = vin.trim().toUpperCase();
        if (!text.matches("[A-HJ-NPR-Z0-9]{17}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += value(text.charAt(i)) * WEIGHTS[i];
        }
        int check = sum % 11;
        char expected = check == 10 ? 'X' : (char) ('0' + check);
        char actual = text.charAt(8);
        // Only VINs that carry a check digit (digit or X at position 9) are held to it.
        return !(Character.isDigit(actual) || actual == 'X') || actual == expected;
    }
}
