/* SKELETON */
package com.renvenix.x431pro.activity.history;

public class HistoricalRecordsFragment {
}
