/*
 * Renders a list as composable content in one of three ways chosen by kind. Kind 0 turns each
 * ShopUi into a map marker whose icon comes from a remote bitmap descriptor factory. Kind 1 and
 * every other kind turn each Category into a tagged chip, drawn by one of two chip composables.
 * Every branch reads the same captured list and click callback and checks the changed bits in p2
 * before emitting anything. Each branch also remembers a per-item click lambda, so the callback
 * object stays the same across recompositions until the callback or the item changes.
 */
package app.map;

import app.runtime.state.Composer;
import app.runtime.state.ComposerEmpty;
import app.runtime.state.EmptyMarker;

import android.os.Parcel;
import android.os.RemoteException;

import app.shop.ShopUi;
import home.CategoryClick;
import app.home.cards2.ComposeScreens;
import app.bag6.CategoriesScreenKt;
import app.ui.compose2.SwitchLambda;
import app.shared.ui.NavArgs;

import com.valranor.android.shared.api.domain.categories.data.model.Category;

import mapui.MarkerPosition;
import errors.MapException;
import common.Preconditions;
import resources.IconResourceKt;
import descriptors.DescriptorFactoryBinder;
import descriptors.DescriptorFactoryProxy;
import ipc.RemoteProxy;
import wrapper.ObjectWrapper;
import wrapper.ObjectWrapperStub;
import maps.MarkerIcon;
import collections.CollectionUtils;
import app.pagecache.Modifier;
import app.pagecache.ModifierCompanion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable content for the shop markers on the map (kind 0) and for the category chip rows (kinds 1 and 2).
 */
public final class CategoryChipsContent implements Function2 {
    /**
     * Items iterated by invoke. They are cast to ShopUi for kind 0 and to Category otherwise, so
     * the element type must match the kind passed to the constructor.
     */
    public final List items;
    /**
     * Click callback captured by each per-item lambda. A change to it, seen through
     * composer.changed, forces every remembered lambda to be rebuilt.
     */
    public final Function1 onClick;


    public CategoryChipsContent(List list, Function1 function1, int kind) {
        this.kind = kind;
        this.items = list;
        this.onClick = function1;
    }

