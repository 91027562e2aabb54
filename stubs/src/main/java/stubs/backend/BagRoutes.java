package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import static stubs.backend.AccountRoutes.bool;
import static stubs.backend.AccountRoutes.str;
import static stubs.backend.BackendStub.HttpError;
import static stubs.backend.BackendStub.Resp;
import static stubs.backend.BackendStub.route;

/**
 * Stand-in for the back end's bag, order and payment services: bags v2 and v3 with pricing and
 * recalculation (BagApi, BagApiV3), orders and order history (OrderApi), and the payment
 * endpoints (PaymentApi, CSPaymentApi) as a billing stand-in: every payment answers unpaid
 * (Refused) unless a test has called BackendStub.setPaymentsPaid(true); a test's call to
 * BackendStub.setPaymentsChallenge(true) makes payments ask for a 3DS2 challenge first.
 */
final class BagRoutes {

    private BagRoutes() {
    }

    /** A customer's bag: the lines added, the shop, the collection slot. */
    static final class Bag {
        final String id;
        final Store.Account owner;
        String shopId;
        String pickupStart;
        String pickupEnd;
        boolean addCutlery;
        final List<Line> lines = new ArrayList<>();
        /** Set for a subscription bag (SubscriptionRoutes). */
        String subscriptionPlanId;
        String couponId;

        Bag(String id, Store.Account owner, String shopId) {
            this.id = id;
            this.owner = owner;
            this.shopId = shopId;
        }
    }

    static final class Line {
        final String id;
        final String sku;
        int quantity;
        final List<Line> subLines = new ArrayList<>();

        Line(String id, String sku, int quantity) {
            this.id = id;
            this.sku = sku;
            this.quantity = quantity;
        }
    }

    /** A placed order: a snapshot of the bag priced when it was paid. */
    static final class Order {
        final String id;
        final String number;
        final Store.Account owner;
        final JsonObject info;

        Order(String id, String number, Store.Account owner, JsonObject info) {
            this.id = id;
            this.number = number;
            this.owner = owner;
            this.info = info;
        }
    }

