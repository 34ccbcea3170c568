package md.medici.medici.tooltipDialog

/**
 * What the user did with a tooltip: pressed its button. Closing it any other way emits nothing.
 */
enum class TooltipAction {
    /**
     * This is the only value, so every emission means the button was pressed.
     */
    BUTTON_CLICKED
}