    /**
     * Selects the branch in invoke: 0 for markers, 1 for chips via ComposeScreens, and any other
     * value for chips via CategoriesScreenKt.
     */
    public final int kind;
    @Override
    public final Object invoke(Object p1, Object p2) {
        EmptyMarker empty = ComposerEmpty.empty;
        Function1 f = this.onClick;
        Iterable items = this.items;
        ModifierCompanion companion = ModifierCompanion.instance;
        boolean b = false;

        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                // The low bit of p2, and whether its low two bits differ from 2, go to
                // shouldExecute. For p2 = 2 the flag stays false; for p2 = 0 or 3 it becomes true.
                int i = (int) p2 & 1;
                if ((3 & (int) p2) != 2) {
                    b = true;
                }
                // When shouldExecute returns false, nothing is emitted and the group is skipped to
                // its end.
                if (composer.shouldExecute(b, i)) {
                    int size = CollectionUtils.collectionSizeOrDefault((Iterable) items, 10);
                    ArrayList temp = new ArrayList(size);
                    Iterator tempIterator = items.iterator();
                    while (tempIterator.hasNext()) {
                        ShopUi shopUi = (ShopUi) tempIterator.next();
                        // Selection drives both the marker alpha (1.0 versus 0.0) and which of two
                        // drawable ids is sent for the icon.
                        float alpha = shopUi.selected ? 1.0F : 0.0F;
                        int companionFlag = MarkerPosition.companionFlag;
                        MarkerPosition position = new MarkerPosition(shopUi.location);
                        String title = shopUi.name;
                        int iconDrawable = shopUi.selected ? 2131231108 : 2131231109;
                        // build the marker icon through the bitmap descriptor factory binder
                        MarkerIcon markerIcon;
                        try {
                            DescriptorFactoryBinder factory = IconResourceKt.descriptorFactory;
                            // Fails with the given message when the factory binder has not been
                            // set before a marker is built.
                            Preconditions.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized");
                            RemoteProxy proxy = (DescriptorFactoryProxy) factory;
                            // The request parcel carries only the drawable id. Transaction code 1
                            // returns a binder, which is wrapped as the icon object, and the reply
                            // is recycled once that binder is read.
                            Parcel request = proxy.obtainRequest();
                            request.writeInt(iconDrawable);
                            Parcel reply = proxy.transact(request, 1);
                            ObjectWrapper iconWrapper = ObjectWrapperStub.asInterface(reply.readStrongBinder());
                            reply.recycle();
                            markerIcon = new MarkerIcon(iconWrapper);
                        } catch (RemoteException e) {
                            // RemoteException is checked, so it is wrapped in MapException, which
                            // must be unchecked since invoke declares no throws.
                            throw new MapException(e, 5);
                        }
                        {
                            // The non-short-circuit | runs both change checks every time. The
                            // remembered lambda is rebuilt when the callback or this shop changed,
                            // or when the slot still holds the empty marker on first composition.
                            boolean info = composer.changed(f) | composer.changedInstance(shopUi);
                            Object compState = composer.rememberedValue();
                            if (info || compState == empty) {
                                compState = new SwitchLambda(28, f, shopUi);
                                composer.updateRememberedValue(compState);
                            }
                            Function1 lambda = (Function1) compState;
                            // Only position, icon, the shop, title, alpha and the click lambda
                            // carry values; the other arguments are nulls, zeros and false.
                            NavArgs.createMarker(position, null, 0.0f, 0L, markerIcon, 0L, shopUi, title, false, alpha, lambda, null, null, null, composer, 0);
                            temp.add(Unit.INSTANCE);
                        }
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            case 1: {
                Composer comp = (Composer) p1;
                int changedFlag = 1 & (int) p2;
                boolean keyPresentFlag = (3 & (int) p2) != 2;
                if (comp.shouldExecute(keyPresentFlag, changedFlag)) {
                    Iterator iter = items.iterator();
                    while (iter.hasNext()) {
                        Category category = (Category) iter.next();
                        String key = category.getName();
                        {
                            // The test tag is the prefix plus the category name: a category named
                            // Fruit gives category_chip_Fruit. Duplicate names give duplicate
                            // tags.
                            StringBuilder tagBuilder = new StringBuilder("category_chip_");
                            tagBuilder.append(key);
                            String tag = tagBuilder.toString();
                            Modifier tagged = androidx.compose.ui.platform.a_2.a(companion, tag);
                            Modifier modifier = androidx.compose.foundation.layout.a_2.l(tagged, 8);
                            // Same remember pattern as the marker branch: a new CategoryClick is
                            // stored only when the callback or the category changed, or when
                            // nothing is remembered yet.
                            boolean flag = comp.changed(f) | comp.changedInstance(category);
                            {
                                Object obj = comp.rememberedValue();
                                if (flag || obj == empty) {
                                    // CategoryClick variant 0 goes with the ComposeScreens chip;
                                    // the default branch builds variant 1 for the
                                    // CategoriesScreenKt chip.
                                    Function0 lamb = new CategoryClick(f, category, 0);
                                    obj = lamb;
                                    comp.updateRememberedValue(obj);

                                }
                                ComposeScreens.CategoryChip(0, comp, category, (Function0) obj, modifier);
                            }
                        }
                    }
                } else {
                    comp.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Any kind other than 0 and 1 lands here. The body repeats kind 1 except for the
            // CategoryClick variant and the chip composable it calls.
            default:
                Composer comp = (Composer) p1;
                int changed = (int) p2 & 1;
                if ((3 & (int) p2) != 2) {
                    b = true;
                }

                if (comp.shouldExecute(b, changed)) {
                    Iterator iter = items.iterator();
                    while (iter.hasNext()) {
                        Category category = (Category) iter.next();
                        {
                            String key = category.getName();
                            StringBuilder tagBuilder = new StringBuilder("category_chip_");
                            tagBuilder.append(key);
                            String tag = tagBuilder.toString();
                            Modifier tagged = androidx.compose.ui.platform.a_2.a(companion, tag);
                            Modifier mod = androidx.compose.foundation.layout.a_2.l(tagged, 8);
                            boolean info = comp.changed(f) | comp.changedInstance(category);
                            {
                                Object obj = comp.rememberedValue();
                                if (info || obj == empty) {
                                    Function0 lambda = new CategoryClick(f, category, 1);
                                    obj = lambda;
                                    comp.updateRememberedValue(obj);
                                }
                                CategoriesScreenKt.CategoryChip(0, comp, category, (Function0) obj, mod);
                            }
                        }
                    }
                } else {
                    comp.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    }