    static void register() {
        route("POST", "v2/bag", req -> {
            Store.Account a = req.account();
            String shopId = str(req.body(), "fulfillingChannelKey");
            MenuRoutes.shopOrThrow(req.store(), shopId);
            return Resp.json(bagV2(req.store(), newBag(req.store(), a, shopId), false));
        });
        route("PUT", "v2/bags/{bagId}", req -> {
            Bag bag = bag(req);
            JsonObject action = req.body().getAsJsonObject("action");
            JsonObject payload = action.has("payload") && action.get("payload").isJsonObject() ? action.getAsJsonObject("payload") : new JsonObject();
            switch (action.get("type").getAsString()) {
                case "ADD_ITEMS":
                    for (String list : new String[]{"customisedItems", "nonCustomisedItems"}) {
                        if (payload.has(list)) addItems(req.store(), bag, payload.getAsJsonArray(list));
                    }
                    break;
                case "UPDATE_ITEM_QUANTITY":
                    setQuantity(bag, str(payload, "itemId"), payload.get("quantity").getAsInt());
                    break;
                case "SET_TIMESLOT":
                    bag.pickupStart = str(payload, "pickupTimeStart");
                    bag.pickupEnd = str(payload, "pickupTimeEnd");
                    break;
                case "SET_SHOP":
                    MenuRoutes.shopOrThrow(req.store(), str(payload, "shopId"));
                    bag.shopId = str(payload, "shopId");
                    break;
                default:
                    break;
            }
            return Resp.json(bagV2(req.store(), bag, "true".equals(req.query("calculate-tax"))));
        });
        route("PUT", "v2/bags/{bagId}/with-cutlery", req -> {
            Bag bag = bag(req);
            bag.addCutlery = bool(req.body(), "addCutlery");
            return Resp.json(bagV2(req.store(), bag, false));
        });
        route("POST", "v3/bags", req -> {
            Store.Account a = req.account();
            String shopId = str(req.body(), "shopId");
            MenuRoutes.shopOrThrow(req.store(), shopId);
            return Resp.json(bagV3(req.store(), newBag(req.store(), a, shopId), false));
        });
        route("PATCH", "v3/bags/{bagId}", req -> {
            Bag bag = bag(req);
            JsonObject details = req.body().getAsJsonObject("orderDetails");
            if (details != null) {
                if (details.has("fulfillingShop") && details.get("fulfillingShop").isJsonObject()) {
                    String shopId = str(details.getAsJsonObject("fulfillingShop"), "shopId");
                    MenuRoutes.shopOrThrow(req.store(), shopId);
                    bag.shopId = shopId;
                }
                if (details.has("addCutlery") && !details.get("addCutlery").isJsonNull()) bag.addCutlery = bool(details, "addCutlery");
                if (str(details, "pickupTimeStart") != null) {
                    bag.pickupStart = str(details, "pickupTimeStart");
                    bag.pickupEnd = slotEnd(bag.pickupStart);
                }
            }
            return Resp.json(bagV3(req.store(), bag, false));
        });
        route("POST", "v3/bags/{bagId}/items", req -> {
            Bag bag = bag(req);
            addItems(req.store(), bag, req.body().getAsJsonArray("items"));
            return Resp.json(bagV3(req.store(), bag, false));
        });
        route("PATCH", "v3/bags/{bagId}/items/{itemIds}", req -> {
            Bag bag = bag(req);
            int quantity = req.body().get("quantity").getAsInt();
            for (String itemId : req.param(1).split(",")) setQuantity(bag, itemId.trim(), quantity);
            return Resp.json(bagV3(req.store(), bag, "true".equals(req.query("calculateTax"))));
        });
        route("POST", "v3/bags/{bagId}/recalculate", req -> Resp.json(bagV3(req.store(), bag(req), "true".equals(req.query("calculateTax")))));

        // ---- orders ----
        route("GET", "v1/orders/", req -> {
            Store.Account a = req.account();
            String limit = req.query("limit");
            int max = limit == null ? Integer.MAX_VALUE : Integer.parseInt(limit);
            JsonArray out = new JsonArray();
            for (int i = req.store().orders.size() - 1; i >= 0 && out.size() < max; i--) {
                Order o = req.store().orders.get(i);
                if (o.owner == a) out.add(o.info);
            }
            return Resp.json(out);
        });
        route("GET", "v1/order/{orderId}", req -> Resp.json(order(req.store(), req.param(0)).info));
        // Prices the order's lines again at the given shop, for ordering again.
        route("GET", "v1/orders/{orderId}/lineitems/recalculated", req -> {
            Store.Account a = req.account();
            Order order = order(req.store(), req.param(0));
            if (order.owner != a) throw new HttpError(404, "No such order.");
            JsonObject shop = MenuRoutes.shopOrThrow(req.store(), req.query("pret-shop-id"));
            Store.Market market = MenuRoutes.market(shop);
            JsonArray out = new JsonArray();
            for (JsonElement e : order.info.getAsJsonArray("lineItems")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject product = req.store().product(line.get("sku").getAsString());
                Integer unit = product == null ? null : Store.productPrice(product, market);
                int quantity = line.get("quantity").getAsInt();
                JsonObject item = line.deepCopy();
                item.remove("originalPrice");
                item.add("price", Store.price(unit == null ? 0 : unit, market.currency));
                item.add("totalPrice", Store.price(unit == null ? 0 : unit * quantity, market.currency));
                JsonObject availability = new JsonObject();
                availability.addProperty("available", unit != null);
                JsonObject r = new JsonObject();
                r.add("recalculatedLineItem", item);
                r.add("availability", availability);
                out.add(r);
            }
            return Resp.json(out);
        });

        // ---- payments (billing stand-in) ----
        for (String v : new String[]{"v1", "v2"}) {
            route("POST", v + "/payments/authenticated/methods", req -> {
                return Resp.json(paymentMethods(req.account()));
            });
            route("POST", v + "/payments/authenticated/send-payment", BagRoutes::pay);
            route("POST", v + "/payments/authenticated/on-submit", BagRoutes::pay);
            // The redirect details in the body are never read. The result comes only from
            // paymentsPaid, while a real 3DS2 completion depends on how the shopper's
            // authentication went.
            route("POST", v + "/payments/handle-shopper-redirect", req -> {
                Store.Account a = req.account();
                Bag bag = req.store().bags.get(req.header("pret-bag-id"));
                if (bag == null || bag.owner != a) throw new HttpError(404, "No such bag.");
                JsonObject o = new JsonObject();
                o.add("additionalData", new JsonObject());
                o.addProperty("pspReference", req.store().nextId("psp"));
                if (req.store().paymentsPaid) {
                    o.addProperty("resultCode", "Authorised");
                    o.addProperty("orderId", placeOrder(req.store(), bag).id);
                } else {
                    o.addProperty("resultCode", "Refused");
                    o.addProperty("orderId", "");
                }
                return Resp.json(o);
            });
        }
        route("POST", "v1/payments/authenticated/authorise", BagRoutes::pay);
        // A bag whose total is zero (rewards only) is placed without any payment.
        route("POST", "v1/bag/authenticated/zero-payments", req -> {
            Store.Account a = req.account();
            Bag bag = req.store().bags.get(req.header("pret-bag-id"));
            if (bag == null || bag.owner != a) throw new HttpError(404, "No such bag.");
            if (total(req.store(), bag) != 0) throw new HttpError(402, "The bag has an amount to pay.");
            Order order = placeOrder(req.store(), bag);
            JsonObject o = new JsonObject();
            o.addProperty("resultCode", "Authorised");
            o.addProperty("orderId", order.id);
            o.addProperty("orderNumber", order.number);
            o.addProperty("orderType", "collection");
            o.addProperty("paymentId", (String) null);
            o.addProperty("paymentVersion", 1);
            return Resp.json(o);
        });
    }

