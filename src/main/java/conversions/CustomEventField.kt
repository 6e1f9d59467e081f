package conversions

/** The keys of one custom app event that are converted, by their names in the event. */
enum class CustomEventField(val rawValue: String) {
    EVENT_NAME("_eventName"),
    EVENT_TIME("_logTime"),
    VALUE_TO_SUM("_valueToSum"),
    CURRENCY("fb_currency"),
    CONTENT_IDS("fb_content_id"),
    CONTENT_TYPE("fb_content_type"),
    NUM_ITEMS("fb_num_items"),
    ORDER_ID("fb_order_id"),
}
