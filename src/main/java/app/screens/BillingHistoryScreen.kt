/*
 * Loads invoices through loadInvoices when the view model first appears, then draws its uiState's
 * invoiceState: a scrolling list, an error screen whose retry loads again, or a loading indicator.
 * Tapping an invoice launches reload with its id in the composition's scope. A failed download,
 * read separately from downloadState, adds an error screen with retry turned off.
 */
package app.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.di5.ErrorState
import app.di5.LoadedState
import app.subscription5.InvoiceViewModel
import app.subscription5.loadInvoices
import app.theme.LocalAppTypography
import com.valranor.android.features.subscription.presentation.common.model.InvoiceUi
import components.AppToolbar
import components.ErrorScreen
import components.LoadingIndicator
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Billing history (BillingHistoryDestination): the customer's subscription invoices, newest first;
 * a tap downloads the invoice's PDF and opens it in the PDF viewer.
 */
@Composable
fun BillingHistoryScreen(modifier: Modifier = Modifier, navHostController: NavController) {
    val viewModel = koinViewModel<InvoiceViewModel>()
    val state by viewModel.uiState.collectAsState()
    // Taps and retries launch in this scope, which is tied to the composition, so their work is
    // cancelled if the screen leaves.
    val scope = rememberCoroutineScope()
    // Keyed on the view model, so invoices load once per view model instance rather than on each
    // recomposition.
    LaunchedEffect(viewModel) { loadInvoices(viewModel) }
    Column(modifier.fillMaxSize()) {
        AppToolbar(navHostController, titleRes = 2131951944, showBackButton = true)
        when (val invoices = state.invoiceState) {
            is LoadedState<*> -> Column(Modifier.verticalScroll(rememberScrollState())) {
                // The loaded data is taken to be a List<InvoiceUi>; the type check alone cannot
                // prove the element type.
                @Suppress("UNCHECKED_CAST")
                (invoices.data as List<InvoiceUi>).forEach { invoice ->
                    Column(
                        Modifier.fillMaxWidth()
                            .clickable { scope.launch { viewModel.reload(invoice.invoiceId) } }
                            .padding(16.dp)
                    ) {
                        // The date shows as the full month name followed by the four-digit year,
                        // formatted in the default locale.
                        Text(invoice.date.format(DateTimeFormatter.ofPattern("MMMM yyyy")), style = LocalAppTypography.current.body)
                        Text(invoice.total, style = LocalAppTypography.current.bodyBold)
                        // The discount line is left out when its description is empty.
                        if (invoice.discountDesc.isNotEmpty()) Text(invoice.discountDesc, style = LocalAppTypography.current.caption)
                        // Both the status text and its colour come from the invoice model.
                        Text(invoice.statusText, color = invoice.statusTextColour, style = LocalAppTypography.current.caption)
                    }
                    // A divider follows each invoice, the last one included.
                    Divider()
                }
            }
            is ErrorState -> ErrorScreen(onRetry = { scope.launch { loadInvoices(viewModel) } })
            else -> LoadingIndicator()
        }
        // This is checked apart from invoiceState, so it can appear under the list or the loading
        // state. Retry is disabled, so it only reports the failure.
        if (state.downloadState is ErrorState) ErrorScreen(retryEnabled = false)
    }
}
