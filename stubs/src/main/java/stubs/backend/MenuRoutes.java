package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static stubs.backend.BackendStub.HttpError;
import static stubs.backend.BackendStub.Resp;
import static stubs.backend.BackendStub.route;

/**
 * Stand-in for the back end's menu and shop services: categories (CategoriesApi), products
 * (ProductApi), shops and collection time slots (ShopApi, ShopApiV3), and the reward categories
 * and eligible items (WalletApi). Menu and shops come from seed/menu.json and seed/shops.json.
 */
final class MenuRoutes {

    private MenuRoutes() {
    }

    static void register() {
        route("GET", "v2/categories", req -> {
            req.account();
            Store.Market market = Store.Market.of(req.header("pret-market-id"));
            JsonArray out = new JsonArray();
            // A bag's shop that is busy in the seed (its "busyMode") marks the categories busy.
            BagRoutes.Bag bag = req.store().bags.get(req.header("pret-bag-id"));
            boolean busy = bag != null && busy(req.store().shop(bag.shopId));
            for (JsonElement e : req.store().menu.getAsJsonArray("categories")) {
                JsonObject c = category(req.store(), e.getAsJsonObject(), market);
                if (c != null) {
                    c.addProperty("busyMode", busy);
                    out.add(c);
                }
            }
            return Resp.json(out);
        });
        route("GET", "v3/products", req -> {
            JsonObject shop = menuShop(req);
            JsonArray out = new JsonArray();
            for (String sku : req.query("recommendedProducts").split(",")) {
                JsonObject p = req.store().product(sku.trim());
                if (p != null && Store.productPrice(p, market(shop)) != null) out.add(product(req.store(), p, shop));
            }
            return Resp.json(out);
        });
        route("GET", "v3/products/by-category/{categoryId}", req -> {
            JsonObject shop = menuShop(req);
            JsonArray out = new JsonArray();
            for (JsonElement e : req.store().menu.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (inCategory(p, req.param(0)) && Store.productPrice(p, market(shop)) != null) out.add(product(req.store(), p, shop));
            }
            return Resp.json(out);
        });
        route("GET", "v3/products/{sku}", req -> {
            JsonObject shop = menuShop(req);
            JsonObject p = req.store().product(req.param(0));
            if (p == null || Store.productPrice(p, market(shop)) == null) throw new HttpError(404, "No such product.");
            return Resp.json(product(req.store(), p, shop));
        });
        route("GET", "v1/shops/by-address", req -> {
            req.account();
            return Resp.json(shopsByAddress(req.store(), req.query("address"), req.query("market")));
        });
        route("GET", "v1/shops/{shopId}", req -> {
            req.account();
            return Resp.json(shopOrThrow(req.store(), req.param(0)));
        });
        route("GET", "v3/shop/{shopId}", req -> {
            req.account();
            return Resp.json(shopOrThrow(req.store(), req.param(0)));
        });
        route("GET", "v2/shops", req -> {
            req.account();
            return Resp.json(shopList(req.store(), req.query("marketId"), "true".equals(req.query("orderAhead"))));
        });
        // One route for both calls: an address query searches, otherwise the market's list.
        route("GET", "v3/shops", req -> {
            req.account();
            if (req.query("address") != null) return Resp.json(shopsByAddress(req.store(), req.query("address"), req.query("marketId")));
            return Resp.json(shopList(req.store(), req.query("marketId"), "true".equals(req.query("orderAhead"))));
        });
        route("GET", "v1/order-ahead/collection-timeslots", req -> {
            BagRoutes.Bag bag = req.store().bags.get(req.header("pret-bag-id"));
            if (bag == null) throw new HttpError(404, "No such bag.");
            return Resp.json(timeSlots(shopOrThrow(req.store(), bag.shopId)));
        });
        route("GET", "v3/shop/{shopId}/collection-timeslots", req -> Resp.json(timeSlots(shopOrThrow(req.store(), req.param(0)))));
        route("GET", "v2/categories/reward-categories", req -> {
            req.account();
            return Resp.json(req.store().wallet.getAsJsonArray("rewardCategories"));
        });
        route("GET", "v2/products/by-external-category/{externalCategoryId}", req -> {
            Store.Account a = req.account();
            JsonArray out = new JsonArray();
            for (JsonElement e : req.store().menu.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.has("rewardCategory") || !p.get("rewardCategory").getAsString().equals(req.param(0))) continue;
                if (Store.productPrice(p, a.market()) == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", p.get("sku").getAsString());
                o.addProperty("name", p.get("name").getAsString());
                o.addProperty("suitableForVegetarians", p.get("vegetarian").getAsBoolean());
                o.addProperty("suitableForVegans", p.get("vegan").getAsBoolean());
                out.add(o);
            }
            return Resp.json(out);
        });
    }

