/*
 * Abstract MetadataKind subclass with no members, which ElementKind extends.
 */
package app.metadata;

public abstract class ValueKind extends MetadataKind {
}
