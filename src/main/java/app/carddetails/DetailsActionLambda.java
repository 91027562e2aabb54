/*
 * Forwards captured arguments to one of twelve calls through a single two-argument callback that
 * receives a Composer and an Integer. Each constructor stores its arguments in the four shared
 * Object fields in its own order and fixes mode. Each invoke branch reads the fields back in the
 * matching order, so the target receives the arguments in the order the matching constructor was
 * given them. Modes 0, 1, 4, 8 and 9 come from typed constructors, and the rest come from the two
 * constructors that take mode explicitly. Because the fields are untyped, a wrong type for a mode
 * shows up only as a ClassCastException when invoke runs.
 */
package app.carddetails;

import app.barista.BaristaCupItemModel;
import app.barista.ProductDetailsViewModel;
import app.callbacks.ProductDetailScreenKt;
import app.callbacks.ProductSheetRoute;
import app.clickcollect.CardActionPresenter;
import app.compose.lambda.OrderAgainSection;
import app.home3.NavigationViewModel;
import app.home.cards2.MenuIngredientsRouteKt;
import app.home5.MenuProductDetailsViewModel;
import app.icon.IconResourceKt;
import app.navigation.NavController;
import app.orders.state.OrdersState;
import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import app.subscription.manage.SubscriptionManageComponents;
import app.ui.core.Modifier;
import app.viewstate.AccountViewState;
import app.viewstate.DeleteAccountViewState;

import account.deletion.AccountSection;
import account.deletion.DeleteAccountScreens;
import account.deletion.SettingsScreenKt;

