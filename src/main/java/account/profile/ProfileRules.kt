package account.profile

import com.valranor.android.shared.account.domain.model.Profile

/** An employee profile whose image has not been fetched yet goes through ProfileEmployeeSync. */
internal fun Profile.needsEmployeeSync(): Boolean = employeeInfo != null && employeeInfo.profileImage == null
