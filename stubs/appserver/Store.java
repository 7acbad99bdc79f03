/*
 * Stand-in for the app's own server (not to be had): its in-memory state. The fields of the
 * records are named as the app's response beans read them; the transient ones stay on the server.
 */
package appserver;

import com.netease.nimlib.sdk.IMPeers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

final class Store {
    static final SecureRandom RANDOM = new SecureRandom();
    static final long DAY = 24L * 3600 * 1000;
    /** income of a receiver, in cents, for each diamond a gift to it costs */
    static final int GIFT_INCOME_CENTS_PER_DIAMOND = 5;
    /** cash limits, in cents */
    static final int CASH_MIN = 100, CASH_MAX = 500000;
    /** the system config: its first value shows the rooms' treasure box (0: hidden) */
    static final int TREASURE_BOX = 1;
    /** diamonds a new account starts with */
    static final int NEW_USER_DIAMONDS = 10000;
    static final String DEFAULT_AVATAR = "avatar.png";
    /** gifts, cars, headwear */
    static final int[] GOODS_COLOURS = {0xE91E63, 0x2196F3, 0xFFC107};
    static final String[] LEVELS = {"青铜", "白银", "黄金", "铂金", "钻石", "王者", "传说"};
    static final int[] LEVEL_MIN = {0, 1000, 5000, 20000, 50000, 100000, 300000};

    static final class User {
        public int id, roomId, sex, fansNum, focusNum, userType, certStatus;
        public String userNo, nickName, ico, signName, love, birthDate, yxToken, curRoomId, levelName,
                familyId, familyName, roomName, effectCarUrl, createTime;
        transient String username, password, session, token;
        transient int loginType;
        transient long diamonds, consumed, income;
        transient boolean exchangeDisabled;
        transient List<Map<String, Object>> bgImgs = new ArrayList<>();
        transient Map<Integer, Integer> backpack = new LinkedHashMap<>();
        transient Map<String, Object> cert;
    }

    static final class Room {
        public int id, userId, onlineCount, category, sound = 1, effect = 1;
        public String roomName, roomDesc, ico, password;
        transient String secret;
        transient List<Integer> admitted = new ArrayList<>();
    }

    static final class Goods {
        public int id, category, diamondPrice, validDay, payWay = 2, goodsType, goodsId, num;
        public String name, pic, androidAnime;

        Goods copy(int num) {
            Goods g = new Goods();
            g.id = g.goodsId = id; g.category = category; g.diamondPrice = diamondPrice; g.validDay = validDay;
            g.goodsType = goodsType; g.name = name; g.pic = pic; g.androidAnime = androidAnime; g.num = num;
            return g;
        }
    }

    /** a dress-up owned by a user: read as MineShop and EffectGoods */
    static final class Effect {
        public int id, category, validDay, expireStatus, sourceUserId;
        public boolean isDefault, sourceType;
        public String goodName, goodPic, androidAnime, startTime, expireTime;
        transient int userId, goodsId;
        transient long start, end;
    }

    static final class Gift {
        int from, to, goodsId, num;
        Integer roomId;
        long value, time;
    }

    /** a move of a user's income: read as IncomeRecord */
    static final class Record {
        public int type, busi_type, cashStatus;
        public long amount, balance;
        public Date create_time;
        transient int userId;
        transient long time;
    }

    static final class Family {
        int id, leaderId, maxPerson = 50;
        String name, ico, desc;
    }

    /** one join application and what became of it: read as FamilyMember and IsFamilyMemberData */
    static final class Membership {
        int id, userId, familyId, status;
        Date createTime, statusTime;
    }

    final String base;
    int nextId = 1001, nextRoomId = 5001, nextRecordId = 1;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final Map<Integer, Goods> goods = new LinkedHashMap<>();
    final List<int[]> exchangeOffers = new ArrayList<>();   // {id, diamond, money in cents}
    final List<int[]> focus = new ArrayList<>();            // {id, follower, followed}
    final List<Effect> effects = new ArrayList<>();
    final List<Gift> gifts = new ArrayList<>();
    final Map<Integer, Family> families = new LinkedHashMap<>();
    final List<Membership> memberships = new ArrayList<>();
    final List<Record> records = new ArrayList<>();
    final List<Map<String, Object>> globalMessages = new ArrayList<>();
    /** advertisements, read as AD: adType "0" banner, "1" middle, "2" small */
    final List<Map<String, Object>> ads = new ArrayList<>();
    final List<Map<String, Object>> versions = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();

