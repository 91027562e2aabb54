/*
 * Builds JSON answers from the store's seed content, the calling account's stars and rewards, and
 * the market flags. addStars is the only method here that changes state: it turns stars into
 * ACTIVE rewards, which the wallet summary and reward routes then count and list. The
 * content-service routes share sys, entry, asset and the two array helpers to wrap seed data as
 * entry, asset and collection objects.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Map;

import static stubs.backend.BackendStub.HttpError;
import static stubs.backend.BackendStub.Resp;
import static stubs.backend.BackendStub.route;

/**
 * Stand-in for the back end's content, wallet and flag services: home cards and card pages
 * (HomeCardsApi), wallet rewards (WalletApi), feature flags (FeatureFlagApi); and for the content
 * service: the content-delivery API (the Contentful CDA paths the java-sdk's CDAClient calls:
 * space, locales, content types, entries with field filters) and the translations endpoint
 * (ContentfulApi). Content comes from seed/content.json, translations from
 * seed/translations-*.json.
 */
final class ContentRoutes {

    private static final byte[] PNG = Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private ContentRoutes() {
    }

    static void register() {
        route("GET", "v1/content/app/home-card", req -> {
            Store.Account a = req.account();
            JsonArray cards = new JsonArray();
            for (JsonElement e : req.store().content.getAsJsonArray("homeCards")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.has("markets") || c.getAsJsonArray("markets").toString().contains("\"" + a.market().code + "\"")) {
                    JsonObject card = c.deepCopy();
                    card.remove("markets");
                    cards.add(card);
                }
            }
            JsonObject o = new JsonObject();
            o.add("cards", cards);
            return Resp.json(o);
        });
        route("GET", "v1/content/app/page/{pageId}", req -> {
            req.account();
            JsonObject pages = req.store().content.getAsJsonObject("pages");
            if (!pages.has(req.param(0))) throw new HttpError(404, "No such page.");
            return Resp.json(pages.get(req.param(0)));
        });
        route("GET", "v1/feature-flags", req -> {
            String market = Store.Market.of(req.query("market")).code;
            JsonObject flags = req.store().flags;
            JsonArray out = new JsonArray();
            JsonObject marketFlags = flags.getAsJsonObject(market);
            for (Map.Entry<String, JsonElement> e : flags.getAsJsonObject("default").entrySet()) {
                JsonObject f = new JsonObject();
                f.addProperty("id", e.getKey());
                boolean on = marketFlags != null && marketFlags.has(e.getKey()) ? marketFlags.get(e.getKey()).getAsBoolean() : e.getValue().getAsBoolean();
                f.addProperty("isEnabled", on);
                out.add(f);
            }
            return Resp.json(out);
        });
        route("GET", "v1/wallet/reward/summary", req -> {
            Store.Account a = req.account();
            int perReward = req.store().wallet.get("starsPerReward").getAsInt();
            int active = 0;
            for (JsonObject r : a.rewards) if ("ACTIVE".equals(r.get("status").getAsString())) active++;
            JsonObject o = new JsonObject();
            o.addProperty("noOfRewards", active);
            o.addProperty("noOfPendingRewards", 0);
            o.addProperty("totalNoOfRewards", a.rewards.size());
            o.addProperty("noOfNormalStars", a.stars);
            o.addProperty("noOfBonusStars", 0);
            o.addProperty("totalNoOfStars", a.stars);
            o.addProperty("starsLeftToReward", perReward - a.stars);
            return Resp.json(o);
        });
        route("GET", "v1/wallet/reward", req -> {
            Store.Account a = req.account();
            boolean active = "true".equals(req.query("active"));
            JsonArray out = new JsonArray();
            JsonObject first = null;
            for (JsonObject r : a.rewards) {
                if ("ACTIVE".equals(r.get("status").getAsString()) != active) continue;
                out.add(r);
                if (first == null) first = r;
            }
            JsonObject o = new JsonObject();
            o.addProperty("firstReward", first != null);
            o.addProperty("firstRewardExpiryDate", first == null ? null : first.get("expiryDate").getAsString());
            o.add("rewards", out);
            return Resp.json(o);
        });
        route("GET", "v1/manage/wallet-urls", req -> {
            Store.Account a = req.account();
            JsonObject o = new JsonObject();
            o.addProperty("mobileWallet", req.store().baseUrl + "wallet/pass/" + a.pretId);
            return Resp.json(o);
        });
        route("GET", "cdn/.*", req -> new Resp(200, "image/png", PNG));

