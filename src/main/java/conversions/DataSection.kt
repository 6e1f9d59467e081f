package conversions

/** Where a converted value goes in a conversions event. */
enum class DataSection { USER_DATA, APP_DATA, CUSTOM_DATA }
