package h4

/** The daily reminders; each kind has its own notification id. */
enum class NotificationType {
    WEATHER,
    TRAFFIC
}
