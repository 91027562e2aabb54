package account.deletion

import account.LogoutClicked
import account.PersonalDetailsDisplayed
import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.di5.LoadedState
import app.home3.HomeViewModel
import app.theme.LocalPretTypography
import app.translations.StringResource
import com.valranor.android.R
import com.valranor.android.shared.account.domain.model.Profile
import components.ActionButton
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Personal details (AccountDetailsDestination): the signed-in profile's name, email and phone
 * number, with signing out and deleting the account (ActionLambda kind 3).
 */
@Composable
fun AccountDetails(modifier: Modifier = Modifier, viewModel: HomeViewModel = koinViewModel()) {
    val state by viewModel.stateFlow.collectAsState()
    val activity = LocalContext.current as Activity
    LaunchedEffect(viewModel) { viewModel.eventSink.accept(PersonalDetailsDisplayed) }
    Column(modifier.fillMaxSize().padding(16.dp)) {
        val title = viewModel.getString(StringResource.mobile_account_personaldetails_title)
        Text(title.ifEmpty { stringResource(R.string.account_personal_details) }, style = LocalPretTypography.current.title)
        val profile = (state.accountDetailState as? LoadedState<*>)?.data as? Profile
        if (profile != null) {
            Text(profile.name, Modifier.padding(top = 16.dp), style = LocalPretTypography.current.body)
            Text(profile.email, style = LocalPretTypography.current.body)
            if (profile.phoneNumber.isNotEmpty()) Text(profile.phoneNumber, style = LocalPretTypography.current.body)
        }
        ActionButton(
            text = stringResource(R.string.account_log_out),
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            onClick = {
                viewModel.eventSink.accept(LogoutClicked)
                viewModel.viewModelScope.launch { viewModel.authManager.launchLogout(activity) }
            },
        )
        ActionButton(
            text = stringResource(R.string.account_delete_account),
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            hasBorder = true,
            onClick = ActionLambda(viewModel, 3),
        )
    }
}
