/* SKELETON */
package com.huawei.hms.ml.scan;

public class HmsScan {
}