        // ---- content service ----
        route("GET", "content/spaces/{space}", req -> {
            JsonObject o = new JsonObject();
            o.add("sys", sys("Space", req.param(0)));
            o.addProperty("name", "Valranor");
            o.add("locales", locales());
            return Resp.json(o);
        });
        route("GET", "content/spaces/{space}/environments/{env}/locales", req -> Resp.json(array(locales())));
        route("GET", "content/spaces/{space}/environments/{env}/content_types", req -> Resp.json(array(contentTypes(req.store()))));
        route("GET", "content/spaces/{space}/environments/{env}/content_types/{id}", req -> {
            for (JsonElement t : contentTypes(req.store())) {
                if (t.getAsJsonObject().getAsJsonObject("sys").get("id").getAsString().equals(req.param(2))) return Resp.json(t);
            }
            throw new HttpError(404, "No such content type.");
        });
        // Fields filters here apply even without content_type, whereas Contentful rejects a
        // fields.* query that names no content type with a 400.
        route("GET", "content/spaces/{space}/environments/{env}/entries", req -> Resp.json(array(entries(req), req.store(), locale(req))));
        // Contentful also applies skip, limit and filters to assets; this route always returns
        // every seed asset.
        route("GET", "content/spaces/{space}/environments/{env}/assets", req -> {
            JsonArray assets = new JsonArray();
            for (JsonElement a : req.store().content.getAsJsonArray("assets")) assets.add(asset(a.getAsJsonObject(), locale(req)));
            return Resp.json(array(assets));
        });
        // Translations: every key of the seed files, one item per key with each market's text.
        route("GET", "content/v1/spaces/{space}/translations", req -> {
            JsonObject gb = Store.seed("translations-en-GB.json").getAsJsonObject();
            JsonObject us = Store.seed("translations-en-US.json").getAsJsonObject();
            JsonObject fr = Store.seed("translations-fr-FR.json").getAsJsonObject();
            JsonArray items = new JsonArray();
            for (Map.Entry<String, JsonElement> e : gb.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("id", e.getKey());
                item.addProperty("plainGB", e.getValue().getAsString());
                item.addProperty("plainUS", us.has(e.getKey()) ? us.get(e.getKey()).getAsString() : e.getValue().getAsString());
                item.addProperty("plainFR", fr.has(e.getKey()) ? fr.get(e.getKey()).getAsString() : e.getValue().getAsString());
                item.addProperty("slug", e.getKey());
                items.add(item);
            }
            JsonObject translations = new JsonObject();
            translations.addProperty("total", items.size());
            translations.add("items", items);
            JsonObject assets = new JsonObject();
            assets.add("items", new JsonArray());
            JsonObject data = new JsonObject();
            data.add("translationCollection", translations);
            data.add("nativeAppDigitalAssetCollection", assets);
            JsonObject o = new JsonObject();
            o.add("data", data);
            return Resp.json(o);
        });
    }

    /** One star per item ordered; every starsPerReward stars become a reward valid for 30 days. */
    static void addStars(Store store, Store.Account a, int stars) {
        int perReward = store.wallet.get("starsPerReward").getAsInt();
        a.stars += stars;
        while (a.stars >= perReward) {
            a.stars -= perReward;
            JsonObject r = new JsonObject();
            r.addProperty("campaignId", store.wallet.get("campaignId").getAsInt());
            r.addProperty("status", "ACTIVE");
            // The app reads reward dates with the pattern yyyy-MM-dd'T'HH:mm:ssVV (2026-12-13T10:04:08Z).
            ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS);
            r.addProperty("dateIssued", now.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            r.addProperty("expiryDate", now.plusDays(30).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            r.addProperty("dateRedeemed", (String) null);
            a.rewards.add(r);
        }
    }

    private static JsonObject sys(String type, String id) {
        JsonObject s = new JsonObject();
        s.addProperty("type", type);
        s.addProperty("id", id);
        return s;
    }

    private static JsonArray locales() {
        JsonArray out = new JsonArray();
        for (Store.Market m : Store.Market.values()) {
            JsonObject l = new JsonObject();
            l.add("sys", sys("Locale", m.locale));
            l.addProperty("code", m.locale);
            l.addProperty("name", m.locale);
            l.addProperty("default", m == Store.Market.UK);
            l.addProperty("fallbackCode", m == Store.Market.UK ? null : Store.Market.UK.locale);
            out.add(l);
        }
        return out;
    }

    /** Content types worked out from the seed entries' fields. */
    private static JsonArray contentTypes(Store store) {
        JsonObject types = new JsonObject();
        for (JsonElement e : store.content.getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject();
            String type = entry.get("contentType").getAsString();
            if (!types.has(type)) {
                JsonObject t = new JsonObject();
                t.add("sys", sys("ContentType", type));
                t.addProperty("name", type);
                t.addProperty("displayField", "title");
                t.add("fields", new JsonArray());
                types.add(type, t);
            }
            JsonArray fields = types.getAsJsonObject(type).getAsJsonArray("fields");
            for (Map.Entry<String, JsonElement> f : entry.getAsJsonObject("fields").entrySet()) {
                if (fields.toString().contains("\"id\":\"" + f.getKey() + "\"")) continue;
                JsonObject field = new JsonObject();
                field.addProperty("id", f.getKey());
                field.addProperty("name", f.getKey());
                JsonElement v = f.getValue();
                JsonElement first = v.isJsonArray() && v.getAsJsonArray().size() > 0 ? v.getAsJsonArray().get(0) : null;
                String kind = v.isJsonPrimitive() ? (v.getAsJsonPrimitive().isBoolean() ? "Boolean" : v.getAsJsonPrimitive().isNumber() ? "Number" : "Symbol") : v.isJsonArray() ? "Array" : linkType(v) != null ? "Link" : "Object";
                field.addProperty("type", kind);
                if (kind.equals("Link")) field.addProperty("linkType", linkType(v));
                if (kind.equals("Array")) {
                    JsonObject items = new JsonObject();
                    items.addProperty("type", linkType(first) != null ? "Link" : "Symbol");
                    if (linkType(first) != null) items.addProperty("linkType", linkType(first));
                    field.add("items", items);
                }
                field.addProperty("localized", false);
                fields.add(field);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> t : types.entrySet()) out.add(t.getValue());
        return out;
    }

    /** Entries of the asked content type whose fields match every fields.* query; limit and skip apply. */
    private static JsonArray entries(BackendStub.Req req) {
        String locale = locale(req);
        int skip = req.query("skip") == null ? 0 : Integer.parseInt(req.query("skip"));
        int limit = req.query("limit") == null ? 100 : Integer.parseInt(req.query("limit"));
        JsonArray out = new JsonArray();
        int seen = 0;
        for (JsonElement e : req.store().content.getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject();
            if (req.query("content_type") != null && !entry.get("contentType").getAsString().equals(req.query("content_type"))) continue;
            if (req.query("sys.id") != null && !entry.get("id").getAsString().equals(req.query("sys.id"))) continue;
            boolean match = true;
            JsonObject fields = entry.getAsJsonObject("fields");
            for (Map.Entry<String, String> q : req.query.entrySet()) {
                if (!q.getKey().startsWith("fields.")) continue;
                JsonElement v = fields.get(q.getKey().substring(7));
                String value = v == null ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
                if (value == null || !(value.equals(q.getValue()) || (v.isJsonArray() && value.contains("\"" + q.getValue() + "\"")))) match = false;
            }
            if (!match || seen++ < skip) continue;
            if (out.size() >= limit) break;
            out.add(entry(entry, locale));
        }
        return out;
    }

    private static String locale(BackendStub.Req req) {
        // The locale is only copied into sys.locale, and the same seed fields come back for every
        // locale. Contentful returns that locale's field values, and with locale=* it keys each
        // field by locale.
        return req.query("locale") == null ? Store.Market.UK.locale : req.query("locale");
    }

    private static JsonObject entry(JsonObject entry, String locale) {
        JsonObject sys = sys("Entry", entry.get("id").getAsString());
        JsonObject link = sys("Link", entry.get("contentType").getAsString());
        link.addProperty("linkType", "ContentType");
        JsonObject ct = new JsonObject();
        ct.add("sys", link);
        sys.add("contentType", ct);
        sys.addProperty("locale", locale);
        sys.addProperty("revision", 1);
        JsonObject o = new JsonObject();
        o.add("sys", sys);
        o.add("fields", entry.getAsJsonObject("fields"));
        return o;
    }

    private static JsonObject asset(JsonObject asset, String locale) {
        JsonObject sys = sys("Asset", asset.get("id").getAsString());
        sys.addProperty("locale", locale);
        sys.addProperty("revision", 1);
        JsonObject o = new JsonObject();
        o.add("sys", sys);
        o.add("fields", asset.getAsJsonObject("fields"));
        return o;
    }

    /** The linkType of a link object ({"sys": {"type": "Link", ...}}), or null for any other value. */
    private static String linkType(JsonElement v) {
        if (v == null || !v.isJsonObject() || !v.getAsJsonObject().has("sys")) return null;
        JsonObject sys = v.getAsJsonObject().getAsJsonObject("sys");
        return "Link".equals(sys.get("type").getAsString()) ? sys.get("linkType").getAsString() : null;
    }

    /** Every other seed entry and every asset go into the includes, so the client resolves the links in the items. */
    private static JsonObject array(JsonArray items, Store store, String locale) {
        // Contentful fills includes only with the entries and assets that the items link to, down
        // to the requested include depth. Here every other seed entry and every asset is added,
        // whatever the links or the include parameter.
        JsonObject o = array(items);
        JsonArray entries = new JsonArray();
        java.util.Set<String> listed = new java.util.HashSet<>();
        for (JsonElement i : items) listed.add(i.getAsJsonObject().getAsJsonObject("sys").get("id").getAsString());
        for (JsonElement e : store.content.getAsJsonArray("entries")) {
            // an entry already among the items stays out, or the client would resolve the copy instead
            if (!listed.contains(e.getAsJsonObject().get("id").getAsString())) entries.add(entry(e.getAsJsonObject(), locale));
        }
        JsonArray assets = new JsonArray();
        for (JsonElement a : store.content.getAsJsonArray("assets")) assets.add(asset(a.getAsJsonObject(), locale));
        o.getAsJsonObject("includes").add("Entry", entries);
        o.getAsJsonObject("includes").add("Asset", assets);
        return o;
    }

    private static JsonObject array(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("sys", sys("Array", null));
        // Contentful reports total as the count of all matches before skip and limit are applied.
        // Here it is only the number of items on this page, so a client that pages by total stops
        // after the first page.
        o.addProperty("total", items.size());
        // skip is always 0 here, even when the entries route skipped items, whereas Contentful
        // echoes the skip that was asked for.
        o.addProperty("skip", 0);
        // Contentful echoes the requested limit. Here, with limit=5 and three matches, the answer
        // says 100; with 150 items it says 150.
        o.addProperty("limit", Math.max(items.size(), 100));
        o.add("items", items);
        JsonObject includes = new JsonObject();
        includes.add("Entry", new JsonArray());
        includes.add("Asset", new JsonArray());
        o.add("includes", includes);
        return o;
    }
}
