/*
 * Static wrappers over platform view translation and job builder calls, so callers reach them
 * through one class.
 */
package app.translation;

import android.app.job.JobInfo;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class ViewTranslationUtils {
    public static TranslationResponseValue getTranslatedText(ViewTranslationResponse response) {
        // Reads under the same android:text key that setTranslationValue writes, so a response
        // lines up with its request; it returns whatever value the response holds for that key.
        return response.getValue("android:text");
    }

    public static ViewTranslationRequest.Builder newTranslationRequestBuilder(AutofillId viewAutofillId, long value) {
        return new ViewTranslationRequest.Builder(viewAutofillId, value);
    }

    public static void noOpTranslation() {
    }

    public static void setExpedited(JobInfo.Builder builder) {
        // Marks the job being built as expedited by changing the given builder in place.
        builder.setExpedited(true);
    }

    public static void setTranslationValue(ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
        builder.setValue("android:text", value);
    }
}
