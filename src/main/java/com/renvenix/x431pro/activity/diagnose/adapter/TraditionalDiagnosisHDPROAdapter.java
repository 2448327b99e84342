/* SKELETON */
package com.renvenix.x431pro.activity.diagnose.adapter;

public class TraditionalDiagnosisHDPROAdapter {
}
