/*
 * Android ViewModel subclass that adds no fields or methods of its own.
 */
package signup;

import androidx.lifecycle.ViewModel;

public final class ResetViewModel extends ViewModel {
}
