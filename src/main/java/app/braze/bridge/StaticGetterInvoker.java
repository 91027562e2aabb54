/*
 * Maps a selector to one of thirty static no-argument methods and returns the result through
 * Kotlin's Function0, letting callers obtain in-app message view objects and home data model
 * values lazily. The instance keeps no state besides mode, so the same mode always calls the same
 * method.
 */
package app.braze.bridge;

import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper$createAnimationListener$1;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper$open$4$dismissInAppMessageCallback$1;
import com.braze.ui.inappmessage.InAppMessageManagerBase;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageHtmlFullViewFactory;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageHtmlViewFactory;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageModalViewFactory;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageSlideupViewFactory;
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto;
import com.valranor.android.shared.api.domain.home.data.model.CardObj;
import com.valranor.android.shared.api.domain.home.data.model.HomeCard;
import com.valranor.android.shared.api.domain.home.data.model.NativeAppCarousel;
import com.valranor.android.shared.api.domain.home.data.model.NativeAppCsPlanSelector;
import com.valranor.android.shared.api.domain.home.data.model.NativeAppIconFeatureList;
import com.valranor.android.shared.api.domain.home.data.model.NativeAppMoreInfoLinks;
import com.valranor.android.shared.api.domain.home.data.model.NativeAppProductList;
import com.valranor.android.shared.api.domain.home.data.model.PlanApi;

import kotlin.jvm.functions.Function0;

public final class StaticGetterInvoker implements Function0 {
    public final int mode;
    public StaticGetterInvoker(int mode) {
        this.mode = mode;
    }
    @Override public Object invoke() {
        switch (mode) {
            // Cases 0 to 10 call static methods on DefaultInAppMessageViewWrapper itself.
            case 0: return DefaultInAppMessageViewWrapper.t();
            case 1: return DefaultInAppMessageViewWrapper.f();
            case 2: return DefaultInAppMessageViewWrapper.a();
            case 3: return DefaultInAppMessageViewWrapper.i();
            case 4: return DefaultInAppMessageViewWrapper.g();
            case 5: return DefaultInAppMessageViewWrapper.o();
            case 6: return DefaultInAppMessageViewWrapper.v();
            case 7: return DefaultInAppMessageViewWrapper.c();
            case 8: return DefaultInAppMessageViewWrapper.d();
            case 9: return DefaultInAppMessageViewWrapper.j();
            case 10: return DefaultInAppMessageViewWrapper.u();
            // Cases 11 and 12 call through the Companion object held in the wrapper's static field.
            case 11: return DefaultInAppMessageViewWrapper.Companion.b();
            case 12: return DefaultInAppMessageViewWrapper.Companion.a();
            // Cases 13 and 14 target nested classes of the wrapper, imported by their
            // dollar-separated binary names.
            case 13: return DefaultInAppMessageViewWrapper$createAnimationListener$1.a();
            case 14: return DefaultInAppMessageViewWrapper$open$4$dismissInAppMessageCallback$1.a();
            // Case 15 is the only one that uses InAppMessageManagerBase.
            case 15: return InAppMessageManagerBase.c();
            // Cases 16 to 25 call static methods on the home data model classes; PlanApi supplies
            // two of them, 24 and 25, so those two numbers are not interchangeable even though
            // they hit the same class.
            case 16: return CardDetailsDto.tableContentListObjSerializer();
            case 17: return CardObj.planSerializer();
            case 18: return HomeCard.childSerializer();
            case 19: return NativeAppCarousel.link_buttonSerializer();
            case 20: return NativeAppCsPlanSelector.container_styleSerializer();
            case 21: return NativeAppIconFeatureList.item_titleSerializer();
            case 22: return NativeAppMoreInfoLinks.childSerializer();
            case 23: return NativeAppProductList.childSerializer();
            case 24: return PlanApi.elementSerializer();
            case 25: return PlanApi.childSerializer();
            // Cases 26 to 28 and the default call the same-named static method on each of the four
            // view factories; the slideup factory is the fallback for mode 29, larger modes and
            // negatives.
            case 26: return DefaultInAppMessageHtmlFullViewFactory.a();
            case 27: return DefaultInAppMessageHtmlViewFactory.a();
            case 28: return DefaultInAppMessageModalViewFactory.a();
            default: return DefaultInAppMessageSlideupViewFactory.a();
        }
    }
}