    /**
     * The request body (payment method, card data, amount) is never read. Only the store's two
     * switches decide the outcome, while a real payment service decides on the payment data it is
     * sent.
     */
    private static Resp pay(BackendStub.Req req) {
        Store.Account a = req.account();
        Bag bag = req.store().bags.get(req.header("pret-bag-id"));
        // A cancelled subscription's reactivation is paid under the subscription's id.
        boolean reactivation = bag == null && a.subscriptions.stream().anyMatch(s -> s.id.equals(req.header("pret-bag-id")));
        if (!reactivation && (bag == null || bag.owner != a)) throw new HttpError(404, "No such bag.");
        JsonObject o = new JsonObject();
        o.addProperty("pspReference", req.store().nextId("psp"));
        if (req.store().paymentsChallenge) {
            // The issuer asks the shopper to authenticate: the details call finishes the payment.
            o.addProperty("resultCode", "RedirectShopper");
            o.addProperty("redirectId", req.store().nextId("redirect"));
            o.addProperty("paymentId", req.store().nextId("pay"));
            JsonObject action = new JsonObject();
            action.addProperty("type", "threeDS2");
            action.addProperty("subtype", "challenge");
            action.addProperty("paymentMethodType", "scheme");
            action.addProperty("token", Base64.getEncoder().encodeToString("{\"acsTransID\":\"stand-in\",\"messageVersion\":\"2.1.0\"}".getBytes(StandardCharsets.UTF_8)));
            action.addProperty("paymentData", req.store().nextId("pd"));
            o.add("action", action);
            return Resp.json(o);
        }
        if (!req.store().paymentsPaid) {
            o.addProperty("resultCode", "Refused");
            o.addProperty("refusalReason", "Not paid (billing stand-in)");
            return Resp.json(o);
        }
        o.addProperty("resultCode", "Authorised");
        if (reactivation) {
            o.addProperty("orderId", req.header("pret-bag-id"));
            o.addProperty("paymentId", req.store().nextId("pay"));
        } else if (bag.subscriptionPlanId != null) {
            SubscriptionRoutes.activate(req.store(), bag);
            o.addProperty("orderId", bag.id);
        } else {
            Order order = placeOrder(req.store(), bag);
            o.addProperty("orderId", order.id);
            o.addProperty("orderNumber", order.number);
        }
        return Resp.json(o);
    }

