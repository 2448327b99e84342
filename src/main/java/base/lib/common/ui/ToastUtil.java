/*
 * The toasts (ToastUtils) under the name the tool-family page uses.
 */
package base.lib.common.ui;

import e.h.h.g.ToastUtils;

public class ToastUtil extends ToastUtils {
}
