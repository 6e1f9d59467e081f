package viewscanjson;

/**
 * The scan copy's bounds JSON, built as BoundsJson builds it.
 */
public final class ScanBoundsJson extends viewtreejson.BoundsJson {
}
