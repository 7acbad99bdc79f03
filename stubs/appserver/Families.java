/*
 * Stand-in for the app's own server (not to be had): the family paths. A membership record is
 * one application: 0 asked, 1 member, 2 refused, 3 quit, 4 kicked out.
 */
package appserver;

import static appserver.Routes.list;
import static appserver.Routes.m;

import appserver.Routes.Call;
import appserver.Routes.Fail;
import appserver.Routes.Handler;
import appserver.Store.Family;
import appserver.Store.Gift;
import appserver.Store.Membership;
import appserver.Store.User;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class Families {
    static void add(Map<String, Handler> r) {
        r.put("/family/all", c -> {
            List<Object> list = new ArrayList<>();
            for (Family f : c.st.families.values()) {
                Membership m = c.st.membership(c.me.id);
                if (f.leaderId == c.me.id || (m != null && m.familyId == f.id)) list.add(item(c, f, 0));
            }
            return list;
        });
        r.put("/family/join", c -> {
            Family f = family(c, c.i("familyId"));
            Membership now = c.st.membership(c.me.id);
            if (now != null) throw new Fail(now.familyId == f.id ? "你已是该家族成员" : "你已加入其他家族");
            if (record(c, f.id, 0) != null) throw new Fail("已申请，待族长同意");
            if (members(c, f).size() >= f.maxPerson) throw new Fail("家族人数已满");
            c.st.join(f.id, c.me.id);
            c.msg = "申请成功，待族长同意";
            return list();
        });
        r.put("/family/approve", c -> {
            Membership m = byId(c, c.i("id"));
            Family f = leading(c, m.familyId);
            if (m.status != 0) throw new Fail("该申请已处理");
            boolean agree = c.i("result") == 1;
            if (agree && c.st.membership(m.userId) != null) throw new Fail("对方已加入其他家族");
            if (agree && members(c, f).size() >= f.maxPerson) throw new Fail("家族人数已满");
            change(m, agree ? 1 : 2);
            c.msg = agree ? "已同意加入家族" : "已拒绝";
            return list();
        });
        r.put("/family/quit", c -> {
            Membership m = byId(c, c.i("id"));
            if (m.userId != c.me.id || m.status != 1) throw new Fail("你不是该家族成员");
            if (c.st.families.get(m.familyId).leaderId == c.me.id) throw new Fail("族长不能退出家族");
            change(m, 3);
            c.msg = "已退出家族";
            return list();
        });
        r.put("/family/kick", c -> {
            Membership m = byId(c, c.i("id"));
            Family f = leading(c, m.familyId);
            if (m.status != 1 || m.userId == f.leaderId) throw new Fail("不能踢出该成员");
            change(m, 4);
            c.msg = "已踢出家族";
            return list();
        });
        r.put("/family/count", c -> {
            Family f = family(c, c.i("familyId"));
            return list(m("familyId", f.id, "currentPerson", members(c, f).size(), "maxPerson", f.maxPerson));
        });
        r.put("/family/leader", c -> {
            Family f = family(c, c.i("familyId"));
            User u = c.st.users.get(f.leaderId);
            return list(m("user_id", String.valueOf(u.id), "user_ico", u.ico, "nick_name", u.nickName, "user_no", u.userNo,
                    "sign_name", u.signName, "sex", u.sex == 1, "family_name", f.name, "family_ico", f.ico, "family_desc", f.desc));
        });
        r.put("/family/members", c -> {
            List<Object> list = new ArrayList<>();
            for (Membership m : members(c, family(c, c.i("familyId")))) list.add(member(c, m));
            return list;
        });
        r.put("/family/inAndOut", c -> {
            Family f = leading(c, c.i("familyId"));
            List<Object> list = new ArrayList<>();
            for (Membership m : c.st.memberships) if (m.familyId == f.id && m.userId != f.leaderId) list.add(0, member(c, m));
            return list;
        });
        r.put("/family/manageRight", c -> list(family(c, c.i("familyId")).leaderId == c.me.id));
        r.put("/family/isMember", c -> {
            Family f = family(c, c.i("familyId"));
            Membership m = record(c, f.id, 1);
            if (m == null) m = record(c, f.id, 0);
            return m == null ? list() : list(m("id", m.id, "userId", m.userId, "familyId", m.familyId, "status", m.status,
                    "createTime", m.createTime, "statusTime", m.statusTime));
        });
        r.put("/family/rank", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Family f : c.st.families.values()) list.add(item(c, f, c.i("type") == 1 ? 1 : 0));
            list.sort((x, y) -> Long.compare((Long) y.get("effect"), (Long) x.get("effect")));
            return list;
        });
        r.put("/family/dataCenterRight", c -> {
            boolean leads = false;
            for (Family f : c.st.families.values()) leads |= f.leaderId == c.me.id;
            return list(leads);
        });
    }

    static Family family(Call c, int id) {
        Family f = c.st.families.get(id);
        if (f == null) throw new Fail("家族不存在");
        return f;
    }

    static Family leading(Call c, int id) {
        Family f = family(c, id);
        if (f.leaderId != c.me.id) throw new Fail("只有族长可以管理家族");
        return f;
    }

    static Membership byId(Call c, int id) {
        for (Membership m : c.st.memberships) if (m.id == id) return m;
        throw new Fail("记录不存在");
    }

    /** the caller's record in a family with a status */
    static Membership record(Call c, int familyId, int status) {
        for (Membership m : c.st.memberships) if (m.familyId == familyId && m.userId == c.me.id && m.status == status) return m;
        return null;
    }

    static void change(Membership m, int status) {
        m.status = status;
        m.statusTime = new Date();
    }

    /** the members, the leader first */
    static List<Membership> members(Call c, Family f) {
        List<Membership> list = new ArrayList<>();
        for (Membership m : c.st.memberships) {
            if (m.familyId == f.id && m.status == 1) list.add(m.userId == f.leaderId ? 0 : list.size(), m);
        }
        return list;
    }

    static Map<String, Object> member(Call c, Membership m) {
        Family f = c.st.families.get(m.familyId);
        User u = c.st.users.get(m.userId);
        return m("id", String.valueOf(m.id), "userId", String.valueOf(u.id), "nickName", u.nickName, "userNo", u.userNo,
                "ico", u.ico, "signName", u.signName, "sex", u.sex == 1, "leaderId", String.valueOf(f.leaderId),
                "familyName", f.name, "status", m.status, "userType", u.id == f.leaderId ? 1 : 0,
                "roomId", String.valueOf(u.roomId), "curRoomId", u.curRoomId);
    }

    /** a family in the rank list: effect = diamonds its members gave in a week, weeks back */
    static Map<String, Object> item(Call c, Family f, int weeksBack) {
        long from = Store.since(true, weeksBack), to = weeksBack == 0 ? Long.MAX_VALUE : Store.since(true, weeksBack - 1);
        List<Membership> members = members(c, f);
        long effect = 0;
        for (Gift g : c.st.gifts) {
            if (g.time < from || g.time >= to) continue;
            for (Membership m : members) if (m.userId == g.from) effect += g.value;
        }
        String ico = f.ico != null ? f.ico : c.st.users.get(f.leaderId).ico;
        return m("familyId", f.id, "familyName", f.name, "ico", ico, "personCount", members.size(), "effect", effect);
    }
}
