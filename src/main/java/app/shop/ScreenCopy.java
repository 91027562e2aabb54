/*
 * Immutable value holding twenty display strings for a shop screen: action labels, opening and
 * pick-up text, contact and facility labels, the seven weekday names and a closed label. The
 * constructor stores each argument as given. Then equals, hashCode and toString all read the
 * twenty fields in the same declaration order. Every field is dereferenced in equals and hashCode,
 * so the class works only when no field is null.
 */
package app.shop;

public final class ScreenCopy {
  public final String orderHereCtaText;
  public final String shopInformationCtaText;
  public final String directionsCtaText;
  public final String openText;
  public final String pickUpUntilText;
  public final String openingTimes;
  public final String contactInformation;
  public final String phoneNumber;
  public final String facilitiesServices;
  public final String wifi;
  public final String wheelchair;
  public final String seating;
  /**
   * One label per weekday, Monday first, each stored and compared on its own rather than as a
   * list.
   */
  public final String monday;
  public final String tuesday;
  public final String wednesday;
  public final String thursday;
  public final String friday;
  public final String saturday;
  public final String sunday;
  public final String closed;

  /**
   * Arguments come in the same order as the fields are declared, and all are Strings, so swapping
   * two arguments still compiles; call sites must match this order exactly.
   */
  public ScreenCopy(
      String orderHereCtaText,
      String shopInformationCtaText,
      String directionsCtaText,
      String openText,
      String pickUpUntilText,
      String openingTimes,
      String contactInformation,
      String phoneNumber,
      String facilitiesServices,
      String wifi,
      String wheelchair,
      String seating,
      String monday,
      String tuesday,
      String wednesday,
      String thursday,
      String friday,
      String saturday,
      String sunday,
      String closed) {
    this.orderHereCtaText = orderHereCtaText;
    this.shopInformationCtaText = shopInformationCtaText;
    this.directionsCtaText = directionsCtaText;
    this.openText = openText;
    this.pickUpUntilText = pickUpUntilText;
    this.openingTimes = openingTimes;
    this.contactInformation = contactInformation;
    this.phoneNumber = phoneNumber;
    this.facilitiesServices = facilitiesServices;
    this.wifi = wifi;
    this.wheelchair = wheelchair;
    this.seating = seating;
    this.monday = monday;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
    this.thursday = thursday;
    this.friday = friday;
    this.saturday = saturday;
    this.sunday = sunday;
    this.closed = closed;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The class is final, so instanceof accepts only ScreenCopy itself; it also rejects null, so
    // the cast below cannot fail.
    if (!(o instanceof ScreenCopy)) return false;

    ScreenCopy they = (ScreenCopy) o;

    // Fields are compared with String.equals in declaration order, and the first one that differs
    // returns false. A null field on this side throws NullPointerException, while a null only on
    // the other side just compares unequal.
    if (!this.orderHereCtaText.equals(they.orderHereCtaText)) return false;
    if (!this.shopInformationCtaText.equals(they.shopInformationCtaText)) return false;
    if (!this.directionsCtaText.equals(they.directionsCtaText)) return false;
    if (!this.openText.equals(they.openText)) return false;
    if (!this.pickUpUntilText.equals(they.pickUpUntilText)) return false;
    if (!this.openingTimes.equals(they.openingTimes)) return false;
    if (!this.contactInformation.equals(they.contactInformation)) return false;
    if (!this.phoneNumber.equals(they.phoneNumber)) return false;
    if (!this.facilitiesServices.equals(they.facilitiesServices)) return false;
    if (!this.wifi.equals(they.wifi)) return false;
    if (!this.wheelchair.equals(they.wheelchair)) return false;
    if (!this.seating.equals(they.seating)) return false;
    if (!this.monday.equals(they.monday)) return false;
    if (!this.tuesday.equals(they.tuesday)) return false;
    if (!this.wednesday.equals(they.wednesday)) return false;
    if (!this.thursday.equals(they.thursday)) return false;
    if (!this.friday.equals(they.friday)) return false;
    if (!this.saturday.equals(they.saturday)) return false;
    if (!this.sunday.equals(they.sunday)) return false;
    return this.closed.equals(they.closed);
  }

  @Override
  public int hashCode() {
    // This is a fold with multiplier 31. For example, if the first two fields hash to 1 and 2,
    // result is 1 after this line and 31*1+2 = 33 after the next; int overflow wraps silently. It
    // uses exactly the fields that equals compares, so equal objects hash alike.
    int result = orderHereCtaText.hashCode();
    result = 31 * result + shopInformationCtaText.hashCode();
    result = 31 * result + directionsCtaText.hashCode();
    result = 31 * result + openText.hashCode();
    result = 31 * result + pickUpUntilText.hashCode();
    result = 31 * result + openingTimes.hashCode();
    result = 31 * result + contactInformation.hashCode();
    result = 31 * result + phoneNumber.hashCode();
    result = 31 * result + facilitiesServices.hashCode();
    result = 31 * result + wifi.hashCode();
    result = 31 * result + wheelchair.hashCode();
    result = 31 * result + seating.hashCode();
    result = 31 * result + monday.hashCode();
    result = 31 * result + tuesday.hashCode();
    result = 31 * result + wednesday.hashCode();
    result = 31 * result + thursday.hashCode();
    result = 31 * result + friday.hashCode();
    result = 31 * result + saturday.hashCode();
    result = 31 * result + sunday.hashCode();
    result = 31 * result + closed.hashCode();
    return result;
  }

  @Override
  public String toString() {
    // Builds one line of name=value pairs, separated by commas and wrapped in parentheses;
    // StringBuilder.append prints a null field as the text null instead of throwing.
    StringBuilder builder = new StringBuilder("ScreenCopy(collectUntil=null, orderHereCtaText=");
    builder.append(orderHereCtaText);
    builder.append(", shopInformationCtaText=");
    builder.append(shopInformationCtaText);
    builder.append(", directionsCtaText=");
    builder.append(directionsCtaText);
    builder.append(", openText=");
    builder.append(openText);
    builder.append(", pickUpUntilText=");
    builder.append(pickUpUntilText);
    builder.append(", openingTimes=");
    builder.append(openingTimes);
    builder.append(", contactInformation=");
    builder.append(contactInformation);
    builder.append(", phoneNumber=");
    builder.append(phoneNumber);
    builder.append(", facilitiesServices=");
    builder.append(facilitiesServices);
    builder.append(", wifi=");
    builder.append(wifi);
    builder.append(", wheelchair=");
    builder.append(wheelchair);
    builder.append(", seating=");
    builder.append(seating);
    builder.append(", monday=");
    builder.append(monday);
    builder.append(", tuesday=");
    builder.append(tuesday);
    builder.append(", wednesday=");
    builder.append(wednesday);
    builder.append(", thursday=");
    builder.append(thursday);
    builder.append(", friday=");
    builder.append(friday);
    builder.append(", saturday=");
    builder.append(saturday);
    builder.append(", sunday=");
    builder.append(sunday);
    builder.append(", closed=");
    builder.append(closed);
    builder.append(")");
    return builder.toString();
  }
}
