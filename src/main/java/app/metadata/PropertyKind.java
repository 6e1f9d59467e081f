/*
 * Abstract MetadataKind subclass with no members, which SetKind extends.
 */
package app.metadata;

public abstract class PropertyKind extends MetadataKind {
}
