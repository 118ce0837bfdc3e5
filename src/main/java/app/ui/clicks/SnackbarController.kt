package app.ui.clicks

/** State of a shown snackbar. */
class SnackbarController {
    /** Set once the user closed the snackbar. */
    var dismissedByUser: Boolean = false
}