    static Store.Market market(JsonObject shop) {
        return Store.Market.of(shop.get("market").getAsString());
    }

    /**
     * The shop products are priced for: the one asked for, or - the menu tab browses with an empty
     * shop id - the first shop of the market in the request's locale header.
     */
    private static JsonObject menuShop(BackendStub.Req req) {
        String shopId = req.query("shopId");
        if (shopId != null && !shopId.isEmpty()) return shopOrThrow(req.store(), shopId);
        Store.Market market = Store.Market.of(req.header("pret-locale"));
        for (JsonElement e : req.store().shops) {
            if (Store.Market.of(e.getAsJsonObject().get("market").getAsString()) == market) return e.getAsJsonObject();
        }
        throw new HttpError(404, "No such shop.");
    }

    /** Whether the seed marks the shop busy (its "busyMode"); busy shops take orders with longer waits. */
    static boolean busy(JsonObject shop) {
        return shop != null && shop.has("busyMode") && shop.get("busyMode").getAsBoolean();
    }

    static JsonObject shopOrThrow(Store store, String shopId) {
        JsonObject shop = shopId == null ? null : store.shop(shopId);
        if (shop == null) throw new HttpError(404, "No such shop.");
        return shop;
    }

    /** A category with its subcategories, or null when none of its products is sold in the market. */
    private static JsonObject category(Store store, JsonObject seed, Store.Market market) {
        JsonObject c = new JsonObject();
        c.addProperty("id", seed.get("id").getAsString());
        c.addProperty("name", seed.get("name").getAsString());
        JsonObject image = new JsonObject();
        image.addProperty("src", store.baseUrl + "cdn/categories/" + seed.get("id").getAsString() + ".png");
        c.add("image", image);
        JsonArray subs = new JsonArray();
        if (seed.has("subcategories")) {
            for (JsonElement e : seed.getAsJsonArray("subcategories")) {
                JsonObject sub = category(store, e.getAsJsonObject(), market);
                if (sub != null) subs.add(sub);
            }
        }
        boolean sold = subs.size() > 0;
        for (JsonElement e : store.menu.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (inCategory(p, seed.get("id").getAsString()) && Store.productPrice(p, market) != null) sold = true;
        }
        if (!sold) return null;
        c.add("subcategories", subs);
        c.addProperty("busyMode", false);
        return c;
    }

    /** The seed menu's name of a category or subcategory, or its id when it has none. */
    private static String categoryName(Store store, String id) {
        java.util.ArrayDeque<JsonElement> todo = new java.util.ArrayDeque<>();
        store.menu.getAsJsonArray("categories").forEach(todo::add);
        while (!todo.isEmpty()) {
            JsonObject c = todo.pop().getAsJsonObject();
            if (c.get("id").getAsString().equals(id)) return c.get("name").getAsString();
            if (c.has("subcategories")) c.getAsJsonArray("subcategories").forEach(todo::add);
        }
        return id;
    }

    static boolean inCategory(JsonObject product, String categoryId) {
        for (JsonElement e : product.getAsJsonArray("categories")) {
            if (e.getAsString().equals(categoryId)) return true;
        }
        return false;
    }

