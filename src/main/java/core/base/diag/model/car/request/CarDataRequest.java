/* SKELETON */
package core.base.diag.model.car.request;

public class CarDataRequest {
}
