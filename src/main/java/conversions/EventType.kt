package conversions

/** The kinds of app-event request: an install, custom app events, or anything else (not sent). */
enum class EventType { MOBILE_APP_INSTALL, CUSTOM, OTHER }
