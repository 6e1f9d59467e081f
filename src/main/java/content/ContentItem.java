package content;

/**
 * An item whose resources a FileHelper recycles.
 */
public class ContentItem {
}
