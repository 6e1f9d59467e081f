/*
 * Names the three kinds of content an ad session can carry.
 */
package ad.session;

public enum AdSessionType {
    HTML,
    JAVASCRIPT,
    NATIVE
}
