package app.metadata;

/**
 * Root of the kinds a MetadataNode reports.
 */
public abstract class MetadataKind {
}
