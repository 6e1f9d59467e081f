package viewserialjson;

/**
 * The serializer copy's bounds JSON, built as BoundsJson builds it.
 */
public final class SerialBoundsJson extends viewtreejson.BoundsJson {
}