    /** The product as ProductDto, priced in the shop's market. */
    static JsonObject product(Store store, JsonObject p, JsonObject shop) {
        Store.Market market = market(shop);
        JsonObject o = new JsonObject();
        String sku = p.get("sku").getAsString();
        o.addProperty("sku", sku);
        o.addProperty("id", "prod-" + sku);
        o.addProperty("name", p.get("name").getAsString());
        JsonObject image = new JsonObject();
        image.addProperty("src", store.baseUrl + "cdn/products/" + sku + ".png");
        o.add("image", image);
        o.add("nutritions", p.has("nutritions") ? p.get("nutritions") : new JsonArray());
        JsonArray allergens = new JsonArray();
        if (p.has("allergens")) {
            for (JsonElement a : p.getAsJsonArray("allergens")) {
                JsonObject label = new JsonObject();
                label.addProperty("label", a.getAsString());
                allergens.add(label);
            }
        }
        o.add("allergens", allergens);
        o.addProperty("suitableForVegetarians", p.get("vegetarian").getAsBoolean());
        o.addProperty("suitableForVegans", p.get("vegan").getAsBoolean());
        o.addProperty("description", p.has("description") ? p.get("description").getAsString() : null);
        o.add("price", Store.price(Store.productPrice(p, market), market.currency));
        o.addProperty("ingredients", p.has("ingredients") ? p.get("ingredients").getAsString() : null);
        JsonArray categories = new JsonArray();
        for (JsonElement c : p.getAsJsonArray("categories")) {
            JsonObject cat = new JsonObject();
            cat.addProperty("id", c.getAsString());
            cat.addProperty("name", categoryName(store, c.getAsString()));
            cat.add("subcategories", new JsonArray());
            categories.add(cat);
        }
        o.add("categories", categories);
        JsonObject availability = new JsonObject();
        availability.addProperty("available", !shop.has("unavailableSkus") || !shop.getAsJsonArray("unavailableSkus").toString().contains("\"" + sku + "\""));
        o.add("availability", availability);
        o.add("baristaOptions", p.has("baristaOptions") ? p.get("baristaOptions") : null);
        JsonObject type = new JsonObject();
        String kind = p.has("productType") ? p.get("productType").getAsString() : "food";
        type.addProperty("key", kind);
        type.addProperty("name", kind.substring(0, 1).toUpperCase(Locale.ROOT) + kind.substring(1));
        o.add("productType", type);
        o.add("variants", p.has("variants") ? p.get("variants") : null);
        // Add-on groups (toppers, extras, syrups, toppings): each option is a full product.
        if (p.has("customisationOptions")) {
            JsonArray groups = new JsonArray();
            for (JsonElement g : p.getAsJsonArray("customisationOptions")) {
                JsonObject group = g.getAsJsonObject().deepCopy();
                JsonArray options = new JsonArray();
                for (JsonElement optionSku : group.remove("skus").getAsJsonArray()) options.add(product(store, store.product(optionSku.getAsString()), shop));
                group.add("options", options);
                groups.add(group);
            }
            o.add("customisationOptions", groups);
        }
        o.addProperty("maxQty", p.has("maxQty") ? p.get("maxQty").getAsInt() : 10);
        o.addProperty("busyMode", busy(shop));
        return o;
    }

    private static JsonArray shopsByAddress(Store store, String address, String market) {
        String q = address == null ? "" : address.trim().toLowerCase(Locale.ROOT);
        Store.Market m = Store.Market.of(market);
        JsonArray out = new JsonArray();
        for (JsonElement e : store.shops) {
            JsonObject s = e.getAsJsonObject();
            if (Store.Market.of(s.get("market").getAsString()) != m) continue;
            String text = (s.get("name").getAsString() + " " + s.getAsJsonObject("address").toString()).toLowerCase(Locale.ROOT);
            if (q.isEmpty() || text.contains(q)) out.add(s);
        }
        return out;
    }

    private static JsonObject shopList(Store store, String market, boolean orderAheadOnly) {
        Store.Market m = Store.Market.of(market);
        JsonArray list = new JsonArray();
        for (JsonElement e : store.shops) {
            JsonObject s = e.getAsJsonObject();
            if (Store.Market.of(s.get("market").getAsString()) != m) continue;
            if (orderAheadOnly && !s.get("isCurrentlyAvailableForOA").getAsBoolean()) continue;
            list.add(s);
        }
        JsonObject o = new JsonObject();
        o.add("shops", list);
        o.addProperty("total", list.size());
        return o;
    }

    /**
     * Fifteen-minute slots from the next quarter hour (plus ten minutes to prepare) within the
     * shop's order-ahead hours, today and tomorrow; breakfast until 11:00.
     */
    static JsonObject timeSlots(JsonObject shop) {
        ZoneId zone = ZoneId.of(shop.get("timezoneName").getAsString());
        ZonedDateTime now = ZonedDateTime.now(zone);
        ZonedDateTime earliest = now.plusMinutes(10);
        earliest = earliest.withSecond(0).withNano(0).plusMinutes((15 - earliest.getMinute() % 15) % 15);
        JsonArray slots = new JsonArray();
        for (int day = 0; day < 2; day++) {
            LocalDate date = now.toLocalDate().plusDays(day);
            JsonArray hours = shop.getAsJsonArray("orderAheadTradingHours").get(date.getDayOfWeek().getValue() % 7).getAsJsonArray();
            ZonedDateTime open = ZonedDateTime.of(date, LocalTime.parse(hours.get(0).getAsString()), zone);
            ZonedDateTime close = ZonedDateTime.of(date, LocalTime.parse(hours.get(1).getAsString()), zone);
            for (ZonedDateTime t = open; !t.plusMinutes(15).isAfter(close); t = t.plusMinutes(15)) {
                if (t.isBefore(earliest)) continue;
                JsonObject slot = new JsonObject();
                slot.addProperty("slot", t.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                slot.addProperty("isAvailable", true);
                slot.addProperty("breakfastAvailable", t.toLocalTime().isBefore(LocalTime.of(11, 0)));
                slots.add(slot);
            }
        }
        JsonObject o = new JsonObject();
        o.add("collectionTimes", slots);
        return o;
    }
}
