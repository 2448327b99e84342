/*
 * Checks that VinValidator rejects I, O or Q in position 11, even when the check digit is computed
 * as though that letter had a value.
 */
package lib.shared.pro.module.recognition.check;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VinValidatorTest {

    @Test
    public void lettersIOAndQAreNoVinCharacters() {
        assertTrue(VinValidator.isValid("1M8GDM9AXKP042788"));
        // check digits as if the letters had values
        assertFalse(VinValidator.isValid("1M8GDM9A4KI042788"));
        assertFalse(VinValidator.isValid("1M8GDM9A2KO042788"));
        assertFalse(VinValidator.isValid("1M8GDM9A7KQ042788"));
    }
}
