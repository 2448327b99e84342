/*
 * The commonly-used selection: the car brand screen in commonly-used mode (its extras carry
 * CommonlyUsed, and guard_theft/newEnergy when the caller is in those modes), where cars are
 * checked into or out of the commonly-used list.
 */
package com.renvenix.x431pro.activity.diagnose;

public class CommonlyUsedSelectActivity extends CarIconActivity {
}
