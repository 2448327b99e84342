/* SKELETON */
package com.renvenix.x431pro.activity.scanner;

public class JPCertificateDataShowActivity {
}
