/*
 * A group of cars of the car screen (declared by it; groups are lists of CarIconInfo).
 */
package e.h.x.a.t.t;

public class CarGroup {
}
