/*
 * Dialog that lists payment methods. onCreateView inflates the binding and gets a
 * PaymentMethodsListViewModel through ViewModelFactory kind 0. onViewCreated then builds the list
 * adapter, makes the fragment its selection and removal listener, and starts observing the view
 * model's payment methods. The binding exists only from onCreateView until onDestroyView clears
 * the adapter and the reference. Back presses and cancel are both passed on by casting protocol()
 * to DropInActivity.
 */
package dropin.payments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch7.BaseDialogFragment
import app.prerequisite.PaymentMethodsBinding
import app.shared.ui.AppUtils
import app.util.logDebug
import checkout.ObserverWrapper
import com.adyen.checkout.dropin.ui.DropInActivity
import dropin.payments.LogTags.TAG
import viewmodel.PaymentMethodsListViewModel

class PaymentMethodsDialogFragment : BaseDialogFragment() {

    private lateinit var paymentMethodsListViewModel: PaymentMethodsListViewModel
    /**
     * Set in onViewCreated; because it is lateinit, reading it earlier throws.
     */
    private lateinit var paymentMethodAdapter: PaymentComponentState

    private var _binding: PaymentMethodsBinding? = null

    override fun onBackPressed(): Boolean {
        // Which DropInActivity call runs depends on whether stored payment methods exist; either
        // way the method returns true.
        if(paymentComponentState().hasStoredPaymentMethods().not()) {
            (protocol() as DropInActivity).v()
        } else {
            (protocol() as DropInActivity).t()
        }
        return true
    }

    /**
     * Valid only from onCreateView until onDestroyView; at any other time requireNotNull throws.
     */
    private val binding get() = requireNotNull(_binding)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        logDebug(TAG, "onAttach")
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        logDebug(TAG, "onCancel")
        (protocol() as DropInActivity).v()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logDebug(TAG, "onCreateView")

        _binding = PaymentMethodsBinding.inflate(inflater, container, false)
        // Scoped to this fragment's viewModelStore, so an existing instance is reused rather than
        // rebuilt; the factory reads its inputs from paymentComponentState().
        paymentMethodsListViewModel = ViewModelProvider(viewModelStore, ViewModelFactory(this, 0), defaultViewModelCreationExtras)[PaymentMethodsListViewModel::class]
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter from the RecyclerView before the binding reference is dropped.
        binding.recyclerView.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logDebug(TAG, "onViewCreated")

        val apiClient = AppUtils.obtainApiClient(requireContext(), paymentComponentState().dropInConfiguration.environmentConfig)
        val dbAdapter = Database(this, 1)

        paymentMethodAdapter = PaymentComponentState(listOf(), apiClient, dbAdapter)
        // The fragment itself takes the adapter's selection and removal callbacks, so it must
        // match the listener types these properties expect.
        paymentMethodAdapter.onItemSelected = this
        paymentMethodAdapter.onItemRemoved = this

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = paymentMethodAdapter

        // Tied to viewLifecycleOwner, so observation stops when the view is destroyed, before the
        // binding goes null.
        paymentMethodsListViewModel.paymentMethodsLiveData.observe(viewLifecycleOwner, ObserverWrapper(Database(this, 0), 5))
    }

    companion object {
        val instantPaymentTypes= listOf("blik", "cashapp")
    }
}
