/*
 * Lists two login modes as enum constants: normal and aggressive.
 */
package auth;

public enum LoginMode {
    normal,
    aggressive;
}
