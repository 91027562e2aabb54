/*
 * Fetches the profile through the card repository, then either publishes it as loaded account
 * detail with the staff flag or sets an error state; both branches end the refresh. On success it
 * also turns the profile's creation timestamp into a days-since-signup event. The state update
 * runs before the parse, so a bad timestamp still leaves the profile shown.
 */
package app.home3

import account.DaysSinceSignupUpdate
import account.profile.FailureState
import app.di5.ErrorState
import app.di5.LoadedState
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.update
import userprofile.isEmployee as isStaffProfile

/** Loads the profile into the state and reports how many days ago the account was created. */
class AccountAgeTracker(private val viewModel: HomeViewModel) {
    suspend fun run() {
        with(viewModel) {
            when (val response = cardRepository.fetchProfile()) {
                is account.profile.ProfileSuccess -> {
                    isEmployee = response.profile.isStaffProfile()
                    state.update {
                        it.copy(
                            accountDetailState = LoadedState(
                                response.profile
                            ), isEmployee = isEmployee, isRefreshing = false
                        )
                    }

                    val accountDate = response.profile.createdAt
                    try {
                        // Only the date part is kept and the time of day is dropped. The pattern
                        // needs milliseconds and a literal trailing Z.
                        val createdDate = LocalDate.parse(
                            accountDate,
                            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        )

                        // The device's current local date is used, so creation today gives 0,
                        // yesterday gives 1, and a future date gives a negative count.
                        val daysSinceJoin =
                            ChronoUnit.DAYS.between(createdDate, LocalDate.now())

                        eventSink.accept(DaysSinceSignupUpdate(daysSinceJoin))
                    } catch (ex: DateTimeParseException) {
                        // An unparseable creation date sends no event.
                    }
                }

                is FailureState -> {
                    state.update {
                        it.copy(accountDetailState = ErrorState(), isRefreshing = false)
                    }
                }
            }
        }
    }
}
