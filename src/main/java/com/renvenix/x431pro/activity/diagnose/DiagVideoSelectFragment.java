/*
 * The recorded diagnose videos of a software for learning (arguments: the software and its list,
 * "versionlist"), shown as SelectSoftVersionFragment shows its list: one per line.
 */
package com.renvenix.x431pro.activity.diagnose;

public class DiagVideoSelectFragment extends SelectSoftVersionFragment {
}
