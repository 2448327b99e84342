/*
 * The emulation records of a software for learning (arguments: the software); one per line,
 * shown as DiagVideoSelectFragment shows its list.
 */
package com.renvenix.x431pro.activity.diagnose;

public class DiagtEmulateSelectFragment extends DiagVideoSelectFragment {
}