    /** The methods a customer can pay with: cards and Google Pay, and the cards the customer saved. */
    private static JsonObject paymentMethods(Store.Account account) {
        JsonObject card = new JsonObject();
        card.addProperty("type", "scheme");
        card.addProperty("name", "Cards");
        JsonArray brands = new JsonArray();
        brands.add("visa");
        brands.add("mc");
        brands.add("amex");
        card.add("brands", brands);
        JsonObject googlePay = new JsonObject();
        googlePay.addProperty("type", "googlepay");
        googlePay.addProperty("name", "Google Pay");
        JsonArray methods = new JsonArray();
        methods.add(card);
        methods.add(googlePay);
        JsonArray stored = new JsonArray();
        for (JsonObject source : account.paymentSources) {
            JsonObject savedCard = source.getAsJsonObject("card");
            if (savedCard == null) continue;
            JsonObject saved = new JsonObject();
            saved.addProperty("id", source.get("id").getAsString());
            saved.addProperty("type", "scheme");
            saved.addProperty("name", "Card");
            saved.addProperty("brand", savedCard.get("brand").getAsString());
            saved.addProperty("lastFour", savedCard.get("last4").getAsString());
            // Every saved card reports the same expiry, 12/2030, in this stub, whatever card it
            // is. A real saved card carries its own expiry.
            saved.addProperty("expiryMonth", "12");
            saved.addProperty("expiryYear", "2030");
            JsonArray interactions = new JsonArray();
            interactions.add("Ecommerce");
            saved.add("supportedShopperInteractions", interactions);
            stored.add(saved);
        }
        JsonObject o = new JsonObject();
        o.add("paymentMethods", methods);
        o.add("storedPaymentMethods", stored);
        return o;
    }

    static Bag newBag(Store store, Store.Account a, String shopId) {
        Bag bag = new Bag(store.nextId("bag"), a, shopId);
        store.bags.put(bag.id, bag);
        return bag;
    }

    private static Bag bag(BackendStub.Req req) {
        Store.Account a = req.account();
        Bag bag = req.store().bags.get(req.param(0));
        if (bag == null || bag.owner != a) throw new HttpError(404, "No such bag.");
        return bag;
    }

    private static Order order(Store store, String id) {
        for (Order o : store.orders) {
            if (o.id.equals(id)) return o;
        }
        throw new HttpError(404, "No such order.");
    }

    /** Adds the items; the same sku with the same sub-items adds to the existing line. */
    private static void addItems(Store store, Bag bag, JsonArray items) {
        if (items == null) return;
        for (JsonElement e : items) {
            Line line = line(store, e.getAsJsonObject());
            Line same = null;
            for (Line l : bag.lines) {
                if (l.sku.equals(line.sku) && key(l).equals(key(line))) same = l;
            }
            if (same != null) same.quantity += line.quantity; else bag.lines.add(line);
        }
    }

    private static Line line(Store store, JsonObject item) {
        Line line = new Line(store.nextId("li"), item.get("sku").getAsString(), item.get("quantity").getAsInt());
        if (line.quantity < 1) throw new HttpError(400, "The quantity must be at least 1.");
        for (String option : new String[]{"cupSizeOption", "caffeineOption", "milkOption"}) {
            String sku = str(item, option);
            if (sku != null) line.subLines.add(new Line(store.nextId("li"), sku, 1));
        }
        if (item.has("subLineItems") && item.get("subLineItems").isJsonArray()) {
            for (JsonElement s : item.getAsJsonArray("subLineItems")) line.subLines.add(line(store, s.getAsJsonObject()));
        }
        return line;
    }

    private static String key(Line line) {
        StringBuilder b = new StringBuilder();
        for (Line s : line.subLines) b.append(s.sku).append('x').append(s.quantity).append(';');
        return b.toString();
    }

    /** A quantity of 0 removes the line. */
    private static void setQuantity(Bag bag, String itemId, int quantity) {
        for (Iterator<Line> it = bag.lines.iterator(); it.hasNext(); ) {
            Line l = it.next();
            if (!l.id.equals(itemId)) continue;
            if (quantity <= 0) it.remove(); else l.quantity = quantity;
            return;
        }
        throw new HttpError(404, "No such item in the bag.");
    }

    /** Unit price of a line with its sub-items, or null when the shop's market doesn't sell it. */
    private static Integer unitPrice(Store store, Line line, Store.Market market) {
        JsonObject product = store.product(line.sku);
        Integer price = product == null ? null : Store.productPrice(product, market);
        if (price == null) return null;
        int unit = price;
        for (Line s : line.subLines) {
            Integer sub = unitPrice(store, s, market);
            if (sub == null) return null;
            unit += sub * s.quantity;
        }
        return unit;
    }

    static int total(Store store, Bag bag) {
        Store.Market market = MenuRoutes.market(store.shop(bag.shopId));
        int total = 0;
        for (Line l : bag.lines) {
            Integer unit = unitPrice(store, l, market);
            if (unit != null) total += unit * l.quantity;
        }
        return total;
    }

