/* SKELETON */
package com.renvenix.x431pro.activity.golo.function;

public class GoloFunctionActivity {
}
