/* SKELETON */
package e.g.a;

public class j_2 {
}
