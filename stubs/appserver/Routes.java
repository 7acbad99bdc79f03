/*
 * Stand-in for the app's own server (not to be had): what each path does. One handler a path;
 * each returns the response's data list or throws Fail with the message the app shows.
 */
package appserver;

import appserver.Store.Effect;
import appserver.Store.Gift;
import appserver.Store.Goods;
import appserver.Store.Room;
import appserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.IMPeers;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Routes {
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    interface Handler {
        List<?> handle(Call c);
    }

    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** one request: its JSON body, the store, the logged-in user (if any) and what goes back */
    static final class Call {
        Store st;
        JsonObject body;
        User me;
        String host, msg = "成功", cookie;

        String s(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        int i(String key) {
            String v = s(key);
            try {
                return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** paths answered without a login */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("/logon/hasUser", "/logon/login",
            "/user/genNickName", "/user/levelConfig", "/sys/queryNewVersion", "/sys/cashLimit", "/goods/findGoods",
            "/index/hot", "/index/category", "/index/search", "/room/findRoomInfo", "/ad/byType", "/ad/msg/get",
            "/sort/contribution/week", "/sort/contribution/total", "/sort/charm/week", "/sort/charm/total",
            "/sort/room/conDay", "/sort/room/conWeek", "/sort/room/chDay", "/sort/room/chWeek", "/family/rank"));

    static Map<String, Handler> all() {
        Map<String, Handler> r = new HashMap<>();
        // log on
        r.put("/logon/hasUser", c -> list(m("hasUser", find(c) != null)));
        r.put("/logon/login", c -> {
            if (empty(c.s("username"))) throw new Fail("用户名为空");
            User u = find(c);
            if (u == null) {
                String nick = c.s("nickName");
                u = c.st.newUser(empty(nick) ? nickName() : nick, c.i("sex"), c.s("username"), c.i("loginType"), c.s("password"));
                if (!empty(c.s("ico"))) u.ico = c.s("ico");
            } else if (u.password == null) {
                u.password = c.s("password");   // a seeded account takes the password of its first login
            } else if (!u.password.equals(c.s("password"))) {
                throw new Fail("密码错误");
            }
            c.cookie = u.session = Store.token();
            return list(c.st.view(u, true));
        });
        r.put("/logon/logout", c -> {
            c.me.session = null;
            c.cookie = "";
            return list();
        });
        // user
        r.put("/user/userInfo", c -> list(c.st.view(c.me, true)));
        r.put("/user/genNickName", c -> list(nickName()));
        r.put("/user/saveUserInfo", c -> {
            JsonObject p = c.body.getAsJsonObject("userInfo");
            if (p != null) {
                Call q = new Call();
                q.body = p;
                if (!empty(q.s("nickName"))) c.me.nickName = q.s("nickName");
                if (q.s("ico") != null) c.me.ico = q.s("ico");
                if (q.s("signName") != null) c.me.signName = q.s("signName");
                if (q.s("love") != null) c.me.love = q.s("love");
                if (q.s("birthDate") != null) c.me.birthDate = q.s("birthDate");
                if (q.s("sex") != null) c.me.sex = q.i("sex");
                IMPeers.register(String.valueOf(c.me.id), c.me.token, c.me.nickName, c.me.ico);
            }
            JsonArray images = c.body.getAsJsonArray("bgImgs");
            if (images != null) {
                c.me.bgImgs.clear();
                for (JsonElement e : images) {
                    Call q = new Call();
                    q.body = e.getAsJsonObject();
                    c.me.bgImgs.add(m("id", c.st.nextRecordId++, "userId", c.me.id, "bgImgUrl", q.s("bgImgUrl"),
                            "hrefType", q.i("hrefType"), "hrefId", q.s("hrefId"), "pos", c.me.bgImgs.size() + 1));
                }
            }
            return list();
        });
        r.put("/user/myIndex", c -> {
            User u = empty(c.s("userId")) ? c.me : c.st.user(c.s("userId"));
            if (u == null) throw new Fail("用户不存在");
            Map<Integer, Map<String, Object>> gained = new LinkedHashMap<>();
            for (Gift g : c.st.gifts) {
                if (g.to != u.id) continue;
                Goods goods = c.st.goods.get(g.goodsId);
                Map<String, Object> item = gained.get(g.goodsId);
                if (item == null) gained.put(g.goodsId, item = m("goodsId", g.goodsId, "goodsName", goods.name, "goodsPic", goods.pic, "num", 0));
                item.put("num", (Integer) item.get("num") + g.num);
            }
            return list(m("userInfo", c.st.view(u, u == c.me), "bgImgs", u.bgImgs, "effectGoods", c.st.effects(u.id, 0),
                    "gainGoods", new ArrayList<>(gained.values())));
        });
        r.put("/user/focusList", c -> {
            String of = c.s("focusUserId");
            List<Object> list = new ArrayList<>();
            for (int[] f : c.st.focus) {
                if (empty(of) ? f[1] == c.me.id : String.valueOf(f[2]).equals(of)) list.add(focusItem(c.st, f, f[2]));
            }
            return list;
        });
        r.put("/user/fansList", c -> {
            List<Object> list = new ArrayList<>();
            for (int[] f : c.st.focus) if (f[2] == c.me.id) list.add(focusItem(c.st, f, f[1]));
            return list;
        });
        r.put("/user/addFocus", c -> {
            User u = c.st.user(c.s("foucsUserId"));
            if (u == null) throw new Fail("用户不存在");
            if (u == c.me) throw new Fail("不能关注自己");
            if (focusOf(c.st, c.me.id, u.id) == null) c.st.focus.add(new int[]{c.st.nextRecordId++, c.me.id, u.id});
            return list(1);
        });
        r.put("/user/cancelFocus", c -> {
            User u = c.st.user(c.s("foucsUserId"));
            c.st.focus.remove(u == null ? null : focusOf(c.st, c.me.id, u.id));
            return list(1);
        });
        r.put("/user/findRoomInfo", c -> list(c.st.view(c.st.rooms.get(c.me.roomId))));
        r.put("/user/findUserGifts", c -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : c.me.backpack.entrySet()) {
                if (e.getValue() > 0) list.add(c.st.goods.get(e.getKey()).copy(e.getValue()));
            }
            return list;
        });
        r.put("/user/giveGift", c -> {
            Goods g = c.st.goods.get(c.i("goodsId"));
            List<User> to = receivers(c);
            int num = Math.max(1, c.i("num"));
            Integer have = c.me.backpack.get(c.i("goodsId"));
            if (g == null || have == null || have < num * to.size()) throw new Fail("背包礼物不足");
            c.me.backpack.put(g.id, have - num * to.size());
            for (User u : to) gift(c, u, g, num);
            return list();
        });
        r.put("/user/myEffect", c -> c.st.effects(c.me.id, c.i("category")));
        r.put("/user/defaultEffect", c -> {
            Effect chosen = null;
            for (Effect e : c.st.effects(c.me.id, 0)) if (e.id == c.i("id")) chosen = e;
            if (chosen == null || chosen.expireStatus == 2) throw new Fail("装扮不存在或已过期");
            for (Effect e : c.st.effects(c.me.id, chosen.category)) e.isDefault = e == chosen;
            return list();
        });
        r.put("/user/myLevel", c -> {
            int l = Store.level(c.me.consumed), next = Math.min(l + 1, Store.LEVELS.length - 1);
            return list(m("ico", c.me.ico, "nickName", c.me.nickName, "curDiamond", c.me.consumed,
                    "curLeveName", Store.LEVELS[l], "curMinDiamond", Store.LEVEL_MIN[l],
                    "nextLevelName", Store.LEVELS[next], "nextDiamond", next == l ? c.me.consumed : Store.LEVEL_MIN[next]));
        });
        r.put("/user/levelConfig", c -> {
            List<Object> list = new ArrayList<>();
            for (int l = 0; l < Store.LEVELS.length; l++) {
                list.add(m("levelType", String.valueOf(l + 1), "levelTypeName", Store.LEVELS[l], "minValue", String.valueOf(Store.LEVEL_MIN[l])));
            }
            return list;
        });
        r.put("/user/findCertInfo", c -> c.me.cert == null ? list() : list(c.me.cert));
        r.put("/user/validCode", c -> {
            if (empty(c.s("phone"))) throw new Fail("请输入手机号");
            String code = String.valueOf(100000 + Store.RANDOM.nextInt(900000));
            c.st.smsCodes.put(c.s("phone"), code);
            System.out.println("appserver: SMS to " + c.s("phone") + ": " + code);
            return list();
        });
        r.put("/user/saveCertInfo", c -> {
            String code = c.st.smsCodes.get(c.s("phone"));
            if (code == null || !code.equals(c.s("validCode"))) throw new Fail("验证码错误");
            c.st.smsCodes.remove(c.s("phone"));
            String cardId = c.s("cardId") != null || c.me.cert == null ? c.s("cardId") : (String) c.me.cert.get("cardId");
            c.me.cert = m("userId", c.me.id, "alipayNo", c.s("alipayNo"), "realName", c.s("realName"), "phone", c.s("phone"), "cardId", cardId);
            return list();
        });
        r.put("/user/disableExchange", c -> {
            c.me.exchangeDisabled = true;
            return list();
        });
        r.put("/user/cancelExchange", c -> {
            c.me.exchangeDisabled = false;
            return list();
        });
        // rooms
        r.put("/room/findRoomInfo", c -> list(c.st.view(room(c))));
        r.put("/room/validRoom", c -> {
            Room room = room(c);
            if (room.secret != null && room.userId != c.me.id && !room.secret.equals(c.s("password"))) throw new Fail("房间密码错误");
            if (!room.admitted.contains(c.me.id)) room.admitted.add(c.me.id);
            return list(Store.token());
        });
        r.put("/room/genToken", c -> {
            Room room = room(c);
            if (room.secret != null && room.userId != c.me.id && !room.admitted.contains(c.me.id)) throw new Fail("房间已上锁");
            return list(Store.token());
        });
        r.put("/room/updateRoomInfo", c -> {
            Room room = c.st.rooms.get(c.i("id"));
            if (room == null || room.userId != c.me.id) throw new Fail("只有房主可以修改房间");
            if (!empty(c.s("roomName"))) room.roomName = c.s("roomName");
            if (c.s("roomDesc") != null) room.roomDesc = c.s("roomDesc");
            if (c.s("password") != null) {
                room.secret = empty(c.s("password")) ? null : c.s("password");
                room.admitted.clear();
            }
            if (c.i("category") >= 1 && c.i("category") <= 4) room.category = c.i("category");
            if (c.i("sound") > 0) room.sound = c.i("sound");
            room.effect = c.i("effect");
            return list();
        });
        r.put("/room/updateRoomName", c -> {
            Room room = roomInside(c);
            if (empty(c.s("roomName"))) throw new Fail("房间名不能为空");
            room.roomName = c.s("roomName");
            return list();
        });
        r.put("/room/updateRoomCategory", c -> {
            roomInside(c).roomDesc = c.s("roomDesc");
            return list(1);
        });
        r.put("/room/updateRoomOnlineUserNum", c -> {
            Room room = room(c);
            room.onlineCount = Math.max(0, c.i("onlineNum") - (c.i("type") == 2 ? 1 : 0));   // a leaver sends the count with itself
            if (c.i("type") == 1) c.me.curRoomId = String.valueOf(room.id);
            else if (String.valueOf(room.id).equals(c.me.curRoomId)) c.me.curRoomId = null;
            return list();
        });
        r.put("/room/kick", c -> {
            Room room = roomInside(c);
            User u = c.st.user(c.s("userId"));
            if (u == null) throw new Fail("用户不存在");
            if (String.valueOf(room.id).equals(u.curRoomId)) u.curRoomId = null;
            room.admitted.remove((Integer) u.id);
            return list();
        });
        // index
        r.put("/index/hot", c -> rooms(c, 0));
        r.put("/index/category", c -> rooms(c, c.i("category")));
        r.put("/index/search", c -> {
            List<Object> list = new ArrayList<>();
            for (User u : c.st.users.values()) {
                if (!empty(c.s("userNo")) && u.userNo.contains(c.s("userNo"))) {
                    list.add(m("id", String.valueOf(u.id), "nickName", u.nickName, "ico", u.ico, "userNo", u.userNo, "roomId", u.curRoomId));
                }
            }
            return list;
        });
        // goods, orders, wealth
        r.put("/goods/findGoods", c -> {
            List<Object> list = new ArrayList<>();
            for (Goods g : c.st.goods.values()) if (g.category == c.i("category")) list.add(g);
            return list;
        });
        r.put("/order/payOrder", c -> {
            Goods g = c.st.goods.get(c.i("goodsId"));
            if (g == null) throw new Fail("商品不存在");
            List<User> to = receivers(c);
            int num = Math.max(1, c.i("num"));
            long cost = (long) g.diamondPrice * num * to.size();
            if (c.me.diamonds < cost) throw new Fail("钻石不足");
            c.me.diamonds -= cost;
            c.me.consumed += cost;
            for (User u : to) {
                if (g.category != 1) dress(c, u, g);
                else if (u == c.me) c.me.backpack.put(g.id, c.me.backpack.getOrDefault(g.id, 0) + num);
                else gift(c, u, g, num);
            }
            return list();
        });
        r.put("/order/findGiftInfo", c -> {
            boolean sent = c.i("self") == 2;   // Present.TYPE_GET 1, TYPE_GAVE 2
            List<Object> list = new ArrayList<>();
            for (Gift g : c.st.gifts) {
                if ((sent ? g.from : g.to) != c.me.id) continue;
                Goods goods = c.st.goods.get(g.goodsId);
                list.add(0, m("self", sent ? 2 : 1, "orderType", sent ? 2 : 1, "nickName", c.st.users.get(sent ? g.to : g.from).nickName,
                        "goodsId", g.goodsId, "goodsName", goods.name, "goodsPic", goods.pic, "num", g.num, "createTime", new Date(g.time)));
            }
            return list;
        });
        r.put("/wealth/findUserWealth", c -> list(m("userId", c.me.id, "diCount", c.me.diamonds, "coCount", 0,
                "money", c.me.income, "consumeDiCount", c.me.consumed, "rechargeDiCount", 0)));
        r.put("/wealth/exchargeConfig", c -> {
            List<Object> configs = new ArrayList<>();
            for (int[] o : c.st.exchangeOffers) configs.add(m("id", o[0], "diamond", o[1], "money", o[2]));
            return list(m("disable", c.me.exchangeDisabled ? 1 : 0, "configs", configs));
        });
        r.put("/wealth/exchargeDiamond", c -> {
            int[] offer = null;
            for (int[] o : c.st.exchangeOffers) if (o[0] == c.i("id")) offer = o;
            if (offer == null) throw new Fail("兑换项不存在");
            if (c.me.exchangeDisabled) throw new Fail("兑换功能已关闭");
            if (c.me.income < offer[2]) throw new Fail("收益不足");
            c.me.income -= offer[2];
            c.me.diamonds += offer[1];
            record(c, c.me, 2, 7, offer[2], 0);
            return list();
        });
        r.put("/wealth/cash", c -> {
            int money = c.i("money");
            if (c.me.cert == null) throw new Fail("请先绑定支付宝");
            if (money < Store.CASH_MIN || money > Store.CASH_MAX) throw new Fail("提现金额超出限额");
            if (money > c.me.income) throw new Fail("余额不足");
            c.me.income -= money;
            record(c, c.me, 2, 2, money, 0);
            return list(1);
        });
        r.put("/wealth/income", c -> {
            long today = Store.since(false, 0), yesterday = Store.since(false, 1), onDay = 0, onYesterday = 0;
            for (Store.Record x : c.st.records) {
                if (x.userId != c.me.id || x.busi_type != 3) continue;
                if (x.time >= today) onDay += x.amount;
                else if (x.time >= yesterday) onYesterday += x.amount;
            }
            return list(m("diamond", String.valueOf(c.me.diamonds), "money", c.me.income, "today", onDay, "yesterday", onYesterday));
        });
        r.put("/wealth/incomeRecord", c -> {
            List<Object> mine = new ArrayList<>();
            for (Store.Record x : c.st.records) if (x.userId == c.me.id) mine.add(0, x);
            return page(mine, c.i("page"), c.i("size"));
        });
        r.put("/sys/cashLimit", c -> list(m("min", Store.CASH_MIN, "max", Store.CASH_MAX)));
        r.put("/sys/config", c -> list(Store.TREASURE_BOX));
        r.put("/sys/queryNewVersion", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> v : c.st.versions) if (((Number) v.get("versionCode")).floatValue() > c.i("versionCode")) list.add(v);
            list.sort((x, y) -> Float.compare(((Number) y.get("versionCode")).floatValue(), ((Number) x.get("versionCode")).floatValue()));
            return list;   // newest first: the app takes the first
        });
        // ranks
        r.put("/sort/contribution/week", c -> rank(c, false, Store.since(true, 0), null));
        r.put("/sort/contribution/total", c -> rank(c, false, 0, null));
        r.put("/sort/charm/week", c -> rank(c, true, Store.since(true, 0), null));
        r.put("/sort/charm/total", c -> rank(c, true, 0, null));
        r.put("/sort/room/conDay", c -> rank(c, false, Store.since(false, 0), room(c).id));
        r.put("/sort/room/conWeek", c -> rank(c, false, Store.since(true, 0), room(c).id));
        r.put("/sort/room/chDay", c -> rank(c, true, Store.since(false, 0), room(c).id));
        r.put("/sort/room/chWeek", c -> rank(c, true, Store.since(true, 0), room(c).id));
        // ads, global messages, uploads
        r.put("/ad/byType", c -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> ad : c.st.ads) if (ad.get("adType").equals(String.valueOf(c.i("type")))) list.add(ad);
            return list;
        });
        r.put("/ad/msg/put", c -> {
            Map<String, Object> message = m("id", (long) c.st.nextRecordId++, "type", c.i("type"), "msg", c.s("msg"), "createTime", new Date());
            c.st.globalMessages.add(message);
            return list(message);
        });
        r.put("/ad/msg/get", c -> {
            List<Object> list = new ArrayList<>();
            long since = System.currentTimeMillis() - 60000;
            for (Map<String, Object> message : c.st.globalMessages) if (((Date) message.get("createTime")).getTime() >= since) list.add(message);
            return list;
        });
        r.put("/oss/upload", c -> {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(c.s("filePic") == null ? "" : c.s("filePic"));
            } catch (IllegalArgumentException e) {
                throw new Fail("图片格式错误");
            }
            if (bytes.length == 0) throw new Fail("图片为空");
            String name = Store.token() + (bytes[0] == (byte) 0x89 ? ".png" : bytes[0] == 'G' ? ".gif" : ".jpg");
            c.st.files.put(name, bytes);
            return list(m("picUrl", "http://" + c.host + "/oss/file/" + name));
        });
        Families.add(r);
        return r;
    }

    /* ---------------------------------------------------------------------------------------- */

    static User find(Call c) {
        for (User u : c.st.users.values()) {
            if (u.loginType == c.i("loginType") && u.username.equals(c.s("username"))) return u;
        }
        return null;
    }

    static String nickName() {
        String[] a = {"快乐的", "安静的", "爱笑的", "勇敢的", "温柔的", "调皮的", "认真的"};
        String[] b = {"小猫", "月亮", "星星", "海豚", "兔子", "风铃", "云朵"};
        return a[Store.RANDOM.nextInt(a.length)] + b[Store.RANDOM.nextInt(b.length)];
    }

    static int[] focusOf(Store st, int follower, int followed) {
        for (int[] f : st.focus) if (f[1] == follower && f[2] == followed) return f;
        return null;
    }

    /** a follow, with the profile of the user the list shows */
    static Map<String, Object> focusItem(Store st, int[] f, int shown) {
        User u = st.users.get(shown);
        return m("id", f[0], "userId", f[1], "focusUserId", f[2], "nickName", u.nickName, "ico", u.ico, "sex", u.sex,
                "signName", u.signName, "roomId", u.roomId, "curRoomId", u.curRoomId);
    }

    static Room room(Call c) {
        Room room = c.st.rooms.get(c.i("roomId"));
        if (room == null) throw new Fail("房间不存在");
        return room;
    }

    /** a room the caller owns or is in */
    static Room roomInside(Call c) {
        Room room = room(c);
        if (room.userId != c.me.id && !String.valueOf(room.id).equals(c.me.curRoomId)) throw new Fail("你不在该房间");
        return room;
    }

    static List<Object> rooms(Call c, int category) {
        List<Room> all = new ArrayList<>();
        for (Room room : c.st.rooms.values()) if (category == 0 || room.category == category) all.add(room);
        all.sort((x, y) -> y.onlineCount != x.onlineCount ? y.onlineCount - x.onlineCount : x.id - y.id);
        List<Object> list = new ArrayList<>();
        for (Room room : all) {
            list.add(m("roomId", room.id, "roomName", room.roomName, "roomIco", c.st.users.get(room.userId).ico,
                    "onlineUserNum", room.onlineCount, "password", room.secret == null ? 0 : 1));
        }
        return page(list, c.i("page"), c.i("size"));
    }

    static List<Object> page(List<Object> list, int page, int size) {
        if (size <= 0) return list;
        int from = Math.min(list.size(), page * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** favorUserId "a,b", or the payer when none is named */
    static List<User> receivers(Call c) {
        List<User> to = new ArrayList<>();
        String ids = c.s("favorUserId");
        for (String id : empty(ids) ? new String[]{String.valueOf(c.me.id)} : ids.split(",")) {
            User u = c.st.user(id);
            if (u == null) throw new Fail("用户不存在");
            to.add(u);
        }
        return to;
    }

    /** a gift handed over: the receiver's gifts, income and charm, the giver's contribution */
    static void gift(Call c, User to, Goods goods, int num) {
        Gift g = new Gift();
        g.from = c.me.id;
        g.to = to.id;
        g.goodsId = goods.id;
        g.num = num;
        g.value = (long) goods.diamondPrice * num;
        g.time = System.currentTimeMillis();
        Room room = c.st.rooms.get(c.i("roomId"));
        g.roomId = room == null ? null : room.id;
        c.st.gifts.add(g);
        long income = g.value * Store.GIFT_INCOME_CENTS_PER_DIAMOND;
        to.income += income;
        record(c, to, 1, 3, income, 0);
    }

    /** a dress-up for a user: a new one, or more days on the one it has */
    static void dress(Call c, User u, Goods goods) {
        long now = System.currentTimeMillis();
        Effect e = null;
        boolean hasDefault = false;
        for (Effect x : c.st.effects(u.id, goods.category)) {
            if (x.goodsId == goods.id && x.expireStatus != 2) e = x;
            hasDefault |= x.isDefault && x.expireStatus != 2;
        }
        if (e == null) {
            e = new Effect();
            e.id = c.st.nextRecordId++;
            e.userId = u.id;
            e.goodsId = goods.id;
            e.category = goods.category;
            e.goodName = goods.name;
            e.goodPic = goods.pic;
            e.androidAnime = goods.androidAnime;
            e.start = e.end = now;
            e.startTime = format(new Date(now));
            e.isDefault = !hasDefault;
            c.st.effects.add(e);
        }
        e.end += goods.validDay * Store.DAY;
        e.expireTime = format(new Date(e.end));
        e.sourceType = u != c.me;
        e.sourceUserId = c.me.id;
    }

    static void record(Call c, User u, int type, int busiType, long amount, int cashStatus) {
        Store.Record x = new Store.Record();
        x.userId = u.id;
        x.type = type;
        x.busi_type = busiType;
        x.amount = amount;
        x.balance = u.income;
        x.cashStatus = cashStatus;
        x.time = System.currentTimeMillis();
        x.create_time = new Date(x.time);
        c.st.records.add(x);
    }

    /** contribution (by giver) or charm (by receiver) since a time, in one room or everywhere */
    static List<Object> rank(Call c, boolean charm, long since, Integer roomId) {
        Map<Integer, Long> sums = new HashMap<>();
        for (Gift g : c.st.gifts) {
            if (g.time < since || (roomId != null && !roomId.equals(g.roomId))) continue;
            sums.merge(charm ? g.to : g.from, g.value, Long::sum);
        }
        List<Map.Entry<Integer, Long>> sorted = new ArrayList<>(sums.entrySet());
        sorted.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : sorted) {
            User u = c.st.users.get(e.getKey());
            list.add(m(charm ? "favorUserId" : "userId", String.valueOf(u.id), "nickName", u.nickName, "ico", u.ico,
                    "sex", u.sex == 1, "userNo", u.userNo, "diCount", e.getValue()));
        }
        return list;
    }

    static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT).format(date);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
}
