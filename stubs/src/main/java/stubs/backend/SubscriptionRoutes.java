/*
 * Serves subscription, plan, coupon, invoice and subscription-bag requests from in-memory state:
 * register() binds each path to a handler, and most handlers find the caller's subscription by the
 * first path parameter through sub, change its status string and dates, and return dto's JSON.
 * Plans, coupons and tax tables are read from the store's plans JSON; an unknown plan gives
 * HttpError 404 and an unknown coupon gives 400. dto also updates state as it reads: a
 * NON_RENEWING subscription whose cancelledAt has passed becomes CANCELLED. A subscription bag
 * holds a plan and an optional coupon, and skip-payments calls activate only when the discounted
 * amount is zero. activate refuses with 409 if the owner has any subscription that is neither
 * CANCELLED nor PAUSED, then removes the bag. All dates are epoch milliseconds, and plusMonths
 * adds calendar months in UTC.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import static stubs.backend.AccountRoutes.str;
import static stubs.backend.BackendStub.HttpError;
import static stubs.backend.BackendStub.Resp;
import static stubs.backend.BackendStub.route;

/**
 * Stand-in for the back end's subscription management (SubscriptionApi, v1/manage/*): the
 * customer's subscriptions, available plans, change plan, pause, resume, cancel, reactivate,
 * estimates, coupons, invoices with their PDF, payment sources, tax regions, entitlements, and
 * the subscription bags (v2/v3 bag/create-subscription). Plans and coupons come from
 * seed/plans.json. A subscription starts only through a paid payment (billing stand-in) or a
 * bag whose coupon leaves nothing to pay.
 */
final class SubscriptionRoutes {

    private SubscriptionRoutes() {
    }

    /** One subscription; dates are epoch milliseconds (as the app's DateUtils reads them) and 0 means not set. */
    static final class Subscription {
        String id;
        String planId;
        String status;
        long activatedAt;
        long currentTermStart;
        long currentTermEnd;
        long trialEnd;
        long pauseDate;
        long resumeDate;
        long cancelledAt;
        String scheduledPlanId;
        String couponId;

        static Subscription start(Store store, Store.Account a, String planId, boolean trial) {
            Subscription s = new Subscription();
            s.id = store.nextId("sub");
            s.planId = planId;
            long now = now();
            s.activatedAt = now;
            s.currentTermStart = now;
            s.currentTermEnd = plusMonths(now, 1);
            s.status = trial ? "IN_TRIAL" : "ACTIVE";
            s.trialEnd = trial ? s.currentTermEnd : 0;
            if (!trial) a.invoices.add(Invoice.of(store, a, s));
            return s;
        }
    }

    /** A paid invoice for one billing period. */
    static final class Invoice {
        String id;
        String subscriptionId;
        String planId;
        long date;
        int total;
        int tax;
        String currency;

        static Invoice of(Store store, Store.Account a, Subscription s) {
            Invoice i = new Invoice();
            i.id = store.nextId("inv");
            i.subscriptionId = s.id;
            i.planId = s.planId;
            i.date = now();
            JsonObject plan = plan(store, s.planId);
            i.currency = plan.get("currencyCode").getAsString();
            i.total = discounted(store, plan.get("amount").getAsInt(), s.couponId);
            Store.Market m = Store.Market.of(i.currency);
            i.tax = m.taxIncluded ? (int) Math.round(i.total - i.total / (1 + m.taxRate)) : 0;
            return i;
        }
    }

