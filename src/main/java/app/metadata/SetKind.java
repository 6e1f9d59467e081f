/*
 * Four stateless SetKind constants, for file facades and for synthetic, multifile and
 * multifile-part classes, told apart by reference identity.
 */
package app.metadata;

public final class SetKind extends PropertyKind {

    public static final SetKind FILE_FACADE = new SetKind();

    public static final SetKind SYNTHETIC_CLASS = new SetKind();

    public static final SetKind MULTIFILE_CLASS = new SetKind();

    public static final SetKind MULTIFILE_CLASS_PART = new SetKind();
}