    private static JsonObject lineJson(Store store, Line l, int unit, Store.Market market) {
        JsonObject product = store.product(l.sku);
        JsonObject o = new JsonObject();
        o.addProperty("sku", l.sku);
        o.addProperty("productId", "prod-" + l.sku);
        o.addProperty("id", l.id);
        o.addProperty("name", product == null ? l.sku : product.get("name").getAsString());
        o.addProperty("quantity", l.quantity);
        o.add("discountType", JsonNull.INSTANCE);
        o.add("originalPrice", JsonNull.INSTANCE);
        o.add("totalPrice", Store.price(unit * l.quantity, market.currency));
        JsonArray subs = new JsonArray();
        for (Line s : l.subLines) {
            JsonObject sp = store.product(s.sku);
            JsonObject so = new JsonObject();
            so.addProperty("sku", s.sku);
            so.addProperty("name", sp == null ? s.sku : sp.get("name").getAsString());
            so.addProperty("quantity", s.quantity);
            subs.add(so);
        }
        o.add("subLineItems", subs);
        if (product != null) {
            JsonObject type = new JsonObject();
            String kind = product.has("productType") ? product.get("productType").getAsString() : "food";
            type.addProperty("key", kind);
            type.addProperty("name", kind);
            o.add("productType", type);
        }
        return o;
    }

