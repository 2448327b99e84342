/* SKELETON */
package base.core.pro.module.account.model;

public class LoginInfo {
}
