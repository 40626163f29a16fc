package notification

/**
 * Interface for handling summary notifications.
 */
interface SummaryNotificationHandler {
    /**
     * Updates summary notification after child notification is removed
     */
    suspend fun updateSummaryNotificationAfterChildRemoved(
        groupId: String,
        dismissed: Boolean,
    )

    /**
     * Clears the summary notification when it is clicked by the user
     */
    suspend fun clearNotificationOnSummaryClick(group: String)

    /**
     * Updates the summary notification after a child notification is dismissed.
     */
    suspend fun updatePossibleDependentSummaryOnDismiss(androidId: Int)
}
