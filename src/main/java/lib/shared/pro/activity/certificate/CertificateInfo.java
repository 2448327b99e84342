/* SKELETON */
package lib.shared.pro.activity.certificate;

public class CertificateInfo {
}
