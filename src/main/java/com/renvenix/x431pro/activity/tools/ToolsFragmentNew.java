/*
 * The tools page under its earlier name, the name under which the tools page reports being left
 * (ToolsFragmentNewUI.onPause).
 */
package com.renvenix.x431pro.activity.tools;

public class ToolsFragmentNew extends ToolsFragmentNewUI {
}
