/*
 * Turns a StringResource key into display text on Android. A single when expression maps the key
 * to an Int: a generated R.string ID, or 0 for keys that have no resource. A 0 ends the call with
 * an empty string. Any other ID is read through the application context's getString. The only
 * state is the stored Context and nothing is cached, so every call repeats both the mapping and
 * the resource read. Callers need nothing but a constructed instance, with no setup step or call
 * order to follow.
 */
package app.localization

import android.content.Context
import app.R
import app.translations.StringResource

class LocalizedTextProvider(
    @JvmField val context: Context
) {

    /**
     * Both exits produce a non-null String, so callers never have to handle null from this method.
     * No format arguments are ever passed on, so the text is exactly what the resource holds, with
     * any placeholders left in place. Example: mobile_common_friday selects
     * R.string.mobile_common_friday, which is a non-zero generated ID, so the call skips the zero
     * check and returns that resource's text for the current resource configuration.
     */
    fun getLocalizedString(key: StringResource): String {
        // The when is used as an expression with no else branch. The compiler accepts that only
        // because every value of StringResource has a branch, so adding a key without a branch
        // here stops the build; that is what keeps this table complete. Every branch yields an
        // Int, so resId is an Int. If a key were listed twice, only its first matching branch
        // would ever run, and the compiler reports the later one as a duplicate label.
        val resId = when (key) {
            // Branches pair a key with the R.string entry of the same name, except those that give
            // 0. The compiler checks only that the right side is an Int. Pointing a key at the
            // wrong R.string entry therefore still compiles and silently returns another string's
            // text, so a pairing mistake shows only at runtime.
            StringResource.mobile_pret_subscription_cancelled -> R.string.mobile_pret_subscription_cancelled
            StringResource.mobile_pret_subscription_cancel_information -> R.string.mobile_pret_subscription_cancel_information
            // This branch names both the constant and the resource entry exactly as spelled,
            // including paymentMenthods. Renaming either one means editing this line, or the build
            // fails on an unresolved reference.
            StringResource.mobile_subscriptions_manage_menu_paymentMenthods -> R.string.mobile_subscriptions_manage_menu_paymentMenthods
            StringResource.mobile_subscriptions_manage_menu_billingHistory -> R.string.mobile_subscriptions_manage_menu_billingHistory
            StringResource.mobile_account_navigation_title -> R.string.mobile_account_navigation_title
            // The account section keys return whatever the resources hold for the application
            // context's configuration. The method never picks a language itself, so which
            // translation comes back depends entirely on the resource qualifiers matched for that
            // context.
            StringResource.mobile_account_personaldetails_title -> R.string.mobile_account_personaldetails_title
            StringResource.mobile_account_section_privacysettings -> R.string.mobile_account_section_privacysettings
            StringResource.mobile_account_section_notificationPreference -> R.string.mobile_account_section_notificationPreference
            StringResource.mobile_account_section_allergens -> R.string.mobile_account_section_allergens
            StringResource.mobile_account_section_termsconditions -> R.string.mobile_account_section_termsconditions
            StringResource.mobile_account_section_privacy -> R.string.mobile_account_section_privacy
            StringResource.mobile_account_section_faqs -> R.string.mobile_account_section_faqs
            StringResource.mobile_account_section_contactus -> R.string.mobile_account_section_contactus
            StringResource.mobile_account_section_subscription -> R.string.mobile_account_section_subscription
            // The sollelix keys take the same path as every other key. Nothing in this method
            // treats them differently from the subscription keys beside them, so any choice
            // between the two families is made by whoever picks the key.
            StringResource.mobile_sollelix_yourorder_title -> R.string.mobile_sollelix_yourorder_title
            StringResource.mobile_planselector_nav_title -> R.string.mobile_planselector_nav_title
            StringResource.mobile_subscription_manage_pause_page_title -> R.string.mobile_subscription_manage_pause_page_title
            StringResource.mobile_subscription_manage_scheduled_downgrade_title -> R.string.mobile_subscription_manage_scheduled_downgrade_title
            StringResource.mobile_subscription_manage_scheduled_downgrade_change -> R.string.mobile_subscription_manage_scheduled_downgrade_change
            StringResource.mobile_subscription_manage_cancelScheduled_message_button -> R.string.mobile_subscription_manage_cancelScheduled_message_button
            // A prefix key is returned on its own. Each call resolves exactly one resource, so
            // joining this prefix to the text it introduces is left to the caller.
            StringResource.mobile_how_it_works_plan_features_accessibility_prefix -> R.string.mobile_how_it_works_plan_features_accessibility_prefix
            StringResource.mobile_wallet_loyalty_rewards_accessibility -> R.string.mobile_wallet_loyalty_rewards_accessibility
            // A title and a text for the same message are separate keys. A screen that shows both
            // makes two calls, and each call runs the when and getString again because nothing is
            // kept between calls.
            StringResource.mobile_shoppingbag_pickupdetails_busy_shop_message_title -> R.string.mobile_shoppingbag_pickupdetails_busy_shop_message_title
            StringResource.mobile_shoppingbag_pickupdetails_busy_shop_message_text -> R.string.mobile_shoppingbag_pickupdetails_busy_shop_message_text
            StringResource.mobile_shoppingbag_subscription_error_minimumTime -> R.string.mobile_shoppingbag_subscription_error_minimumTime
            StringResource.mobile_shoppingbag_subscription_error_maximumLimit -> R.string.mobile_shoppingbag_subscription_error_maximumLimit
            // The accessibility variants are distinct keys with their own resources, so spoken
            // text can differ from the visible text of the neighbouring key. Editing one resource
            // does not change the result for the other key.
            StringResource.mobile_shoppingbag_subscription_error_minimumTime_accessibility -> R.string.mobile_shoppingbag_subscription_error_minimumTime_accessibility
            StringResource.mobile_shoppingbag_subscription_error_maximumLimit_accessibility -> R.string.mobile_shoppingbag_subscription_error_maximumLimit_accessibility
            StringResource.mobile_shoppingbag_timeslot_unavailable_message -> R.string.mobile_shoppingbag_timeslot_unavailable_message
            StringResource.mobile_shoppingbag_set_new_time_button -> R.string.mobile_shoppingbag_set_new_time_button
            StringResource.mobile_shoppingbag_coffee_subscription_applied -> R.string.mobile_shoppingbag_coffee_subscription_applied
            StringResource.mobile_meal_deal_promoapplied_text -> R.string.mobile_meal_deal_promoapplied_text
            StringResource.mobile_shoppingbag_reward_applied -> R.string.mobile_shoppingbag_reward_applied
            // Accessibility labels are read with the same plain getString as visible labels. Any
            // number such as a quantity has to be joined to the label by the caller, because none
            // is passed in.
            StringResource.mobile_shoppingbag_quantity_label_accessibility -> R.string.mobile_shoppingbag_quantity_label_accessibility
            StringResource.mobile_shoppingbag_unavailable_accessibility_remove_text -> R.string.mobile_shoppingbag_unavailable_accessibility_remove_text
            StringResource.mobile_shoppingbag_unavailable_accessibility_remove_button -> R.string.mobile_shoppingbag_unavailable_accessibility_remove_button
            StringResource.mobile_shoppingbag_product_unavailable -> R.string.mobile_shoppingbag_product_unavailable
            StringResource.mobile_shoppingbag_item_button_unavailable_remove -> R.string.mobile_shoppingbag_item_button_unavailable_remove
            StringResource.mobile_shoppingbag_remove_dialog_message -> R.string.mobile_shoppingbag_remove_dialog_message
            StringResource.mobile_shoppingbag_remove_dialog_no_button_title -> R.string.mobile_shoppingbag_remove_dialog_no_button_title
            StringResource.mobile_shoppingbag_remove_dialog_yes_button_title -> R.string.mobile_shoppingbag_remove_dialog_yes_button_title
            // This key maps to a real resource and so takes the getString path. An empty result
            // for it could only come from the resource text itself, not from the zero check below.
            StringResource.mobile_shoppingbag_emptybag_message -> R.string.mobile_shoppingbag_emptybag_message
            StringResource.mobile_common_close_button_accessibility -> R.string.mobile_common_close_button_accessibility
            StringResource.mobile_shoppingbag_unavailable_warning -> R.string.mobile_shoppingbag_unavailable_warning
            StringResource.mobile_shoppingbag_unavailable_removefrombag -> R.string.mobile_shoppingbag_unavailable_removefrombag
            StringResource.mobile_shoppingbag_change_store_warning_title -> R.string.mobile_shoppingbag_change_store_warning_title
            StringResource.mobile_shoppingbag_change_store_warning_message -> R.string.mobile_shoppingbag_change_store_warning_message
            StringResource.mobile_shoppingbag_change_store_warning_button_title -> R.string.mobile_shoppingbag_change_store_warning_button_title
            StringResource.mobile_shoppingbag_pickupdetails_time_accessibility -> R.string.mobile_shoppingbag_pickupdetails_time_accessibility
            StringResource.mobile_shoppingbag_pickupdetails_time_label -> R.string.mobile_shoppingbag_pickupdetails_time_label
            StringResource.mobile_shoppingbag_timeslot_updated_message -> R.string.mobile_shoppingbag_timeslot_updated_message
            StringResource.mobile_shoppingbag_section_order_header -> R.string.mobile_shoppingbag_section_order_header
            StringResource.mobile_shoppingbag_warning_unavailable -> R.string.mobile_shoppingbag_warning_unavailable
            StringResource.mobile_shoppingbag_utensils_text -> R.string.mobile_shoppingbag_utensils_text
            StringResource.mobile_shoppingbag_section_subtotal_header -> R.string.mobile_shoppingbag_section_subtotal_header
            // Labels for order totals come back as plain resource text. No amounts are passed into
            // this method, so it never formats a price or currency; that happens wherever the
            // label is shown next to a value.
            StringResource.mobile_order_total_bottle_deposit -> R.string.mobile_order_total_bottle_deposit
            StringResource.mobile_order_total_carrier_bag -> R.string.mobile_order_total_carrier_bag
            StringResource.mobile_shoppingbag_section_carrier_bag_disclaimer -> R.string.mobile_shoppingbag_section_carrier_bag_disclaimer
            StringResource.mobile_shoppingbag_section_salestax_header -> R.string.mobile_shoppingbag_section_salestax_header
            StringResource.mobile_shoppingbag_termsandconditions_message -> R.string.mobile_shoppingbag_termsandconditions_message
            StringResource.mobile_shoppingbag_termsandconditions_button_title -> R.string.mobile_shoppingbag_termsandconditions_button_title
            StringResource.mobile_shoppingbag_termsandconditions_accessibility_value -> R.string.mobile_shoppingbag_termsandconditions_accessibility_value
            StringResource.mobile_discount_banner_first_month_half_price_title_pay -> R.string.mobile_discount_banner_first_month_half_price_title_pay
            StringResource.mobile_shoppingbag_button_pay -> R.string.mobile_shoppingbag_button_pay
            StringResource.mobile_order_confirmation_header_title -> R.string.mobile_order_confirmation_header_title
            // The order number and its accessibility text are two keys. getString is called
            // without arguments, so an order number is never inserted here. If the resource
            // expects one, the caller has to add it.
            StringResource.mobile_order_confirmation_ordernumber_accessibilitytext -> R.string.mobile_order_confirmation_ordernumber_accessibilitytext
            StringResource.mobile_order_confirmation_ordernumber_text -> R.string.mobile_order_confirmation_ordernumber_text
            StringResource.mobile_order_confirmation_header_body -> R.string.mobile_order_confirmation_header_body
            StringResource.mobile_order_confirmation_header_title_two -> R.string.mobile_order_confirmation_header_title_two
            StringResource.mobile_order_confirmation_header_body_two -> R.string.mobile_order_confirmation_header_body_two
            StringResource.mobile_order_confirmation_footer_body -> R.string.mobile_order_confirmation_footer_body
            StringResource.mobile_order_confirmation_footer_button_title -> R.string.mobile_order_confirmation_footer_button_title
            StringResource.mobile_order_confirmation_footer_title -> R.string.mobile_order_confirmation_footer_title
            StringResource.mobile_shoppingbag_section_pickupdetails_header -> R.string.mobile_shoppingbag_section_pickupdetails_header
            StringResource.mobile_order_confirmation_pickupdetails_direction_button_title -> R.string.mobile_order_confirmation_pickupdetails_direction_button_title
            StringResource.mobile_order_confirmation_pickupdetails_label -> R.string.mobile_order_confirmation_pickupdetails_label
            StringResource.mobile_order_confirmation_orderdetails_header -> R.string.mobile_order_confirmation_orderdetails_header
            StringResource.mobile_order_confirmation_untensil_header -> R.string.mobile_order_confirmation_untensil_header
            StringResource.mobile_order_confirmation_utensil_yes -> R.string.mobile_order_confirmation_utensil_yes
            StringResource.mobile_order_confirmation_utensil_no -> R.string.mobile_order_confirmation_utensil_no
            // This placeholder key comes back unformatted. With no arguments passed to getString,
            // a specifier such as %d in the resource would reach the caller as the literal
            // characters % and d.
            StringResource.mobile_quantity_x_placeholder -> R.string.mobile_quantity_x_placeholder
            StringResource.mobile_order_confirmation_orderdetails_subtotal_title -> R.string.mobile_order_confirmation_orderdetails_subtotal_title
            StringResource.mobile_order_confirmation_orderdetails_customerdetails_title -> R.string.mobile_order_confirmation_orderdetails_customerdetails_title
            StringResource.mobile_order_confirmation_customername_title -> R.string.mobile_order_confirmation_customername_title
            StringResource.mobile_order_confirmation_customeremail_title -> R.string.mobile_order_confirmation_customeremail_title
            StringResource.mobile_order_confirmation_customerphone_title -> R.string.mobile_order_confirmation_customerphone_title
            StringResource.mobile_show_without_notify_datetime -> R.string.mobile_show_without_notify_datetime
            StringResource.mobile_club_pret_applied -> R.string.mobile_club_pret_applied
            StringResource.mobile_club_pret_reward_applied -> R.string.mobile_club_pret_reward_applied
            StringResource.mobile_sollelix_setup_success_header -> R.string.mobile_sollelix_setup_success_header
            StringResource.mobile_subscriptions_setup_success_header -> R.string.mobile_subscriptions_setup_success_header
            StringResource.mobile_sollelix_setup_success_message_firstline_loyalty_on -> R.string.mobile_sollelix_setup_success_message_firstline_loyalty_on
            StringResource.mobile_subscriptions_setup_success_message_firstline_loyalty_on -> R.string.mobile_subscriptions_setup_success_message_firstline_loyalty_on
            StringResource.mobile_sollelix_setup_success_message_firstline -> R.string.mobile_sollelix_setup_success_message_firstline
            StringResource.mobile_subscriptions_setup_success_message_firstline -> R.string.mobile_subscriptions_setup_success_message_firstline
            StringResource.mobile_subscriptions_setup_success_message_secondline -> R.string.mobile_subscriptions_setup_success_message_secondline
            StringResource.mobile_errorview_title -> R.string.mobile_errorview_title
            StringResource.mobile_errorview_description -> R.string.mobile_errorview_description
            StringResource.mobile_errorview_button_title -> R.string.mobile_errorview_button_title
            // The terms message is split over four keys: two text parts, the link text and the
            // link URL. Each part is a separate call. All four are read from the same application
            // context, so they resolve under the same configuration as long as it does not change
            // between the calls.
            StringResource.mobile_promotion_details_tc_msg1 -> R.string.mobile_promotion_details_tc_msg1
            StringResource.mobile_promotion_details_tc_link -> R.string.mobile_promotion_details_tc_link
            StringResource.mobile_promotion_details_tc_msg2 -> R.string.mobile_promotion_details_tc_msg2
            StringResource.mobile_promotion_details_tc_link_url -> R.string.mobile_promotion_details_tc_link_url
            // Navigation titles for the shop selector and shop info screens are separate keys,
            // even where their texts might match. Each keeps its own resource, so either can be
            // changed without affecting the other.
            StringResource.mobile_shopselector_navigation_title -> R.string.mobile_shopselector_navigation_title
            StringResource.mobile_shopinfo_navigation_title -> R.string.mobile_shopinfo_navigation_title
            StringResource.mobile_shopinfo_contact_title -> R.string.mobile_shopinfo_contact_title
            StringResource.mobile_shopinfo_contact_phone -> R.string.mobile_shopinfo_contact_phone
            StringResource.mobile_shopinfo_facilities_title -> R.string.mobile_shopinfo_facilities_title
            StringResource.mobile_shopinfo_openingtimes_title -> R.string.mobile_shopinfo_openingtimes_title
            // Day names are seven individual keys rather than one array resource. The caller has
            // to map a day to its key; this method has no notion of dates or of which weekday
            // comes first.
            StringResource.mobile_common_monday -> R.string.mobile_common_monday
            StringResource.mobile_common_tuesday -> R.string.mobile_common_tuesday
            StringResource.mobile_common_wednesday -> R.string.mobile_common_wednesday
            StringResource.mobile_common_thursday -> R.string.mobile_common_thursday
            StringResource.mobile_common_friday -> R.string.mobile_common_friday
            StringResource.mobile_common_saturday -> R.string.mobile_common_saturday
            StringResource.mobile_common_sunday -> R.string.mobile_common_sunday
            StringResource.mobile_shopinfo_openingtimes_closed -> R.string.mobile_shopinfo_openingtimes_closed
            // Each shop facility has its own key. Showing a new facility needs a new
            // StringResource value, a new resource and a new branch here, and the build fails
            // until the branch exists.
            StringResource.mobile_shopinfo_facility_wifi -> R.string.mobile_shopinfo_facility_wifi
            StringResource.mobile_shopinfo_facility_wheelchair -> R.string.mobile_shopinfo_facility_wheelchair
            StringResource.mobile_shopinfo_facility_seating -> R.string.mobile_shopinfo_facility_seating
            StringResource.mobile_order_search_place -> R.string.mobile_order_search_place
            StringResource.mobile_shopselector_info_select_cta -> R.string.mobile_shopselector_info_select_cta
            StringResource.mobile_shopselector_info_detail_cta -> R.string.mobile_shopselector_info_detail_cta
            StringResource.mobile_shopselector_info_detail_openinghours -> R.string.mobile_shopselector_info_detail_openinghours
            StringResource.mobile_shopselector_info_detail_orderaheadhours -> R.string.mobile_shopselector_info_detail_orderaheadhours
            StringResource.mobile_shoppingbag_collapsed_accessibility_unavailable_items -> R.string.mobile_shoppingbag_collapsed_accessibility_unavailable_items
            // Singular and plural forms are two separate keys read with getString, not one plurals
            // resource read with getQuantityString. The caller must pick the key from the count,
            // for example the singular key for 1 item and the plural key for 3, because this
            // method is never given a count.
            StringResource.mobile_shoppingbag_collapsed_accessibility_value_format_singular -> R.string.mobile_shoppingbag_collapsed_accessibility_value_format_singular
            StringResource.mobile_shoppingbag_collapsed_accessibility_value_format_plural -> R.string.mobile_shoppingbag_collapsed_accessibility_value_format_plural
            StringResource.mobile_shoppingbag_collapsed_titletext -> R.string.mobile_shoppingbag_collapsed_titletext
            // The order-again additional items text has the same singular and plural split, listed
            // plural first. Branch order has no effect on the result, because each key matches
            // exactly one branch.
            StringResource.mobile_lastorders_section_additionalitems_plural_text -> R.string.mobile_lastorders_section_additionalitems_plural_text
            StringResource.mobile_lastorders_section_additionalitems_singular_text -> R.string.mobile_lastorders_section_additionalitems_singular_text
            StringResource.mobile_lastorders_section_orderagain_button_title -> R.string.mobile_lastorders_section_orderagain_button_title
            StringResource.mobile_orderagain_page_header_text -> R.string.mobile_orderagain_page_header_text
            StringResource.mobile_orderagain_order_section_header_text -> R.string.mobile_orderagain_order_section_header_text
            StringResource.mobile_orderagain_addtobag_button_title -> R.string.mobile_orderagain_addtobag_button_title
            StringResource.mobile_sublineitem_quantityprefix_accessibility -> R.string.mobile_sublineitem_quantityprefix_accessibility
            StringResource.mobile_sublineitem_quantityprefix -> R.string.mobile_sublineitem_quantityprefix
            // Each coffee type and milk option is its own key, from decaf through almond. Adding
            // an option means a new StringResource value, a matching resource and a new branch, so
            // all three have to change together.
            StringResource.mobile_pdp_barista_coffeetypes_decaf -> R.string.mobile_pdp_barista_coffeetypes_decaf
            StringResource.mobile_pdp_barista_coffeetypes_halfCaf -> R.string.mobile_pdp_barista_coffeetypes_halfCaf
            StringResource.mobile_pdp_barista_milkoptions_soya -> R.string.mobile_pdp_barista_milkoptions_soya
            StringResource.mobile_pdp_barista_milkoptions_nomilk -> R.string.mobile_pdp_barista_milkoptions_nomilk
            StringResource.mobile_pdp_barista_milkoptions_oat -> R.string.mobile_pdp_barista_milkoptions_oat
            StringResource.mobile_pdp_barista_milkoptions_rice_coconut -> R.string.mobile_pdp_barista_milkoptions_rice_coconut
            StringResource.mobile_pdp_barista_milkoptions_semiskimmed -> R.string.mobile_pdp_barista_milkoptions_semiskimmed
            StringResource.mobile_pdp_barista_milkoptions_skimmed -> R.string.mobile_pdp_barista_milkoptions_skimmed
            StringResource.mobile_pdp_barista_milkoptions_halfandhalf -> R.string.mobile_pdp_barista_milkoptions_halfandhalf
            StringResource.mobile_pdp_barista_milkoptions_whole -> R.string.mobile_pdp_barista_milkoptions_whole
            StringResource.mobile_pdp_barista_milkoptions_almond -> R.string.mobile_pdp_barista_milkoptions_almond
            // Both quantity accessibility keys keep the spelling quantiy in the constant and in
            // the resource name. The branch must use the same names as the declarations or it does
            // not compile.
            StringResource.mobile_pdp_quantiy_decrease_accessibility -> R.string.mobile_pdp_quantiy_decrease_accessibility
            StringResource.mobile_pdp_quantiy_increase_accessibility -> R.string.mobile_pdp_quantiy_increase_accessibility
            StringResource.mobile_orderagain_error_adding_header -> R.string.mobile_orderagain_error_adding_header
            StringResource.mobile_lastorders_section_title -> R.string.mobile_lastorders_section_title
            StringResource.mobile_pdp_allergens_label -> R.string.mobile_pdp_allergens_label
            StringResource.mobile_pdpextrainfo_vegan_title -> R.string.mobile_pdpextrainfo_vegan_title
            StringResource.mobile_pdpextrainfo_vegetarians_title -> R.string.mobile_pdpextrainfo_vegetarians_title
            StringResource.mobile_pdp_barista_cupsize_header -> R.string.mobile_pdp_barista_cupsize_header
            // A key whose name ends in format returns the pattern itself. Filling the pattern, for
            // example with String.format on the returned text, has to be done by the caller, since
            // getString here receives no arguments.
            StringResource.mobile_pdp_barista_cupsize_accessibilty_format -> R.string.mobile_pdp_barista_cupsize_accessibilty_format
            StringResource.mobile_subscription_manage_pause_reasons_selected_accessibility_text -> R.string.mobile_subscription_manage_pause_reasons_selected_accessibility_text
            StringResource.mobile_subscription_manage_pause_reasons_unselected_accessibility_text -> R.string.mobile_subscription_manage_pause_reasons_unselected_accessibility_text
            StringResource.mobile_pdp_ingredients_button -> R.string.mobile_pdp_ingredients_button
            StringResource.mobile_pdp_barista_coffeetypes_subheader -> R.string.mobile_pdp_barista_coffeetypes_subheader
            StringResource.mobile_common_free -> R.string.mobile_common_free
            StringResource.mobile_pdp_barista_coffeetypes_header -> R.string.mobile_pdp_barista_coffeetypes_header
            StringResource.mobile_pdp_barista_milkoptions_header -> R.string.mobile_pdp_barista_milkoptions_header
            StringResource.mobile_pdp_customisation_toppers_subtitle -> R.string.mobile_pdp_customisation_toppers_subtitle
            StringResource.mobile_pdp_barista_options_each -> R.string.mobile_pdp_barista_options_each
            StringResource.mobile_pdp_barista_flavours_subheader -> R.string.mobile_pdp_barista_flavours_subheader
            StringResource.mobile_common_vegan_icon_accessibility -> R.string.mobile_common_vegan_icon_accessibility
            StringResource.mobile_common_vegetarian_icon_accessibility -> R.string.mobile_common_vegetarian_icon_accessibility
            StringResource.mobile_subscriptions_setup_success_getstarted_button_title -> R.string.mobile_subscriptions_setup_success_getstarted_button_title
            // The date format key yields pattern text only. Handing it to a date formatter is left
            // to the caller, and an invalid pattern would only surface there, never inside this
            // method.
            StringResource.mobile_market_date_format -> R.string.mobile_market_date_format
            StringResource.mobile_shutter_order_ahead_title -> R.string.mobile_shutter_order_ahead_title
            StringResource.mobile_shutter_order_ahead_body -> R.string.mobile_shutter_order_ahead_body
            // The shutter title and body keys take the getString path, while the image keys below
            // give 0. A screen that reads a shutter's text and its image key gets real text for
            // the first and an empty string for the second.
            StringResource.mobile_shutter_personal_details_title -> R.string.mobile_shutter_personal_details_title
            StringResource.mobile_shutter_generic_body -> R.string.mobile_shutter_generic_body
            StringResource.mobile_shutter_coffee_subscription_title -> R.string.mobile_shutter_coffee_subscription_title
            StringResource.mobile_shutter_coffee_subscription_body -> R.string.mobile_shutter_coffee_subscription_body
            StringResource.mobile_shutter_reactivate_subscription_title -> R.string.mobile_shutter_reactivate_subscription_title
            StringResource.mobile_shutter_reactivate_subscription_body -> R.string.mobile_shutter_reactivate_subscription_body
            // These four image keys map to 0 instead of a resource, so each call ends at the zero
            // check below without touching the context. Example: mobile_shutter_order_image sets
            // resId to 0 and the method returns the empty string. To give one of them text,
            // replace its 0 with the matching R.string ID.
            StringResource.mobile_shutter_order_image -> 0
            StringResource.mobile_shutter_coffee_subscription_image -> 0
            StringResource.mobile_shutter_personal_details_image -> 0
            StringResource.mobile_shutter_reactivate_subscription_image -> 0
            StringResource.mobile_click_and_collect_closed_title -> R.string.mobile_click_and_collect_closed_title
            // Unlike the title key on the line above, this body key maps to 0. A caller that asks
            // for both gets the title text and an empty body.
            StringResource.mobile_click_and_collect_closed_body -> 0
            StringResource.mobile_cp_fr_launch_datetime -> R.string.mobile_cp_fr_launch_datetime
            StringResource.mobile_home_buttons_order_now -> R.string.mobile_home_buttons_order_now
            StringResource.mobile_deleteaccount_landing_title -> R.string.mobile_deleteaccount_landing_title
            StringResource.mobile_deleteaccount_landing_confirm_button_title -> R.string.mobile_deleteaccount_landing_confirm_button_title
            StringResource.mobile_deleteaccount_landing_edit_button_title -> R.string.mobile_deleteaccount_landing_edit_button_title
            // The delete account messages and bullets are numbered only in their key names. This
            // method neither iterates nor counts them, so a screen that shows them in order asks
            // for each key in turn.
            StringResource.mobile_deleteaccount_landing_message_1 -> R.string.mobile_deleteaccount_landing_message_1
            StringResource.mobile_deleteaccount_landing_message_2 -> R.string.mobile_deleteaccount_landing_message_2
            StringResource.mobile_deleteaccount_landing_message_3 -> R.string.mobile_deleteaccount_landing_message_3
            StringResource.mobile_deleteaccount_confirmation_confirm_title -> R.string.mobile_deleteaccount_confirmation_confirm_title
            StringResource.mobile_deleteaccount_confirmation_confirm_message -> R.string.mobile_deleteaccount_confirmation_confirm_message
            StringResource.mobile_deleteaccount_confirmation_success_title -> R.string.mobile_deleteaccount_confirmation_success_title
            StringResource.mobile_deleteaccount_confirmation_confirm_button_title -> R.string.mobile_deleteaccount_confirmation_confirm_button_title
            StringResource.mobile_deleteaccount_confirmation_success_message -> R.string.mobile_deleteaccount_confirmation_success_message
            StringResource.mobile_deleteaccount_confirmation_success_button_title -> R.string.mobile_deleteaccount_confirmation_success_button_title
            StringResource.mobile_deleteaccount_employee_coffeesub_title -> R.string.mobile_deleteaccount_employee_coffeesub_title
            StringResource.mobile_deleteaccount_employee_coffeesub_message -> R.string.mobile_deleteaccount_employee_coffeesub_message
            StringResource.mobile_deleteaccount_landing_bullet_1 -> R.string.mobile_deleteaccount_landing_bullet_1
            StringResource.mobile_deleteaccount_landing_bullet_2 -> R.string.mobile_deleteaccount_landing_bullet_2
            StringResource.mobile_deleteaccount_landing_bullet_3 -> R.string.mobile_deleteaccount_landing_bullet_3
            StringResource.mobile_deleteaccount_landing_bullet_4 -> R.string.mobile_deleteaccount_landing_bullet_4
            StringResource.mobile_deleteaccount_schedulecancel_coffeesub_message -> R.string.mobile_deleteaccount_schedulecancel_coffeesub_message
            StringResource.mobile_deleteaccount_confirmation_coffeesub_title -> R.string.mobile_deleteaccount_confirmation_coffeesub_title
            StringResource.mobile_deleteaccount_confirmation_coffeesub_message -> R.string.mobile_deleteaccount_confirmation_coffeesub_message
            StringResource.mobile_deleteaccount_confirmation_coffeesub_button_title -> R.string.mobile_deleteaccount_confirmation_coffeesub_button_title
            StringResource.mobile_deleteaccount_schedulecancel_coffeesub_button_title -> R.string.mobile_deleteaccount_schedulecancel_coffeesub_button_title
            // The info text and its alternate are separate keys. This method returns only the key
            // it is asked for, so choosing between them happens before the call.
            StringResource.mobile_price_increase_info_text_android -> R.string.mobile_price_increase_info_text_android
            StringResource.mobile_price_increase_info_alternate_text_android -> R.string.mobile_price_increase_info_alternate_text_android
            StringResource.mobile_subscription_manage_un_pause_information -> R.string.mobile_subscription_manage_un_pause_information
            StringResource.mobile_order_confirmation_collapsed_title -> R.string.mobile_order_confirmation_collapsed_title
            StringResource.mobile_order_confirmation_collapsed_title_format -> R.string.mobile_order_confirmation_collapsed_title_format
            // This value is read as text like every other key. Converting it to a number, and
            // handling text that is not a number, happens outside this method.
            StringResource.mobile_wallet_dynamic_qr_refresh_duration -> R.string.mobile_wallet_dynamic_qr_refresh_duration
            StringResource.mobile_subscriptions_how_it_works_title -> R.string.mobile_subscriptions_how_it_works_title
            StringResource.mobile_account_section_account -> R.string.mobile_account_section_account
            StringResource.mobile_account_section_help -> R.string.mobile_account_section_help
            // The version number text comes from a string resource, not from package or build
            // information. This method does no lookup of the installed version.
            StringResource.mobile_account_version_number -> R.string.mobile_account_version_number
            StringResource.mobile_shoppingbag_navbar_title -> R.string.mobile_shoppingbag_navbar_title
            StringResource.mobile_how_it_works_plan_additional_features_title -> R.string.mobile_how_it_works_plan_additional_features_title
            StringResource.mobile_shoppingbag_section_total_header -> R.string.mobile_shoppingbag_section_total_header
            StringResource.mobile_msg_no_internet_connection -> R.string.mobile_msg_no_internet_connection
            StringResource.mobile_plan_selector_title -> R.string.mobile_plan_selector_title
            StringResource.mobile_plan_selector_tax_region_title -> R.string.mobile_plan_selector_tax_region_title
            StringResource.mobile_plan_selector_tax_region_body -> R.string.mobile_plan_selector_tax_region_body
            StringResource.mobile_survey_thankyou_message_body -> R.string.mobile_survey_thankyou_message_body
            StringResource.mobile_ingredients_calorie_info -> R.string.mobile_ingredients_calorie_info
            // URL keys are read from string resources like labels, so each one can differ by
            // resource configuration. The returned text is neither checked nor parsed as a URL
            // here.
            StringResource.mobile_urls_terms_and_conditions -> R.string.mobile_urls_terms_and_conditions
            // Employee and general URLs are separate branches. Deciding which audience applies is
            // not part of this method; the caller passes the key it needs.
            StringResource.mobile_urls_employee_terms_and_conditions -> R.string.mobile_urls_employee_terms_and_conditions
            StringResource.mobile_urls_contact_us -> R.string.mobile_urls_contact_us
            StringResource.mobile_urls_allergens -> R.string.mobile_urls_allergens
            StringResource.mobile_urls_faq -> R.string.mobile_urls_faq
            StringResource.mobile_urls_privacy_policy -> R.string.mobile_urls_privacy_policy
            StringResource.mobile_urls_employee_privacy_policy -> R.string.mobile_urls_employee_privacy_policy
            StringResource.mobile_wallet_signup_error -> R.string.mobile_wallet_signup_error
            StringResource.mobile_wallet_signup_title -> R.string.mobile_wallet_signup_title
            StringResource.mobile_urls_coffee_sub_pending_charges -> R.string.mobile_urls_coffee_sub_pending_charges
            StringResource.mobile_account_subscription_banner_title -> R.string.mobile_account_subscription_banner_title
            StringResource.mobile_account_subscription_banner_footer -> R.string.mobile_account_subscription_banner_footer
            StringResource.mobile_account_subscription_banner_body -> R.string.mobile_account_subscription_banner_body
            StringResource.mobile_account_section_orderhistory -> R.string.mobile_account_section_orderhistory
            StringResource.mobile_order_history_no_orders_title -> R.string.mobile_order_history_no_orders_title
            StringResource.mobile_order_history_no_orders_body -> R.string.mobile_order_history_no_orders_body
            StringResource.mobile_order_history_collection_state_collected -> R.string.mobile_order_history_collection_state_collected
            StringResource.mobile_order_history_collection_state_ordered -> R.string.mobile_order_history_collection_state_ordered
            // As with the singular and plural keys above, price_two and price_other are two keys
            // rather than one plurals resource. Choosing between them by item count is the
            // caller's job.
            StringResource.mobile_order_history_item_price_two -> R.string.mobile_order_history_item_price_two
            StringResource.mobile_order_history_item_price_other -> R.string.mobile_order_history_item_price_other
            StringResource.mobile_banner_price_increase_info -> R.string.mobile_banner_price_increase_info
            // The two dynamic price increase detail keys, one with banner in its name, resolve
            // independently. They share only the lookup path through this method.
            StringResource.mobile_banner_price_increase_banner_detail_dynamic -> R.string.mobile_banner_price_increase_banner_detail_dynamic
            StringResource.mobile_subscription_manage_reactivate_header -> R.string.mobile_subscription_manage_reactivate_header
            StringResource.mobile_subscription_manage_reactivate_conditionscta_sollelix_firstpart -> R.string.mobile_subscription_manage_reactivate_conditionscta_sollelix_firstpart
            StringResource.mobile_subscription_manage_reactivate_conditionscta_highligted_message -> R.string.mobile_subscription_manage_reactivate_conditionscta_highligted_message
            StringResource.mobile_subscription_manage_reactivate_conditionscta_secondpart -> R.string.mobile_subscription_manage_reactivate_conditionscta_secondpart
            StringResource.mobile_shoppingbag_payment_error_message_title -> R.string.mobile_shoppingbag_payment_error_message_title
            StringResource.mobile_shoppingbag_payment_error_message_text -> R.string.mobile_shoppingbag_payment_error_message_text
            StringResource.mobile_shoppingbag_payment_error_button_title -> R.string.mobile_shoppingbag_payment_error_button_title
            // The single and plural reward keys and the stars key are separate lookups. Any count
            // or star number shown with them is combined by the caller.
            StringResource.mobile_wallet_loyalty_reward -> R.string.mobile_wallet_loyalty_reward
            StringResource.mobile_wallet_loyalty_rewards -> R.string.mobile_wallet_loyalty_rewards
            StringResource.mobile_wallet_loyalty_title -> R.string.mobile_wallet_loyalty_title
            StringResource.mobile_wallet_loyalty_stars -> R.string.mobile_wallet_loyalty_stars
            StringResource.mobile_wallet_loyalty_reward_accessibility -> R.string.mobile_wallet_loyalty_reward_accessibility
            StringResource.mobile_subscription_manage_info_label -> R.string.mobile_subscription_manage_info_label
            StringResource.mobile_subscription_manage_section_title -> R.string.mobile_subscription_manage_section_title
            StringResource.mobile_subscription_manage_pauseScheduled_immediate_resume_message_label -> R.string.mobile_subscription_manage_pauseScheduled_immediate_resume_message_label
            StringResource.mobile_subscription_manage_paused_message_description -> R.string.mobile_subscription_manage_paused_message_description
            StringResource.mobile_subscription_manage_pauseScheduled_message_label -> R.string.mobile_subscription_manage_pauseScheduled_message_label
            StringResource.mobile_subscription_manage_paused_resumeNow_instead_message_label -> R.string.mobile_subscription_manage_paused_resumeNow_instead_message_label
            StringResource.mobile_subscription_manage_paused_message_label -> R.string.mobile_subscription_manage_paused_message_label
            StringResource.mobile_subscription_manage_pause_label -> R.string.mobile_subscription_manage_pause_label
            StringResource.mobile_subscription_manage_pauseScheduled_message_button -> R.string.mobile_subscription_manage_pauseScheduled_message_button
            StringResource.mobile_subscription_manage_resumeNow_message_button -> R.string.mobile_subscription_manage_resumeNow_message_button
            StringResource.mobile_subscription_manage_cancelScheduled_message_label -> R.string.mobile_subscription_manage_cancelScheduled_message_label
            // The recurring cost pattern comes back with its placeholders intact. Any amount or
            // period must be substituted on the returned string.
            StringResource.mobile_subscription_recurring_cost_format -> R.string.mobile_subscription_recurring_cost_format
            StringResource.mobile_subscription_manage_status_extra_accessibility -> R.string.mobile_subscription_manage_status_extra_accessibility
            // The tax rate is text from resources, not a number. Any arithmetic with it needs a
            // conversion by the caller, and text that does not convert is not detected here.
            StringResource.mobile_payment_subscription_tax_rate -> R.string.mobile_payment_subscription_tax_rate
            StringResource.mobile_subscriptions_bag_cs_line_item_title -> R.string.mobile_subscriptions_bag_cs_line_item_title
            StringResource.mobile_subscriptions_bag_cs_cost_now_title -> R.string.mobile_subscriptions_bag_cs_cost_now_title
            StringResource.mobile_subscriptions_bag_cs_discount_title -> R.string.mobile_subscriptions_bag_cs_discount_title
            StringResource.mobile_subscriptions_price_suffix -> R.string.mobile_subscriptions_price_suffix
            StringResource.mobile_subscriptions_price_suffix_accessibility_text -> R.string.mobile_subscriptions_price_suffix_accessibility_text
            StringResource.mobile_subscriptions_price_plus_tax -> R.string.mobile_subscriptions_price_plus_tax
            StringResource.mobile_banner_price_increase_detail_dynamic -> R.string.mobile_banner_price_increase_detail_dynamic
            StringResource.mobile_banner_price_increase_header -> R.string.mobile_banner_price_increase_header
            StringResource.mobile_error_alert_reactivate_subscription -> R.string.mobile_error_alert_reactivate_subscription
            StringResource.mobile_subscription_manage_monthlyCost_label -> R.string.mobile_subscription_manage_monthlyCost_label
            StringResource.mobile_subscription_manage_nextPayment_label -> R.string.mobile_subscription_manage_nextPayment_label
            StringResource.mobile_subscription_manage_nextpayment_price_label -> R.string.mobile_subscription_manage_nextpayment_price_label
            StringResource.mobile_subscription_manage_info_cancelled_subtitle -> R.string.mobile_subscription_manage_info_cancelled_subtitle
            StringResource.mobile_subscription_manage_buttonCTA_label -> R.string.mobile_subscription_manage_buttonCTA_label
            // This URL key lives among the subscription bag keys but is resolved like any label.
            // Its text is returned exactly as the resource holds it.
            StringResource.mobile_subscriptions_bag_termsandconditions_url -> R.string.mobile_subscriptions_bag_termsandconditions_url
            StringResource.mobile_subscriptions_bag_cs_tandc_button_title -> R.string.mobile_subscriptions_bag_cs_tandc_button_title
            StringResource.mobile_subscriptions_bag_cs_tandc_message_subscription_info -> R.string.mobile_subscriptions_bag_cs_tandc_message_subscription_info
            StringResource.mobile_subscriptions_bag_cs_tandc_button_accessibility -> R.string.mobile_subscriptions_bag_cs_tandc_button_accessibility
            StringResource.mobile_subscriptions_bag_cs_subtitle -> R.string.mobile_subscriptions_bag_cs_subtitle
            StringResource.mobile_subscriptions_bag_cs_tandc_message -> R.string.mobile_subscriptions_bag_cs_tandc_message
            StringResource.mobile_subscriptions_bag_cs_payment_button_title -> R.string.mobile_subscriptions_bag_cs_payment_button_title
            StringResource.mobile_subscription_manage_info_title -> R.string.mobile_subscription_manage_info_title
            StringResource.mobile_subscription_manage_navigation_title -> R.string.mobile_subscription_manage_navigation_title
            StringResource.mobile_subscriptions_manage_menu_expiresOn -> R.string.mobile_subscriptions_manage_menu_expiresOn
            StringResource.mobile_subscription_manage_yourPlan_label -> R.string.mobile_subscription_manage_yourPlan_label
            StringResource.mobile_wallet_new_club_pret_plan_label -> R.string.mobile_wallet_new_club_pret_plan_label
            // The promo box keys cover apply, remove, success and several failure outcomes as
            // separate keys. Mapping an outcome to one of them is not done here; this method only
            // resolves the key it receives.
            StringResource.mobile_sollelix_promobox_activate_subscription -> R.string.mobile_sollelix_promobox_activate_subscription
            StringResource.mobile_sollelix_promobox_apply -> R.string.mobile_sollelix_promobox_apply
            StringResource.mobile_sollelix_promobox_remove -> R.string.mobile_sollelix_promobox_remove
            StringResource.mobile_sollelix_promobox_placeholder -> R.string.mobile_sollelix_promobox_placeholder
            StringResource.mobile_sollelix_promobox_order_failed_expired -> R.string.mobile_sollelix_promobox_order_failed_expired
            StringResource.mobile_sollelix_promobox_order_failed_invalid -> R.string.mobile_sollelix_promobox_order_failed_invalid
            StringResource.mobile_sollelix_promobox_order_failed_no_payment_method -> R.string.mobile_sollelix_promobox_order_failed_no_payment_method
            StringResource.mobile_sollelix_promobox_order_success -> R.string.mobile_sollelix_promobox_order_success
            StringResource.mobile_sollelix_promobox_nextpayment -> R.string.mobile_sollelix_promobox_nextpayment
            StringResource.mobile_sollelix_promobox_removed_success -> R.string.mobile_sollelix_promobox_removed_success
            StringResource.mobile_subscriptions_manage_payment_methods_title -> R.string.mobile_subscriptions_manage_payment_methods_title
            StringResource.mobile_subscription_manage_pause_condition_text -> R.string.mobile_subscription_manage_pause_condition_text
            StringResource.mobile_subscription_manage_pause_gifted_header_body -> R.string.mobile_subscription_manage_pause_gifted_header_body
            StringResource.mobile_subscription_manage_pause_header_body -> R.string.mobile_subscription_manage_pause_header_body
            StringResource.mobile_subscription_manage_pause_header_title -> R.string.mobile_subscription_manage_pause_header_title
            StringResource.mobile_subscription_manage_pause_immediate_button_title -> R.string.mobile_subscription_manage_pause_immediate_button_title
            StringResource.mobile_subscription_manage_pause_schedule_pause_button_title -> R.string.mobile_subscription_manage_pause_schedule_pause_button_title
            StringResource.mobile_subscription_manage_pause_immediate_condition_text -> R.string.mobile_subscription_manage_pause_immediate_condition_text
            StringResource.mobile_subscription_manage_pause_gifted_pause_information_line_one -> R.string.mobile_subscription_manage_pause_gifted_pause_information_line_one
            // Pause information is split into numbered line keys. Each line is fetched on its own,
            // and an unknown key cannot fall through to a default, because the when has no else
            // branch.
            StringResource.mobile_subscription_manage_pause_pause_information_line_one -> R.string.mobile_subscription_manage_pause_pause_information_line_one
            StringResource.mobile_subscription_manage_pause_pause_information_line_two -> R.string.mobile_subscription_manage_pause_pause_information_line_two
            StringResource.mobile_subscription_manage_pause_pause_information_title -> R.string.mobile_subscription_manage_pause_pause_information_title
            StringResource.mobile_subscription_manage_pause_immediate_header_body -> R.string.mobile_subscription_manage_pause_immediate_header_body
            StringResource.mobile_subscription_manage_pause_immediate_pause_information_line_two -> R.string.mobile_subscription_manage_pause_immediate_pause_information_line_two
            StringResource.mobile_subscription_manage_pause_immediate_header_title -> R.string.mobile_subscription_manage_pause_immediate_header_title
            StringResource.mobile_subscription_manage_pause_immediate_pause_information_line_three -> R.string.mobile_subscription_manage_pause_immediate_pause_information_line_three
            StringResource.mobile_subscription_manage_pauseScheduled_immediate_message_label -> R.string.mobile_subscription_manage_pauseScheduled_immediate_message_label
            StringResource.mobile_sollelix_manage_pause_notallowed_message_label -> R.string.mobile_sollelix_manage_pause_notallowed_message_label
            StringResource.mobile_subscription_manage_cancel_label -> R.string.mobile_subscription_manage_cancel_label
            StringResource.mobile_subscription_manage_cancel_header_title -> R.string.mobile_subscription_manage_cancel_header_title
            StringResource.mobile_subscription_manage_cancel_header_message -> R.string.mobile_subscription_manage_cancel_header_message
            StringResource.mobile_subscription_manage_cancel_reasons_header -> R.string.mobile_subscription_manage_cancel_reasons_header
            StringResource.mobile_subscription_manage_cancel_immediately_infobox_title -> R.string.mobile_subscription_manage_cancel_immediately_infobox_title
            // The constant and the resource both use the spelling immediatley. Both must keep it
            // while this branch names them.
            StringResource.mobile_subscription_manage_cancel_immediatley_infobox_message -> R.string.mobile_subscription_manage_cancel_immediatley_infobox_message
            StringResource.mobile_order_confirmation_accessibility_actionavailable -> R.string.mobile_order_confirmation_accessibility_actionavailable
            StringResource.mobile_subscription_manage_cancel_infobox_button_title -> R.string.mobile_subscription_manage_cancel_infobox_button_title
            StringResource.mobile_subscription_manage_cancel_infobox_message_line_one -> R.string.mobile_subscription_manage_cancel_infobox_message_line_one
            // The line_two_format key returns a pattern with its placeholders unfilled, while the
            // line_one key before it is used as plain text. Both go through the same getString
            // call.
            StringResource.mobile_subscription_manage_cancel_infobox_message_line_two_format -> R.string.mobile_subscription_manage_cancel_infobox_message_line_two_format
            StringResource.mobile_subscription_manage_pause_reasons_header -> R.string.mobile_subscription_manage_pause_reasons_header
            // The sollelix and subscription variants of cancel reasons one and three are separate
            // keys with separate resources. Each key matches only its own branch, so the two
            // variants never affect each other's text.
            StringResource.mobile_sollelix_manage_pause_cancel_reasons_one -> R.string.mobile_sollelix_manage_pause_cancel_reasons_one
            StringResource.mobile_subscription_manage_pause_cancel_reasons_one -> R.string.mobile_subscription_manage_pause_cancel_reasons_one
            StringResource.mobile_subscription_manage_pause_cancel_reasons_travelling -> R.string.mobile_subscription_manage_pause_cancel_reasons_travelling
            StringResource.mobile_subscription_manage_pause_cancel_reasons_two -> R.string.mobile_subscription_manage_pause_cancel_reasons_two
            StringResource.mobile_subscription_manage_pause_cancel_reasons_holiday -> R.string.mobile_subscription_manage_pause_cancel_reasons_holiday
            StringResource.mobile_sollelix_manage_pause_cancel_reasons_three -> R.string.mobile_sollelix_manage_pause_cancel_reasons_three
            StringResource.mobile_subscription_manage_pause_cancel_reasons_three -> R.string.mobile_subscription_manage_pause_cancel_reasons_three
            StringResource.mobile_subscription_manage_pause_cancel_reasons_four -> R.string.mobile_subscription_manage_pause_cancel_reasons_four
            StringResource.mobile_subscription_manage_pause_cancel_reasons_five -> R.string.mobile_subscription_manage_pause_cancel_reasons_five
            StringResource.mobile_subscription_manage_pause_cancel_reasons_text_entry_title -> R.string.mobile_subscription_manage_pause_cancel_reasons_text_entry_title
            StringResource.mobile_account_marketing_pref_section -> R.string.mobile_account_marketing_pref_section
            StringResource.mobile_marketing_pref_screen_heading -> R.string.mobile_marketing_pref_screen_heading
            StringResource.mobile_marketing_pref_screen_body -> R.string.mobile_marketing_pref_screen_body
            // The two checkbox labels are independent keys. Their order on screen is not set by
            // anything in this method.
            StringResource.mobile_marketing_pref_screen_check1 -> R.string.mobile_marketing_pref_screen_check1
            StringResource.mobile_marketing_pref_screen_check2 -> R.string.mobile_marketing_pref_screen_check2
            StringResource.mobile_marketing_pref_screen_button -> R.string.mobile_marketing_pref_screen_button
            StringResource.mobile_marketing_pref_screen_success_msg -> R.string.mobile_marketing_pref_screen_success_msg
            StringResource.mobile_marketing_pref_error_title -> R.string.mobile_marketing_pref_error_title
            StringResource.mobile_marketing_pref_error_msg -> R.string.mobile_marketing_pref_error_msg
            // The three numbered error texts each need their own call. Their numbering exists only
            // in the key names.
            StringResource.mobile_marketing_pref_error_text1 -> R.string.mobile_marketing_pref_error_text1
            StringResource.mobile_marketing_pref_error_text2 -> R.string.mobile_marketing_pref_error_text2
            StringResource.mobile_marketing_pref_error_text3 -> R.string.mobile_marketing_pref_error_text3
            StringResource.mobile_perks_howitworks_subscription_header -> R.string.mobile_perks_howitworks_subscription_header
            StringResource.mobile_perks_howitworks_subscription_body -> R.string.mobile_perks_howitworks_subscription_body
            StringResource.mobile_perks_howitworks_title_header -> R.string.mobile_perks_howitworks_title_header
            StringResource.mobile_perks_howitworks_title_body -> R.string.mobile_perks_howitworks_title_body
            // The four tile titles and the four subtitles are linked only by the numbers in their
            // names. Keeping a tile's title and subtitle together is up to the caller, because
            // each lookup stands alone.
            StringResource.mobile_perks_howitworks_tile_1_title -> R.string.mobile_perks_howitworks_tile_1_title
            StringResource.mobile_perks_howitworks_tile_2_title -> R.string.mobile_perks_howitworks_tile_2_title
            StringResource.mobile_perks_howitworks_tile_3_title -> R.string.mobile_perks_howitworks_tile_3_title
            StringResource.mobile_perks_howitworks_tile_4_title -> R.string.mobile_perks_howitworks_tile_4_title
            StringResource.mobile_perks_howitworks_subtitle_1_subtitle -> R.string.mobile_perks_howitworks_subtitle_1_subtitle
            StringResource.mobile_perks_howitworks_subtitle_2_subtitle -> R.string.mobile_perks_howitworks_subtitle_2_subtitle
            StringResource.mobile_perks_howitworks_subtitle_3_subtitle -> R.string.mobile_perks_howitworks_subtitle_3_subtitle
            StringResource.mobile_perks_howitworks_subtitle_4_subtitle -> R.string.mobile_perks_howitworks_subtitle_4_subtitle
            StringResource.mobile_perks_howitworks_info_header -> R.string.mobile_perks_howitworks_info_header

            // The wallet keys resolve the same way as the rest. Any code or reward value shown
            // alongside them is not passed through here.
            StringResource.mobile_wallet_gift_coffee_subscription_name -> R.string.mobile_wallet_gift_coffee_subscription_name
            StringResource.mobile_wallet_employee_goldcard_label -> R.string.mobile_wallet_employee_goldcard_label
            StringResource.mobile_wallet_usage_info_text -> R.string.mobile_wallet_usage_info_text
            StringResource.mobile_wallet_info_statement_us_market -> R.string.mobile_wallet_info_statement_us_market
            StringResource.mobile_loyalty_rewards_add_qr_code_to_wallet_error -> R.string.mobile_loyalty_rewards_add_qr_code_to_wallet_error
            StringResource.mobile_wallet_code_accessibility -> R.string.mobile_wallet_code_accessibility

            // Both upsell keys map to real resources, so each returns resource text. Neither takes
            // part in the zero path.
            StringResource.mobile_ppu_upsell_add_bite -> R.string.mobile_ppu_upsell_add_bite
            StringResource.mobile_ppu_upsell_add_to_bag -> R.string.mobile_ppu_upsell_add_to_bag

            // Reminder Strings
            StringResource.mobile_push_notification_reminder_title -> R.string.mobile_push_notification_reminder_title
            // The lookup goes through the application context, so these notification strings can
            // be resolved from code that has no Activity, as long as it has some Context to build
            // this provider.
            StringResource.mobile_push_notification_reminder_body -> R.string.mobile_push_notification_reminder_body
            StringResource.mobile_push_notification_reminder_apply_title -> R.string.mobile_push_notification_reminder_apply_title
            StringResource.mobile_push_notification_reminder_cancel_title -> R.string.mobile_push_notification_reminder_cancel_title
            // The reminder notes are numbered 0 to 2, each with its own branch. A note 3 would
            // need a new StringResource value, a new resource and a new branch, or the build fails
            // at this when.
            StringResource.mobile_push_notification_reminder_note_0 -> R.string.mobile_push_notification_reminder_note_0
            StringResource.mobile_push_notification_reminder_note_1 -> R.string.mobile_push_notification_reminder_note_1
            StringResource.mobile_push_notification_reminder_note_2 -> R.string.mobile_push_notification_reminder_note_2

            // The overlay button and link labels are two keys. Neither is derived from the other.
            StringResource.mobile_fmo_overlay_button_label -> R.string.mobile_fmo_overlay_button_label
            StringResource.mobile_fmo_overlay_link_label -> R.string.mobile_fmo_overlay_link_label
            StringResource.mobile_account_section_managesubscription -> R.string.mobile_account_section_managesubscription

            // The banner title and body for enabling notifications are fetched separately, like
            // every title and body pair here.
            StringResource.mobile_enable_push_notification_banner_title -> R.string.mobile_enable_push_notification_banner_title
            StringResource.mobile_enable_push_notification_banner_body -> R.string.mobile_enable_push_notification_banner_body
            // These generic error alert texts resolve like any other key. The method itself never
            // fails over to them when a lookup goes wrong.
            StringResource.mobile_error_alert_title -> R.string.mobile_error_alert_title
            StringResource.mobile_error_alert_description -> R.string.mobile_error_alert_description

            // Coffee Subscription Push notifications
            StringResource.mobile_subscription_notification_reactivated -> R.string.mobile_subscription_notification_reactivated
            // Each subscription state change has its own notification text key. This method
            // returns only the text and neither builds nor posts a notification.
            StringResource.mobile_subscription_notification_paused -> R.string.mobile_subscription_notification_paused
            StringResource.mobile_subscription_notification_paused_immediate -> R.string.mobile_subscription_notification_paused_immediate
            StringResource.mobile_subscription_notification_pause_immediate_removed -> R.string.mobile_subscription_notification_pause_immediate_removed
            StringResource.mobile_subscription_notification_pause_immediate_resumed -> R.string.mobile_subscription_notification_pause_immediate_resumed
            StringResource.mobile_subscription_notification_scheduledpauseremoved -> R.string.mobile_subscription_notification_scheduledpauseremoved
            StringResource.mobile_subscription_notification_scheduledchangeremoved -> R.string.mobile_subscription_notification_scheduledchangeremoved
            StringResource.mobile_subscription_notification_scheduledcancellationremoved -> R.string.mobile_subscription_notification_scheduledcancellationremoved

            // Coffee Subscription Remove Scheduled dialog
            StringResource.mobile_subscription_manage_removescheduledcancel_alert_title -> R.string.mobile_subscription_manage_removescheduledcancel_alert_title
            // Each kind of removed scheduled change has its own alert title key. No shared title
            // is used for them anywhere in this when.
            StringResource.mobile_subscription_manage_removescheduledpause_alert_title -> R.string.mobile_subscription_manage_removescheduledpause_alert_title
            StringResource.mobile_subscription_manage_removescheduledchange_alert_title -> R.string.mobile_subscription_manage_removescheduledchange_alert_title
            StringResource.mobile_subscription_manage_removepause_alert_title -> R.string.mobile_subscription_manage_removepause_alert_title

            // The downgrade details and call-to-action keys sit apart from the other downgrade
            // keys near the top. Branch position has no effect on the result, because the match is
            // by key alone.
            StringResource.mobile_subscription_manage_scheduled_downgrade_details -> R.string.mobile_subscription_manage_scheduled_downgrade_details
            StringResource.mobile_subscription_manage_scheduled_downgrade_cta -> R.string.mobile_subscription_manage_scheduled_downgrade_cta
            StringResource.mobile_subscription_manage_resume_immediately_button_label -> R.string.mobile_subscription_manage_resume_immediately_button_label
            StringResource.mobile_subscription_update_credit_card_button_label -> R.string.mobile_subscription_update_credit_card_button_label
            // This subscribe-and-save pattern is returned unformatted, like the other format keys.
            // Any delivery interval must be filled in by the caller.
            StringResource.mobile_product_details_cs_subscribe_and_save_regular_delivery_format -> R.string.mobile_product_details_cs_subscribe_and_save_regular_delivery_format
            StringResource.mobile_subscriptions_bag_cs_redemption_benefit_message -> R.string.mobile_subscriptions_bag_cs_redemption_benefit_message
            // This is the last branch. New keys can go anywhere in the when, since order matters
            // only when the same key appears twice.
            StringResource.mobile_subscriptions_bag_cs_remove_product_accessibility_hint -> R.string.mobile_subscriptions_bag_cs_remove_product_accessibility_hint
        }

        // Keys without a string resource resolve to an empty string
        if (resId == 0) {
            // Returning early keeps getString from ever being called with 0. Android never assigns
            // 0 as a resource ID, and that call would throw Resources.NotFoundException. The keys
            // that reach this line are the five whose branches give 0, for example
            // mobile_click_and_collect_closed_body.
            return ""
        }

        // Only a non-zero resId reaches this call. The text is read through
        // context.applicationContext, so it follows the application's resource configuration
        // rather than any configuration override carried by the context that was passed in. The
        // read is repeated on every invocation.
        return context.applicationContext.getString(resId)
    }
}
