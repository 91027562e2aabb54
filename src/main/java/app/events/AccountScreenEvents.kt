package app.events

import account.AccountEvent

/*
 * The screen events the account view model sends for its subscription analytics
 * (HomeViewModel.sendScreenEvents); the "account" analytics handler has no branch for them.
 */
object HomeScreenEvent : AccountEvent()

/**
 * Like HomeScreenEvent, a single shared instance with no fields of its own.
 */
object AccountScreenEvent : AccountEvent()

object BillingScreenEvent : AccountEvent()

object HelpScreenEvent : AccountEvent()
