/*
 * Checks of scanned input: a number plate has 5 to 10 letters or digits (Chinese province
 * characters, hyphens and spaces allowed between).
 */
package e.h.e.b;

public class ClickGuard {

    public static boolean isValidPlate(String plate) {
        if (plate == null) {
            return false;
        }
        String compact = plate.replaceAll("[\\s-]", "");
        return compact.matches("[\\p{L}\\p{N}]{5,10}");
    }
}
