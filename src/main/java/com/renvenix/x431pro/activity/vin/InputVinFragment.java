/* SKELETON */
package com.renvenix.x431pro.activity.vin;

public class InputVinFragment {
}