    static void register() {
        route("GET", "v1/manage/subscriptions", req -> Resp.json(list(req.store(), req.account())));
        route("POST", "v1/manage/subscriptions/{id}/pause", req -> {
            Subscription s = sub(req);
            if (!pauseAllowed(s)) throw new HttpError(409, "This subscription can't be paused.");
            s.status = "PAUSED";
            s.pauseDate = now();
            s.resumeDate = plusMonths(s.pauseDate, 1);
            return Resp.json(dto(req.store(), s));
        });
        route("GET", "v1/manage/subscriptions/{id}/estimate-pause", req -> {
            Subscription s = sub(req);
            JsonObject o = new JsonObject();
            o.addProperty("pauseAllowed", pauseAllowed(s));
            o.addProperty("nextBillingAt", s.currentTermEnd);
            o.addProperty("pauseDate", now());
            o.addProperty("resumeDate", plusMonths(now(), 1));
            return Resp.json(o);
        });
        BackendStub.Handler resume = req -> {
            Subscription s = sub(req);
            if (!"PAUSED".equals(s.status)) throw new HttpError(409, "This subscription isn't paused.");
            s.status = "ACTIVE";
            s.pauseDate = 0;
            s.resumeDate = 0;
            s.currentTermStart = now();
            s.currentTermEnd = plusMonths(s.currentTermStart, 1);
            return Resp.json(dto(req.store(), s));
        };
        route("POST", "v1/manage/subscriptions/{id}/remove-scheduled-pause", resume);
        route("POST", "v1/manage/subscriptions/{id}/resume", resume);
        // Cancelling stops renewal: the subscription runs to the end of the term it's in.
        route("POST", "v1/manage/subscriptions/{id}/cancel", req -> {
            Subscription s = sub(req);
            if ("CANCELLED".equals(s.status) || "NON_RENEWING".equals(s.status)) throw new HttpError(409, "Already cancelled.");
            s.status = "NON_RENEWING";
            s.cancelledAt = s.currentTermEnd;
            return Resp.json(dto(req.store(), s));
        });
        route("POST", "v1/manage/subscriptions/{id}/remove-scheduled-cancellation", req -> {
            Subscription s = sub(req);
            if (!"NON_RENEWING".equals(s.status)) throw new HttpError(409, "No cancellation is scheduled.");
            s.status = "ACTIVE";
            s.cancelledAt = 0;
            return Resp.json(dto(req.store(), s));
        });
        route("POST", "v1/manage/subscriptions/{id}/reactivate", req -> {
            Subscription s = sub(req);
            if (!"CANCELLED".equals(s.status) && !"NON_RENEWING".equals(s.status)) throw new HttpError(409, "This subscription is active.");
            s.status = "ACTIVE";
            s.cancelledAt = 0;
            return Resp.json(dto(req.store(), s));
        });
        route("GET", "v1/manage/entitlements", req -> {
            Store.Account a = req.account();
            JsonArray out = new JsonArray();
            for (Subscription s : a.subscriptions) {
                if (!entitled(s)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("planId", s.planId);
                o.addProperty("startDate", s.currentTermStart);
                o.addProperty("endDate", s.currentTermEnd);
                out.add(o);
            }
            return Resp.json(out);
        });
        route("GET", "v1/manage/available-plans/{currency}", req -> {
            req.account();
            JsonObject current = plan(req.store(), req.query("currentPlanId"));
            JsonArray out = new JsonArray();
            for (JsonElement e : req.store().plans.getAsJsonArray("plans")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.get("currencyCode").getAsString().equalsIgnoreCase(req.param(0))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("planId", p.get("planId").getAsString());
                o.addProperty("planName", p.get("planName").getAsString());
                o.addProperty("isCurrent", p == current);
                o.addProperty("isUpgrade", p.get("rank").getAsInt() > current.get("rank").getAsInt());
                out.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("availablePlans", out);
            return Resp.json(o);
        });
        // A plan change takes effect at the next billing date.
        route("POST", "v1/manage/subscriptions/{id}/change-plan", req -> {
            Subscription s = sub(req);
            JsonObject next = plan(req.store(), str(req.body(), "planId"));
            JsonObject current = plan(req.store(), s.planId);
            if (next == current) throw new HttpError(409, "That is the current plan.");
            s.scheduledPlanId = next.get("planId").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("planId", s.scheduledPlanId);
            o.addProperty("planName", next.get("planName").getAsString());
            o.addProperty("nextBillingDate", s.currentTermEnd);
            o.addProperty("isUpgrade", next.get("rank").getAsInt() > current.get("rank").getAsInt());
            return Resp.json(o);
        });
        route("GET", "v1/manage/subscriptions/{id}/subscription-with-scheduled-changes", req -> {
            Subscription s = sub(req);
            JsonObject o = dto(req.store(), s);
            if (s.scheduledPlanId != null) {
                o.addProperty("planId", s.scheduledPlanId);
                o.addProperty("planAmount", plan(req.store(), s.scheduledPlanId).get("amount").getAsInt());
            }
            return Resp.json(o);
        });
        route("GET", "manage/subscriptions/{id}/subscription-with-scheduled-changes", req -> {
            Subscription s = sub(req);
            JsonObject o = new JsonObject();
            o.addProperty("planId", s.scheduledPlanId == null ? s.planId : s.scheduledPlanId);
            o.addProperty("nextBillingAt", s.currentTermEnd);
            return Resp.json(o);
        });
        route("POST", "v1/manage/subscriptions/{id}/remove-scheduled-changes", req -> {
            Subscription s = sub(req);
            s.scheduledPlanId = null;
            return Resp.json(dto(req.store(), s));
        });
        route("GET", "v1/manage/subscriptions/{id}/estimate-update", req -> {
            Subscription s = sub(req);
            return Resp.json(estimate(req.store(), s, plan(req.store(), req.query("planId")), req.query("couponId")));
        });
        route("GET", "v1/manage/subscriptions/estimates/create", req -> {
            req.account();
            JsonObject plan = plan(req.store(), req.query("planId"));
            String currency = plan.get("currencyCode").getAsString();
            JsonObject rates = req.store().plans.getAsJsonObject("stateTaxRates");
            double rate = rates.has(String.valueOf(req.query("stateCode"))) ? rates.get(req.query("stateCode")).getAsDouble() : 0;
            int amount = plan.get("amount").getAsInt();
            // One tax line for every market (the bag reads the first): included VAT where prices
            // include tax, else the state's sales tax (0 for a state without a rate).
            Store.Market m = Store.Market.of(currency);
            JsonArray taxes = new JsonArray();
            if (m.taxIncluded) taxes.add(tax((int) Math.round(amount - amount / (1 + m.taxRate)), currency, m.taxRate));
            else taxes.add(tax((int) Math.round(amount * rate), currency, rate));
            JsonObject o = new JsonObject();
            o.addProperty("currencyCode", currency);
            o.addProperty("billingAt", now());
            o.addProperty("priceType", Store.Market.of(currency).taxIncluded ? "taxInclusive" : "taxExclusive");
            o.add("taxes", taxes);
            return Resp.json(o);
        });
        for (String path : new String[]{"apply-coupon", "remove-coupon"}) {
            route("PATCH", "v1/manage/subscriptions/{id}/" + path, req -> {
                Subscription s = sub(req);
                String couponId = str(req.body(), "couponId");
                if (path.equals("apply-coupon")) {
                    coupon(req.store(), couponId);
                    s.couponId = couponId;
                } else {
                    s.couponId = null;
                }
                return Resp.json(list(req.store(), req.account()));
            });
        }
        route("GET", "v1/manage/invoices", req -> {
            Store.Account a = req.account();
            String limit = req.query("limit");
            int max = limit == null ? Integer.MAX_VALUE : Integer.parseInt(limit);
            JsonArray out = new JsonArray();
            for (int i = a.invoices.size() - 1; i >= 0 && out.size() < max; i--) out.add(invoice(a, a.invoices.get(i)));
            JsonObject o = new JsonObject();
            o.add("invoices", out);
            return Resp.json(o);
        });
        route("GET", "v1/manage/invoices/{invoiceId}/pdf", req -> {
            invoiceOf(req.account(), req.param(0));
            JsonObject o = new JsonObject();
            o.addProperty("url", req.store().baseUrl + "v1/manage/invoices/" + req.param(0) + "/generate-pdf");
            return Resp.json(o);
        });
        route("GET", "v1/manage/invoices/{invoiceId}/generate-pdf", req -> {
            Store.Account a = req.account();
            Invoice i = invoiceOf(a, req.param(0));
            return new Resp(200, "application/pdf", pdf("Invoice " + i.id + "  " + a.givenName + " " + a.familyName
                + "  " + i.planId + "  " + Store.format(i.total, i.currency)));
        });
        route("GET", "manage/payment-sources", req -> {
            JsonArray sources = new JsonArray();
            for (JsonObject ps : req.account().paymentSources) sources.add(ps);
            JsonObject o = new JsonObject();
            o.add("paymentSources", sources);
            return Resp.json(o);
        });
        route("GET", "manage/tax-regions", req -> {
            req.account();
            Store.Market m = Store.Market.of(req.header("pret-market-id"));
            JsonObject regions = req.store().plans.getAsJsonObject("taxRegions");
            JsonObject o = new JsonObject();
            o.add("taxRegions", regions.has(m.code) ? regions.get(m.code) : new JsonArray());
            return Resp.json(o);
        });
        for (String v : new String[]{"v2", "v3"}) {
            route("POST", v + "/bag/create-subscription", req -> {
                Store.Account a = req.account();
                String sku = str(req.body(), "subscriptionSku");
                JsonObject plan = null;
                for (JsonElement e : req.store().plans.getAsJsonArray("plans")) {
                    JsonObject p = e.getAsJsonObject();
                    if (p.get("sku").getAsString().equals(sku) || p.get("planId").getAsString().equals(sku)) plan = p;
                }
                if (plan == null) throw new HttpError(404, "No such plan.");
                BagRoutes.Bag bag = BagRoutes.newBag(req.store(), a, req.store().shops.get(0).getAsJsonObject().get("id").getAsString());
                bag.subscriptionPlanId = plan.get("planId").getAsString();
                return Resp.json(bagInfo(req.store(), bag));
            });
        }
        for (String path : new String[]{"add-coupon", "remove-coupon"}) {
            route("PATCH", "v3/bag/{bagId}/" + path, req -> {
                BagRoutes.Bag bag = csBag(req, req.param(0));
                if (path.equals("add-coupon")) {
                    coupon(req.store(), str(req.body(), "couponId"));
                    bag.couponId = str(req.body(), "couponId");
                } else {
                    bag.couponId = null;
                }
                return Resp.json(bagInfo(req.store(), bag));
            });
        }
        // Activation without payment: only when the coupon leaves nothing to pay.
        route("POST", "v3/bag/create-subscription/skip-payments", req -> {
            BagRoutes.Bag bag = csBag(req, str(req.body(), "bagId"));
            if (amountDue(req.store(), bag) != 0) throw new HttpError(402, "The subscription has an amount to pay.");
            activate(req.store(), bag);
            return new Resp(201, "application/json; charset=utf-8", new byte[0]);
        });
        route("POST", "v1/manage/comments", req -> {
            req.account();
            JsonObject b = req.body();
            JsonObject o = new JsonObject();
            o.addProperty("commentId", req.store().nextId("cmt"));
            o.addProperty("addedBy", "customer");
            o.addProperty("resourceId", str(b, "resourceId"));
            o.addProperty("resourceType", str(b, "resourceType"));
            o.addProperty("content", str(b, "content"));
            o.addProperty("createdAt", now());
            return Resp.json(o);
        });
        route("POST", "v1/manage/subscriptions/{id}/pre-cancel", req -> {
            Subscription s = sub(req);
            JsonObject o = new JsonObject();
            o.addProperty("id", req.store().nextId("pcl"));
            o.addProperty("type", "cancel_page");
            o.addProperty("url", req.store().baseUrl + "cancel-flow/" + s.id);
            o.addProperty("state", "created");
            o.addProperty("embed", "false");
            o.addProperty("created_at", String.valueOf(now()));
            o.addProperty("expires_at", String.valueOf(now() + 3_600_000));
            o.addProperty("obje", "hosted_page");
            return Resp.json(o);
        });
    }

    /** Starts the subscription the bag was made for; called once its payment is through. */
    static void activate(Store store, BagRoutes.Bag bag) {
        for (Subscription s : bag.owner.subscriptions) {
            if (entitled(s)) throw new HttpError(409, "There is already a subscription.");
        }
        Subscription s = Subscription.start(store, bag.owner, bag.subscriptionPlanId, false);
        s.couponId = bag.couponId;
        bag.owner.subscriptions.add(s);
        store.bags.remove(bag.id);
    }

    private static boolean entitled(Subscription s) {
        return !"CANCELLED".equals(s.status) && !"PAUSED".equals(s.status);
    }

    private static boolean pauseAllowed(Subscription s) {
        return "ACTIVE".equals(s.status);
    }

    private static Subscription sub(BackendStub.Req req) {
        Store.Account a = req.account();
        for (Subscription s : a.subscriptions) {
            if (s.id.equals(req.param(0))) return s;
        }
        throw new HttpError(404, "No such subscription.");
    }

    private static BagRoutes.Bag csBag(BackendStub.Req req, String bagId) {
        Store.Account a = req.account();
        BagRoutes.Bag bag = req.store().bags.get(bagId);
        if (bag == null || bag.owner != a || bag.subscriptionPlanId == null) throw new HttpError(404, "No such bag.");
        return bag;
    }

    static JsonObject plan(Store store, String planId) {
        for (JsonElement e : store.plans.getAsJsonArray("plans")) {
            if (e.getAsJsonObject().get("planId").getAsString().equals(planId)) return e.getAsJsonObject();
        }
        throw new HttpError(404, "No such plan.");
    }

    private static JsonObject coupon(Store store, String couponId) {
        for (JsonElement e : store.plans.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("couponId").getAsString().equalsIgnoreCase(String.valueOf(couponId))) return e.getAsJsonObject();
        }
        throw new HttpError(400, "This code is not valid.");
    }

    static int discounted(Store store, int amount, String couponId) {
        if (couponId == null) return amount;
        return amount - amount * coupon(store, couponId).get("percent").getAsInt() / 100;
    }

    private static int amountDue(Store store, BagRoutes.Bag bag) {
        return discounted(store, plan(store, bag.subscriptionPlanId).get("amount").getAsInt(), bag.couponId);
    }

    private static JsonObject list(Store store, Store.Account a) {
        JsonArray subs = new JsonArray();
        for (Subscription s : a.subscriptions) subs.add(dto(store, s));
        JsonObject o = new JsonObject();
        o.add("subscriptions", subs);
        return o;
    }

    /** SubscriptionDto; a term that has ended moves a non-renewing subscription to cancelled. */
    static JsonObject dto(Store store, Subscription s) {
        if ("NON_RENEWING".equals(s.status) && s.cancelledAt <= now()) s.status = "CANCELLED";
        JsonObject plan = plan(store, s.planId);
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("planId", s.planId);
        o.addProperty("planQuantity", 1);
        o.addProperty("currencyCode", plan.get("currencyCode").getAsString());
        o.addProperty("planAmount", plan.get("amount").getAsInt());
        o.addProperty("status", s.status);
        o.addProperty("hasGift", false);
        o.addProperty("cancelledAt", s.cancelledAt);
        o.addProperty("pauseDate", s.pauseDate);
        o.addProperty("resumeDate", s.resumeDate);
        o.addProperty("nextBillingAt", "ACTIVE".equals(s.status) || "IN_TRIAL".equals(s.status) ? s.currentTermEnd : 0);
        o.addProperty("hasScheduledChanges", s.scheduledPlanId != null);
        o.addProperty("hasPendingPriceChange", false);
        o.addProperty("activatedAt", s.activatedAt);
        o.addProperty("currentTermStart", s.currentTermStart);
        o.addProperty("currentTermEnd", s.currentTermEnd);
        o.addProperty("trialEnd", s.trialEnd);
        o.addProperty("pauseDuration", 1);
        o.addProperty("pauseAllowed", pauseAllowed(s));
        o.addProperty("customerId", "");
        o.addProperty("createdAt", s.activatedAt);
        o.addProperty("startedAt", s.activatedAt);
        JsonArray discounts = new JsonArray();
        if (s.couponId != null) {
            JsonObject c = coupon(store, s.couponId);
            int amount = plan.get("amount").getAsInt();
            String currency = plan.get("currencyCode").getAsString();
            JsonObject d = new JsonObject();
            d.addProperty("description", c.get("description").getAsString());
            JsonObject value = new JsonObject();
            int off = amount - discounted(store, amount, s.couponId);
            value.addProperty("centAmount", off);
            value.addProperty("currencyCode", currency);
            value.addProperty("localisedPrice", Store.format(off, currency));
            d.add("amount", value);
            d.addProperty("couponId", s.couponId);
            d.addProperty("discountPercentage", c.get("percent").getAsInt());
            d.addProperty("discountType", "percentage");
            discounts.add(d);
        }
        o.add("discounts", discounts);
        o.addProperty("showPromoBox", s.couponId == null);
        o.addProperty("hasPendingPlanMigration", false);
        return o;
    }

    private static JsonObject estimate(Store store, Subscription s, JsonObject newPlan, String couponId) {
        String currency = newPlan.get("currencyCode").getAsString();
        int amount = newPlan.get("amount").getAsInt();
        int due = discounted(store, amount, couponId == null ? s.couponId : couponId);
        JsonObject o = new JsonObject();
        o.addProperty("amountDue", due);
        o.addProperty("newPlanAmount", amount);
        o.addProperty("status", "ACTIVE".equals(s.status) ? "active" : s.status.toLowerCase(java.util.Locale.ROOT));
        o.addProperty("currencyCode", currency);
        o.addProperty("nextBillingDate", s.currentTermEnd);
        o.addProperty("newPlanId", newPlan.get("planId").getAsString());
        o.addProperty("nextAmountDue", due);
        if (couponId != null) o.addProperty("couponId", couponId);
        JsonArray taxes = new JsonArray();
        Store.Market m = Store.Market.of(currency);
        if (m.taxIncluded) taxes.add(tax((int) Math.round(due - due / (1 + m.taxRate)), currency, m.taxRate));
        o.add("taxes", taxes);
        return o;
    }

    private static JsonObject tax(int cents, String currency, double rate) {
        JsonObject amount = new JsonObject();
        amount.addProperty("centAmount", cents);
        amount.addProperty("currencyCode", currency);
        amount.addProperty("localisedPrice", Store.format(cents, currency));
        JsonObject t = new JsonObject();
        t.add("amount", amount);
        t.addProperty("description", "Tax");
        t.addProperty("name", "tax");
        t.addProperty("taxRate", rate * 100);
        return t;
    }

    private static JsonObject bagInfo(Store store, BagRoutes.Bag bag) {
        JsonObject plan = plan(store, bag.subscriptionPlanId);
        String currency = plan.get("currencyCode").getAsString();
        int amount = plan.get("amount").getAsInt();
        int due = amountDue(store, bag);
        JsonObject line = new JsonObject();
        line.addProperty("name", plan.get("planName").getAsString());
        line.add("price", Store.price(amount, currency));
        line.addProperty("quantity", 1);
        line.addProperty("sku", plan.get("sku").getAsString());
        line.add("totalPrice", Store.price(due, currency));
        if (bag.couponId != null) {
            JsonObject d = Store.price(amount - due, currency);
            d.addProperty("description", coupon(store, bag.couponId).get("description").getAsString());
            d.addProperty("couponId", bag.couponId);
            line.add("discount", d);
        } else {
            line.add("discount", JsonNull.INSTANCE);
        }
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject details = new JsonObject();
        details.addProperty("subscriptionPrice", Store.format(amount, currency));
        JsonObject o = new JsonObject();
        o.addProperty("bagId", bag.id);
        o.add("lineItems", lines);
        o.add("subscriptionDetails", details);
        o.add("totalPrice", Store.price(due, currency));
        o.add("taxedPrice", JsonNull.INSTANCE);
        o.addProperty("isSkipPayment", due == 0);
        JsonObject next = Store.price(amount, currency);
        o.add("nextBillingAmount", next);
        return o;
    }

    private static Invoice invoiceOf(Store.Account a, String id) {
        for (Invoice i : a.invoices) {
            if (i.id.equals(id)) return i;
        }
        throw new HttpError(404, "No such invoice.");
    }

    private static JsonObject invoice(Store.Account a, Invoice i) {
        JsonObject o = new JsonObject();
        o.addProperty("invoiceId", i.id);
        o.addProperty("status", "paid");
        o.addProperty("recurring", true);
        o.addProperty("customerId", a.id);
        o.addProperty("subscriptionId", i.subscriptionId);
        o.addProperty("isGifted", false);
        o.addProperty("date", i.date);
        o.addProperty("dueDate", String.valueOf(i.date));
        o.addProperty("paidAt", String.valueOf(i.date));
        o.addProperty("currencyCode", i.currency);
        o.addProperty("total", i.total);
        o.addProperty("tax", i.tax);
        o.addProperty("priceType", Store.Market.of(i.currency).taxIncluded ? "taxInclusive" : "taxExclusive");
        return o;
    }

    /** A one-page PDF with the given line of text. */
    private static byte[] pdf(String text) {
        String safe = text.replace("\\", "").replace("(", "").replace(")", "");
        String stream = "BT /F1 12 Tf 50 750 Td (" + safe + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) b.append(String.format("%010d 00000 n \n", offset));
        b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static long now() {
        return Instant.now().toEpochMilli();
    }

    static long plusMonths(long epochMillis, int months) {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneOffset.UTC).plusMonths(months).toInstant().toEpochMilli();
    }
}
