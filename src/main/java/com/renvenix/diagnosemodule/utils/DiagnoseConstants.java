/* SKELETON */
package com.renvenix.diagnosemodule.utils;

public class DiagnoseConstants {
}