import com.google.android.gms.internal.measurement.f2_2;
import com.launchdarkly.sdk.android.O_2;
import com.valranor.android.features.shop.domain.model.Shop;
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto;
import com.valranor.android.shared.api.domain.home.data.model.CarouselItem;
import com.valranor.android.shared.api.domain.home.data.model.NativeAppMoreInfoLinks;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DetailsActionLambda implements Function2 {
    // Selects which composable invoke() forwards the captured arguments to.
    public final int mode;
    public final Object firstArg;
    /**
     * In most branches bits, ORed with 1, becomes the changed-flags input. Modes 0 and 4 instead
     * use the constant 1 and pass bits to the target as an ordinary argument.
     */
    public final int bits;
    public final Object thirdArg;
    public final Object secondArg;
    public final Object fourthArg;

    /**
     * Mode 4: the int second is stored in bits and reaches O_2.h as its second argument, while
     * fourth is kept in secondArg and fifth in fourthArg.
     */
    public DetailsActionLambda(app.ui.layout.Modifier first, int second, CarouselItem third, Modifier fourth, Function1 fifth, int bits) {
        this.mode = 4;
        this.firstArg = first;
        this.bits = second;
        this.thirdArg = third;
        this.secondArg = fourth;
        this.fourthArg = fifth;
    }

    /**
     * Mode 8 stores first in secondArg, second in fourthArg, third in firstArg and fourth in
     * thirdArg; case 8 reads them back with the same mapping.
     */
    public DetailsActionLambda(AccountSection first, Function1 second, AccountViewState third, Function1 fourth, int bits) {
        this.mode = 8;
        this.secondArg = first;
        this.fourthArg = second;
        this.firstArg = third;
        this.thirdArg = fourth;
        this.bits = bits;
    }

    /**
     * Swaps the first two arguments into secondArg and firstArg and keeps the last two in place.
     * Java overload resolution picks this constructor whenever the last two arguments are not both
     * statically Function1, as with the two Function0 values of mode 10.
     */
    public DetailsActionLambda(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int bits, int mode) {
        this.mode = mode;
        this.secondArg = firstArg;
        this.firstArg = secondArg;

        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.bits = bits;
    }
    /**
     * Chosen over the Object overload when the last two arguments are statically Function1,
     * because it is more specific. Besides swapping the first two, it stores third in fourthArg
     * and fourth in thirdArg. Cases 2, 3 and 5 read fourthArg before thirdArg, so the callbacks
     * keep their order. Building one of those modes through the Object overload would reverse the
     * two callbacks.
     */
    public DetailsActionLambda(Object firstArg, Object secondArg, Function1 thirdArg, Function1 fourthArg, int bits, int mode) {
        this.mode = mode;
        this.secondArg = firstArg;
        this.firstArg = secondArg;

        this.fourthArg = thirdArg;
        this.thirdArg = fourthArg;
        this.bits = bits;
    }
    /**
     * Mode 9 stores the NavController in firstArg and the Modifier, view model and view state in
     * secondArg, thirdArg and fourthArg.
     */
    public DetailsActionLambda(Modifier first, NavigationViewModel second, DeleteAccountViewState third, NavController fourth, int bits) {
        this.mode = 9;
        this.secondArg = first;
        this.thirdArg = second;
        this.fourthArg = third;
        this.firstArg = fourth;
        this.bits = bits;
    }
    /**
     * Mode 0 swaps first and second into secondArg and firstArg; bits is stored and later passed
     * as the final argument to MoreInfoLinks.
     */
    public DetailsActionLambda(Modifier first, NavController second, NativeAppMoreInfoLinks third, Function1 fourth, int flags, int bits) {
        this.mode = 0;
        this.secondArg = first;
        this.firstArg = second;
        this.thirdArg = third;
        this.fourthArg = fourth;
        this.bits = bits;

    }
    /**
     * Mode 1 keeps the four arguments in declaration order, and bits later becomes the
     * changed-flags input.
     */
    public DetailsActionLambda(NavController first, Modifier second, CardDetailsDto third, CardActionPresenter fourth, int bits) {
         this.mode = 1;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.fourthArg = fourth;
        this.bits = bits;

    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Every branch casts p1 to Composer and checks p2 with a cast plus getClass or intValue,
        // so a null or non-Integer p2 throws. The value of p2 is never forwarded.
        switch (mode) {
            case 0:
                Modifier modifier = (Modifier) this.secondArg;
                NavController navController = (NavController) this.firstArg;
                NativeAppMoreInfoLinks nativeAppMoreInfoLinks = (NativeAppMoreInfoLinks) this.thirdArg;
                Function1 function1 = (Function1) this.fourthArg;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // The changed-flags input is the constant 1 here, while bits travels as the
                // trailing argument.
                MoreInfoLinksKt.MoreInfoLinks(modifier, navController, nativeAppMoreInfoLinks, function1, composer, ComposerUtils.changedFlags(1), this.bits);
                return Unit.INSTANCE;

            case 1:
                NavController cardDetailsScreen = (NavController) this.firstArg;
                Modifier cardDetailsUiState = (Modifier) this.secondArg;
                CardDetailsDto cardDetailsViewModel = (CardDetailsDto) this.thirdArg;
                CardActionPresenter cardDetailsEvents = (CardActionPresenter) this.fourthArg;
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                // ORing 1 sets the lowest bit of the input, e.g. bits 4 gives changedFlags(5) and
                // bits 5 also gives changedFlags(5).
                CardDetailsScreenKt.CardDetailsContent(cardDetailsScreen, cardDetailsUiState, cardDetailsViewModel, cardDetailsEvents, composer2, ComposerUtils.changedFlags(this.bits | 1));
                return Unit.INSTANCE;

            case 2:
                Modifier modifier2 = (Modifier) this.secondArg;
                List list = (List) this.firstArg;
                Function1 function12 = (Function1) this.fourthArg;
                Function1 function13 = (Function1) this.thirdArg;
                Composer composer3 = (Composer) p1;
                ((Integer) p2).getClass();
                // function12 comes from fourthArg, which holds the third constructor argument, and
                // function13 from thirdArg, which holds the fourth.
                OrderAgainSection.Content(modifier2, list, function12, function13, composer3, ComposerUtils.changedFlags(this.bits | 1));
                return Unit.INSTANCE;

            case 3:
                Shop shop = (Shop) this.secondArg;
                String str = (String) this.firstArg;
                Function1 function14 = (Function1) this.fourthArg;
                Function1 function15 = (Function1) this.thirdArg;
                Composer composer4 = (Composer) p1;
                ((Integer) p2).intValue();
                // Same field layout as mode 2: the Shop and String were swapped on storage and are
                // swapped back here.
                f2_2.e(shop, str, function14, function15, composer4, ComposerUtils.changedFlags(this.bits | 1));
                return Unit.INSTANCE;

            case 4:
                app.ui.layout.Modifier first = (app.ui.layout.Modifier) this.firstArg;
                CarouselItem second = (CarouselItem) this.thirdArg;
                Modifier itemRowModifier = (Modifier) this.secondArg;
                Function1 third = (Function1) this.fourthArg;
                Composer composer5 = (Composer) p1;
                ((Integer) p2).getClass();
                int changedFlags = ComposerUtils.changedFlags(1);
                // As in mode 0, the changed-flags input is the constant 1, and bits is passed as
                // the second argument.
                O_2.h(first, this.bits, second, itemRowModifier, third, composer5, changedFlags);
                return Unit.INSTANCE;

            case 5:
                Modifier modifier3 = (Modifier) this.secondArg;
                BaristaCupItemModel baristaCupItemModel = (BaristaCupItemModel) this.firstArg;
                Function1 function1_ = (Function1) this.fourthArg;
                Function1 function1_2 = (Function1) this.thirdArg;
                Composer composer6 = (Composer) p1;
                ((Integer) p2).getClass();
                // Reads the Function1 pair in the same order as mode 2, so it relies on the
                // Function1 constructor having stored them.
                ProductDetailScreenKt.CupSizeOption(modifier3, baristaCupItemModel, function1_, function1_2, composer6, ComposerUtils.changedFlags(this.bits | 1));
                return Unit.INSTANCE;

            case 6:
                Modifier modifier4 = (Modifier) this.secondArg;
                NavController navController2 = (NavController) this.firstArg;
                ProductDetailsViewModel productDetailsViewModel = (ProductDetailsViewModel) this.thirdArg;
                String str2 = (String) this.fourthArg;
                Composer composer7 = (Composer) p1;
                ((Integer) p2).getClass();
                ProductSheetRoute.ProductSheetBody(modifier4, navController2, productDetailsViewModel, str2, composer7, ComposerUtils.changedFlags(this.bits | 1));
                return Unit.INSTANCE;

            case 7:
                Modifier modifier5 = (Modifier) this.secondArg;
                NavController navController4 = (NavController) this.firstArg;
                OrdersState ordersState = (OrdersState) this.thirdArg;
                Function1 function1_5 = (Function1) this.fourthArg;
                Composer composer8 = (Composer) p1;
                ((Integer) p2).getClass();
                // With an OrdersState third argument, this mode is built through the Object
                // constructor, so thirdArg and fourthArg are read unswapped.
                IconResourceKt.Icon(modifier5, navController4, ordersState, function1_5, composer8, ComposerUtils.changedFlags(this.bits | 1));
                return Unit.INSTANCE;

            case 8:
                AccountSection accountSection = (AccountSection) this.secondArg;
                Function1 navigateTo = (Function1) this.fourthArg;
                AccountViewState state = (AccountViewState) this.firstArg;
                Function1 deleteRequested = (Function1) this.thirdArg;
                Composer composer9 = (Composer) p1;
                ((Integer) p2).getClass();
                // navigateTo sits in fourthArg and deleteRequested in thirdArg because the mode 8
                // constructor stored its second and fourth parameters there.
                SettingsScreenKt.SettingsSection(accountSection, navigateTo, state, deleteRequested, composer9, ComposerUtils.changedFlags(this.bits | 1));
                return Unit.INSTANCE;

            case 9:
                Modifier dialog = (Modifier) this.secondArg;
                NavigationViewModel uiState = (NavigationViewModel) this.thirdArg;
                DeleteAccountViewState onDeleteClick = (DeleteAccountViewState) this.fourthArg;
                NavController onBack = (NavController) this.firstArg;
                Composer composer10 = (Composer) p1;
                ((Integer) p2).getClass();
                // Passes the fields in the order the mode 9 constructor received them, with
                // firstArg last.
                DeleteAccountScreens.deleteAccountContent(dialog, uiState, onDeleteClick, onBack, composer10, ComposerUtils.changedFlags(this.bits | 1));
                return Unit.INSTANCE;

            case 10:
                String str3 = (String) this.secondArg;
                String str4 = (String) this.firstArg;
                Function0 function0 = (Function0) this.thirdArg;
                Function0 function02 = (Function0) this.fourthArg;
                Composer composer11 = (Composer) p1;
                ((Integer) p2).getClass();
                // Both Function0 values come through the Object constructor, which leaves thirdArg
                // and fourthArg unswapped.
                SubscriptionManageComponents.ErrorDialogContent(str3, str4, function0, function02, composer11, ComposerUtils.changedFlags(this.bits | 1));
                return Unit.INSTANCE;

            default:
                Modifier modifier6 = (Modifier) this.secondArg;
                NavController navController5 = (NavController) this.firstArg;
                MenuProductDetailsViewModel menuProductDetailsViewModel = (MenuProductDetailsViewModel) this.thirdArg;
                String str5 = (String) this.fourthArg;
                Composer composer12 = (Composer) p1;
                ((Integer) p2).getClass();
                // Any mode outside 0 to 10, including negatives, lands here, so the fields must
                // then hold a Modifier, NavController, MenuProductDetailsViewModel and String.
                MenuIngredientsRouteKt.MenuIngredientsContent(modifier6, navController5, menuProductDetailsViewModel, str5, composer12, ComposerUtils.changedFlags(this.bits | 1));
                return Unit.INSTANCE;
        }
    }
    }