    Store(String base) {
        this.base = base;
        // every avatar and room icon: a teal disc on a near-black field. Blurred into a room's
        // background, both stay dark under its white texts; a seat's round crop keeps a dark ring
        // round the disc, which sets it apart from that blur and from an empty seat
        files.put(DEFAULT_AVATAR, disc(0x00796B, 0x212121, "png"));
        String[][] catalogue = {   // category, name, price, valid days, anime
                {"1", "玫瑰", "1", "0", null}, {"1", "棒棒糖", "10", "0", null}, {"1", "么么哒", "66", "0", null},
                {"1", "钻戒", "520", "0", "ring.svga"}, {"1", "跑车", "1314", "0", "sportscar.svga"},
                {"1", "城堡", "131400", "0", "castle.svga"},
                {"2", "小摩托", "500", "7", "motorbike.svga"}, {"2", "敞篷跑车", "3000", "7", "roadster.svga"},
                {"2", "游艇", "8000", "30", "yacht.svga"},
                {"3", "猫耳", "300", "7", "cat_ears.gif"}, {"3", "皇冠", "2000", "30", "crown.gif"}};
        for (String[] c : catalogue) {
            Goods g = new Goods();
            g.id = goods.size() + 1;
            g.category = Integer.parseInt(c[0]);
            g.name = c[1];
            g.diamondPrice = Integer.parseInt(c[2]);
            g.validDay = Integer.parseInt(c[3]);
            g.androidAnime = c[4] == null ? null : base + "/oss/file/" + c[4];
            // plain placeholder art: a square in the colour of the category, and the same as the
            // animation (a renderer shows none of its frames here)
            byte[] art = solid(GOODS_COLOURS[g.category - 1], c[4] != null && c[4].endsWith(".gif") ? "gif" : "png");
            g.pic = base + "/oss/file/goods-" + g.id + ".png";
            files.put("goods-" + g.id + ".png", art);
            if (c[4] != null) files.put(c[4], art);
            g.goodsType = g.diamondPrice >= 1000 ? 1 : 0;
            goods.put(g.id, g);
        }
        int[][] offers = {{100, 1000}, {600, 6000}, {1280, 12800}, {6480, 64800}};
        for (int[] o : offers) exchangeOffers.add(new int[]{exchangeOffers.size() + 1, o[0], o[1]});
        // a few people with rooms in each category (1 new, 2 fun, 3 sing, 4 friends), one locked room
        // in each; they log in by device id "seed-<id>"
        String[][] people = {
                {"小鹿", "1", "1", "新人报到", null}, {"阿杰", "0", "1", "萌新小屋", "1234"},
                {"糖糖", "1", "2", "快乐星球", null}, {"大白", "0", "2", "开黑娱乐", "2345"},
                {"麦霸", "0", "3", "K歌之王", null}, {"小夜曲", "1", "3", "夜听", "3456"},
                {"阿宝", "0", "4", "交友大厅", null}, {"月亮", "1", "4", "心动交友", "4567"}};
        for (String[] p : people) {
            User u = newUser(p[0], Integer.parseInt(p[1]), "seed-" + nextId, 1, null);
            Room r = rooms.get(u.roomId);
            r.category = Integer.parseInt(p[2]);
            r.roomName = p[3];
            r.secret = p[4];
        }
        family("星光家族", "星光闪耀，一起唱歌", 1001, 1003, 1005);
        family("月影家族", "以声会友", 1008, 1007);
        // the ads booked: a few of each type, each leading to a plain web page of this server
        files.put("ad.png", solid(0x3F51B5, "png"));
        String[][] adverts = {{"0", "新人福利"}, {"0", "家族招募"}, {"1", "K歌大赛"}, {"1", "交友派对"},
                {"2", "每日签到"}, {"2", "充值返利"}, {"2", "邀请有礼"}};
        for (String[] a : adverts) {
            String page = "ad" + (ads.size() + 1) + ".html";
            files.put(page, ("<html><body><h1>" + a[1] + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            ads.add(Routes.m("id", ads.size() + 1, "adType", a[0], "title", a[1], "ico", base + "/oss/file/ad.png",
                    "url", base + "/oss/file/" + page));
        }
    }

    private void family(String name, String desc, int leader, int... members) {
        Family f = new Family();
        f.id = families.size() + 1;
        f.name = name;
        f.desc = desc;
        f.leaderId = leader;
        families.put(f.id, f);
        join(f.id, leader).status = 1;
        for (int m : members) join(f.id, m).status = 1;
    }

    Membership join(int familyId, int userId) {
        Membership m = new Membership();
        m.id = nextRecordId++;
        m.familyId = familyId;
        m.userId = userId;
        m.createTime = m.statusTime = new Date();
        memberships.add(m);
        return m;
    }

    User newUser(String nickName, int sex, String username, int loginType, String password) {
        User u = new User();
        u.id = nextId++;
        u.userNo = String.valueOf(100000 + u.id);
        u.nickName = nickName;
        u.sex = sex;
        u.username = username;
        u.loginType = loginType;
        u.password = password;
        u.token = token();
        u.ico = base + "/oss/file/" + DEFAULT_AVATAR;
        u.diamonds = NEW_USER_DIAMONDS;
        u.createTime = Routes.format(new Date());
        Room r = new Room();
        r.id = nextRoomId++;
        r.userId = u.id;
        r.category = 1;
        r.roomName = nickName + "的房间";
        u.roomId = r.id;
        users.put(u.id, u);
        rooms.put(r.id, r);
        // the IM service knows each account with the token issued here, and each room
        IMPeers.register(String.valueOf(u.id), u.token, u.nickName, u.ico);
        IMPeers.createRoom(String.valueOf(r.id), String.valueOf(u.id));
        return u;
    }

    /** a plain square of one colour, as a png or gif file */
    static byte[] solid(int rgb, String format) {
        return disc(rgb, rgb, format);
    }

    /** a plain disc of one colour on a square of another, as a png or gif file */
    static byte[] disc(int rgb, int field, String format) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            int x = 2 * (i % 64) - 63, y = 2 * (i / 64) - 63;
            image.setRGB(i % 64, i / 64, x * x + y * y < 40 * 40 ? rgb : field);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static String token() {
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
    }

    User user(Object id) {
        try {
            return users.get(Integer.parseInt(String.valueOf(id).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** the user as UserInfo, with what is derived brought up to date; the IM token for itself only */
    User view(User u, boolean self) {
        u.yxToken = self ? u.token : null;
        Room r = rooms.get(u.roomId);
        u.roomName = r.roomName;
        u.levelName = LEVELS[level(u.consumed)];
        u.focusNum = u.fansNum = 0;
        for (int[] f : focus) {
            if (f[1] == u.id) u.focusNum++;
            if (f[2] == u.id) u.fansNum++;
        }
        Membership m = membership(u.id);
        Family f = m == null ? null : families.get(m.familyId);
        u.familyId = f == null ? null : String.valueOf(f.id);
        u.familyName = f == null ? null : f.name;
        u.certStatus = u.cert == null ? 0 : 1;
        u.effectCarUrl = null;
        for (Effect e : effects(u.id, 2)) if (e.isDefault && e.expireStatus == 0) u.effectCarUrl = e.androidAnime;
        return u;
    }

    static int level(long consumed) {
        int l = 0;
        while (l + 1 < LEVEL_MIN.length && consumed >= LEVEL_MIN[l + 1]) l++;
        return l;
    }

    Room view(Room r) {
        r.password = r.secret == null ? "0" : "1";
        r.ico = users.get(r.userId).ico;
        return r;
    }

    /** the user's current family membership, if any */
    Membership membership(int userId) {
        for (Membership m : memberships) if (m.userId == userId && m.status == 1) return m;
        return null;
    }

    List<Effect> effects(int userId, int category) {
        List<Effect> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Effect e : effects) {
            if (e.userId != userId || (category != 0 && e.category != category)) continue;
            e.expireStatus = now >= e.end ? 2 : e.end - now < DAY ? 1 : 0;
            e.validDay = (int) Math.max(0, (e.end - now + DAY - 1) / DAY);
            list.add(e);
        }
        return list;
    }

    /** start of today or of this week (from Monday), a number of days or weeks back */
    static long since(boolean week, int back) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int days = week ? (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 7 * back : back;
        c.add(Calendar.DAY_OF_YEAR, -days);
        return c.getTimeInMillis();
    }
}
