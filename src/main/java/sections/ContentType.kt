package sections

/**
 * Content types of the sections a native detail page is made of, by their content service id.
 */
enum class ContentType(val contentType: String) {
    /**
     * These strings are matched against the content service's ids, so they must stay exactly as
     * sent, case included.
     */
    BANNER_IMAGE("nativeAppBannerImage"),
    SECTION_BLOCK("nativeAppSectionBlock"),
    IMAGE_TEXT("nativeAppImageTextBlock"),
    CALL_TO_ACTION("nativeAppCallToAction"),
    MORE_INFORMATION_LINKS("nativeAppMoreInfoLinks"),
    ICON_FEATURE_LIST("nativeAppIconFeatureList"),
    PRODUCT_LIST("nativeAppProductList"),
    DISCOUNT_BANNER("nativeAppDiscountBanner"),
    SUBSCRIPTION_PLAN_SELECTOR("nativeAppCsPlanSelector"),
}
