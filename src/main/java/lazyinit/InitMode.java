package lazyinit;

/**
 * How a lazy value may be computed when several threads ask for it at once, as Kotlin's
 * LazyThreadSafetyMode of the same name.
 */
public enum InitMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}
