/* SKELETON */
package lib.shared.pro.module.recognition.check;

public class VinValidator {
}
