package engine;

/**
 * A resource that can be recycled once nothing uses it.
 */
public interface Resource {
    void recycle();
}
