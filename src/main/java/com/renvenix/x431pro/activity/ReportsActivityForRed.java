/* SKELETON */
package com.renvenix.x431pro.activity;

public class ReportsActivityForRed {
}