    /** The fields v2 and v3 share: lines priced in the shop's market, totals, tax. */
    private static JsonObject priced(Store store, Bag bag, boolean calculateTax) {
        JsonObject shop = store.shop(bag.shopId);
        Store.Market market = MenuRoutes.market(shop);
        JsonArray lines = new JsonArray();
        JsonArray unavailable = new JsonArray();
        JsonArray newLines = new JsonArray();
        int total = 0;
        for (Line l : bag.lines) {
            Integer unit = unitPrice(store, l, market);
            if (unit == null) {
                unavailable.add(lineJson(store, l, 0, market));
            } else {
                JsonObject line = lineJson(store, l, unit, market);
                lines.add(line);
                newLines.add(newLineJson(line));
                total += unit * l.quantity;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("customerId", bag.owner.id);
        o.addProperty("bagId", bag.id);
        o.addProperty("displayTaxOnBag", !market.taxIncluded);
        o.addProperty("canAddCutlery", true);
        int tax = market.taxIncluded ? (int) Math.round(total - total / (1 + market.taxRate)) : (int) Math.round(total * market.taxRate);
        int gross = market.taxIncluded ? total : total + tax;
        if (calculateTax) {
            JsonObject taxed = new JsonObject();
            taxed.add("totalNet", Store.price(gross - tax, market.currency));
            taxed.add("totalGross", Store.price(gross, market.currency));
            taxed.add("totalTax", Store.price(tax, market.currency));
            o.add("taxedPrice", taxed);
        } else {
            o.add("taxedPrice", JsonNull.INSTANCE);
        }
        o.add("totalPrice", Store.price(calculateTax ? gross : total, market.currency));
        o.add("lineItems", lines);
        o.add("lineItemsUnavailable", unavailable);
        o.addProperty("busyMode", MenuRoutes.busy(shop));
        o.add("totalBottleDeposit", Store.price(0, market.currency));
        o.add("newLineItems", newLines);
        return o;
    }

    /** A line as the bag shows it (newLineItems): its price and quantity over the line it groups. */
    private static JsonObject newLineJson(JsonObject line) {
        JsonObject sub = new JsonObject();
        sub.add("id", line.get("id"));
        sub.add("sku", line.get("sku"));
        sub.add("name", line.get("name"));
        sub.addProperty("isAvailable", true);
        JsonArray subs = new JsonArray();
        subs.add(sub);
        JsonObject o = new JsonObject();
        o.addProperty("isHighlight", false);
        o.add("totalPrice", line.get("totalPrice"));
        o.add("quantity", line.get("quantity"));
        o.add("lineItems", subs);
        return o;
    }

    static JsonObject bagV3(Store store, Bag bag, boolean calculateTax) {
        JsonObject o = priced(store, bag, calculateTax);
        JsonObject shop = store.shop(bag.shopId);
        JsonObject fulfilling = new JsonObject();
        fulfilling.addProperty("name", shop.get("name").getAsString());
        fulfilling.addProperty("timezone", shop.get("timezoneName").getAsString());
        fulfilling.addProperty("shopId", bag.shopId);
        JsonObject details = new JsonObject();
        details.add("subscriptionCode", JsonNull.INSTANCE);
        details.add("fulfillingShop", fulfilling);
        details.addProperty("pickupTimeStart", bag.pickupStart);
        details.addProperty("pickupTimeEnd", bag.pickupEnd);
        details.addProperty("addCutlery", bag.addCutlery);
        o.add("orderDetails", details);
        return o;
    }

    static JsonObject bagV2(Store store, Bag bag, boolean calculateTax) {
        JsonObject o = priced(store, bag, calculateTax);
        JsonObject shop = store.shop(bag.shopId);
        JsonObject collection = new JsonObject();
        collection.addProperty("fulfillingShopId", bag.shopId);
        collection.addProperty("fulfillingShopName", shop.get("name").getAsString());
        collection.addProperty("pickupTimeStart", bag.pickupStart);
        collection.addProperty("pickupTimeEnd", bag.pickupEnd);
        collection.addProperty("fulfillingShopTimezone", shop.get("timezoneName").getAsString());
        collection.addProperty("addCutlery", bag.addCutlery);
        o.add("collectionDetails", collection);
        JsonObject details = new JsonObject();
        details.add("subscriptionCode", JsonNull.INSTANCE);
        o.add("orderDetails", details);
        o.add("totalCarrierBag", Store.price(0, MenuRoutes.market(shop).currency));
        return o;
    }

    /** Turns the paid bag into an order; one star per item goes to the customer's wallet. */
    static Order placeOrder(Store store, Bag bag) {
        if (bag.lines.isEmpty()) throw new HttpError(400, "The bag is empty.");
        if (bag.pickupStart == null) throw new HttpError(400, "No collection time was chosen.");
        JsonObject priced = bagV3(store, bag, true);
        String id = store.nextId("ord");
        String number = String.valueOf(100000 + store.orders.size() + 1);
        JsonObject info = new JsonObject();
        info.addProperty("canAddCutlery", true);
        info.addProperty("createdAt", Instant.now().toString());
        info.addProperty("customerId", bag.owner.id);
        info.add("displayTaxOnBag", priced.get("displayTaxOnBag"));
        info.addProperty("fulfillingShopId", bag.shopId);
        info.addProperty("fulfillingShopTimezone", store.shop(bag.shopId).get("timezoneName").getAsString());
        info.add("lineItems", priced.get("lineItems"));
        info.addProperty("orderId", id);
        info.addProperty("orderNumber", number);
        info.addProperty("orderType", "collection");
        info.addProperty("pickupEndTime", twelveHour(bag.pickupEnd == null ? bag.pickupStart : bag.pickupEnd));
        info.addProperty("pickupStartTime", twelveHour(bag.pickupStart));
        info.addProperty("pickupTime", twelveHour(bag.pickupStart));
        info.add("taxedPrice", priced.get("taxedPrice"));
        info.add("totalPrice", priced.get("totalPrice"));
        JsonObject details = new JsonObject();
        details.addProperty("addCutlery", bag.addCutlery);
        info.add("orderDetails", details);
        info.add("totalBottleDeposit", priced.get("totalBottleDeposit"));
        info.add("totalCarrierBag", priced.get("totalBottleDeposit"));
        info.add("newLineItems", priced.get("newLineItems"));
        Order order = new Order(id, number, bag.owner, info);
        store.orders.add(order);
        int items = 0;
        for (Line l : bag.lines) items += l.quantity;
        ContentRoutes.addStars(store, bag.owner, items);
        store.bags.remove(bag.id);
        return order;
    }

    /** An order's pickup time as the app reads it back: a 12-hour clock with its marker (7:30PM); other forms as they are. */
    private static String twelveHour(String time) {
        try {
            return java.time.LocalTime.parse(time).format(java.time.format.DateTimeFormatter.ofPattern("h:mma", java.util.Locale.US));
        } catch (java.time.DateTimeException e) {
            return time;
        }
    }

    /** The end of the fifteen-minute slot that starts at the given ISO-8601 time (as given when unreadable). */
    private static String slotEnd(String start) {
        try {
            return java.time.OffsetDateTime.parse(start).plusMinutes(15).toString();
        } catch (java.time.DateTimeException e) {
            return start;
        }
    }
}
