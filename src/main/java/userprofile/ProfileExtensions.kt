package userprofile

import com.valranor.android.shared.account.domain.model.Profile

/** A profile with employee details belongs to an employee. */
fun Profile.isEmployee(): Boolean = employeeInfo != null
