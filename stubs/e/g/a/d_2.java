/* SKELETON */
package e.g.a;

public class d_2 {
}
