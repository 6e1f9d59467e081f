package conversions

import org.json.JSONArray

/**
 * How app-event parameters become conversions events: top-level parameters go to user data (codes
 * 1 to 6) or app data (7 to 17) under the field code of their ComponentHelper name; custom event
 * keys become event fields or custom data; app event names become standard event names.
 */
object ConversionsTransformer {
    class FieldMapping(val section: DataSection?, val fieldId: Int)

    class CustomMapping(val section: DataSection?, val field: CapiField)

    enum class CapiField(val rawValue: String) {
        EVENT_NAME("event_name"),
        EVENT_TIME("event_time"),
        VALUE("value"),
        CURRENCY("currency"),
        CONTENT_IDS("content_ids"),
        CONTENT_TYPE("content_type"),
        NUM_ITEMS("num_items"),
        ORDER_ID("order_id"),
    }

    enum class StandardEvent(val rawValue: String) {
        PURCHASE("Purchase"),
        ADD_TO_CART("AddToCart"),
        COMPLETE_REGISTRATION("CompleteRegistration"),
        INITIATE_CHECKOUT("InitiateCheckout"),
        SEARCH("Search"),
        VIEW_CONTENT("ViewContent"),
    }

    val topLevelMapping: Map<TopLevelField, FieldMapping> = TopLevelField.values().associateWith {
        FieldMapping(if (it.ordinal <= TopLevelField.USER_DATA.ordinal) DataSection.USER_DATA else DataSection.APP_DATA, it.ordinal + 1)
    }

    val customEventMapping: Map<CustomEventField, CustomMapping> = mapOf(
        CustomEventField.EVENT_NAME to CustomMapping(null, CapiField.EVENT_NAME),
        CustomEventField.EVENT_TIME to CustomMapping(null, CapiField.EVENT_TIME),
        CustomEventField.VALUE_TO_SUM to CustomMapping(DataSection.CUSTOM_DATA, CapiField.VALUE),
        CustomEventField.CURRENCY to CustomMapping(DataSection.CUSTOM_DATA, CapiField.CURRENCY),
        CustomEventField.CONTENT_IDS to CustomMapping(DataSection.CUSTOM_DATA, CapiField.CONTENT_IDS),
        CustomEventField.CONTENT_TYPE to CustomMapping(DataSection.CUSTOM_DATA, CapiField.CONTENT_TYPE),
        CustomEventField.NUM_ITEMS to CustomMapping(DataSection.CUSTOM_DATA, CapiField.NUM_ITEMS),
        CustomEventField.ORDER_ID to CustomMapping(DataSection.CUSTOM_DATA, CapiField.ORDER_ID),
    )

    val eventNameMapping: Map<String, StandardEvent> = mapOf(
        "fb_mobile_purchase" to StandardEvent.PURCHASE,
        "fb_mobile_add_to_cart" to StandardEvent.ADD_TO_CART,
        "fb_mobile_complete_registration" to StandardEvent.COMPLETE_REGISTRATION,
        "fb_mobile_initiated_checkout" to StandardEvent.INITIATE_CHECKOUT,
        "fb_mobile_search" to StandardEvent.SEARCH,
        "fb_mobile_content_view" to StandardEvent.VIEW_CONTENT,
    )

    /**
     * The value to send for an event key: the sum as a number, the content ids (JSON array text)
     * as a list, the item count as an int; other values as they are. Text that does not parse is
     * sent as it is.
     */
    fun transformValue(value: Any, key: String): Any? = try {
        when (key) {
            CustomEventField.VALUE_TO_SUM.rawValue -> value.toString().toDouble()
            CustomEventField.NUM_ITEMS.rawValue -> value.toString().toInt()
            CustomEventField.CONTENT_IDS.rawValue -> JSONArray(value.toString()).let { ids -> List(ids.length()) { ids.get(it) } }
            else -> value
        }
    } catch (e: Exception) {
        value
    }
}
