/*
 * A fixed set of ElementKind constants, one for each kind of declaration, from package to
 * annotation. Each is a distinct stateless instance, so callers can only tell them apart by
 * reference identity.
 */
package app.metadata;

public final class ElementKind extends ValueKind {

    public static final ElementKind PACKAGE = new ElementKind();

    public static final ElementKind CLASS = new ElementKind();

    public static final ElementKind FUNCTION = new ElementKind();

    public static final ElementKind PROPERTY = new ElementKind();

    public static final ElementKind TYPE_ALIAS = new ElementKind();

    public static final ElementKind CONSTRUCTOR = new ElementKind();

    public static final ElementKind VALUE_PARAMETER = new ElementKind();

    public static final ElementKind TYPE_PARAMETER = new ElementKind();

    public static final ElementKind ANNOTATION = new ElementKind();
}
