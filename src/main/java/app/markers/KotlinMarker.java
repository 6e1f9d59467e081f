package app.markers;

/**
 * Marks classes that stand for Kotlin types seen from Java.
 */
public interface KotlinMarker {
}
