/*
 * Drives PresentAnimationManager with presents of a chosen price, count, clip and receiver count,
 * and records each animation its listener is told to show as a short tag. play() builds the
 * present, clears the record, shows it, then keeps marking the current animation as finished and
 * polling the queue until a poll shows nothing new. The returned string is therefore the order in
 * which the queue hands out animations, one at a time, for that one present.
 */
package cn.com.zalvavia;

import static org.junit.Assert.assertEquals;

import cn.com.zalvavia.tools.room.PresentAnimationManager;

import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.im.chat_room.bean.PresentReceiver;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Which animations a present gets, and their queue: one animation at a time, the next when it ends. */
public class PresentRulesTest {
    /**
     * Tags in call order; horizontal, boom and svga tags carry the position argument, while normal
     * and global tags carry none.
     */
    private final List<String> shown = new ArrayList<>();
    private final PresentAnimationManager manager = new PresentAnimationManager();

    {
        // Runs once per test instance, and JUnit makes a fresh instance for each test method, so
        // the record and the manager start empty in every test.
        manager.setPresentShowListener(new PresentAnimationManager.PresentShowListener() {
            public void onShowNormalAnimation(PresentAnimationInfo info, int position) {
                shown.add("normal");
            }

            public void onShowHorizontalAnimation(PresentAnimationInfo info, int position) {
                shown.add("horizontal" + position);
            }

            public void onShowBoomAnimation(PresentAnimationInfo info, int position) {
                shown.add("boom" + position);
            }

            public void onShowSVGA(PresentAnimationInfo info, int position) {
                shown.add("svga" + position);
            }

            public void onShowGlobalAnimation(PresentAnimationInfo info, int position) {
                shown.add("global");
            }
        });
    }

    /** Shows a present of this price, count, clip and receiver count, then ends each queued animation. */
    private String play(int diamonds, int count, String anime, int receivers, boolean effects) {
        PresentAnimationInfo info = new PresentAnimationInfo();
        info.setDiamondPrice(diamonds);
        info.setCount(count);
        info.setAndroidAnime(anime);
        info.setReceiverList(new ArrayList<PresentReceiver>());
        // One receiver per index; the two-receiver case below expects horizontal0 then
        // horizontal1.
        for (int i = 0; i < receivers; i++) {
            info.getReceiverList().add(new PresentReceiver(null, "r" + i, i, "100" + i));
        }
        // Cleared before showing, so earlier presents shown by the same manager leave no tags in
        // the result.
        shown.clear();
        manager.showPresentAnimation(info, effects);
        // Each round clears the showing flag first so poll treats the last animation as ended; the
        // loop stops at the first poll that adds no tag, and the six-round cap bounds it if the
        // queue never empties.
        for (int i = 0; i < 6; i++) {
            int before = shown.size();
            manager.setShowing(false);
            manager.poll();
            if (shown.size() == before) {
                break;
            }
        }
        return shown.toString();
    }

    @Test
    public void eachPresentGetsItsAnimationsInTurn() {
        assertEquals("[normal]", play(10, 10, null, 1, true));
        assertEquals("[normal, horizontal0, horizontal1]", play(10, 20, null, 2, true));
        assertEquals("[normal, svga0, horizontal0]", play(520, 1, "http://x/ring.svga", 1, true));
        assertEquals("[normal, boom0]", play(1, 1314, "ring.gif", 1, true));
        assertEquals("[normal, boom0]", play(1314, 1, null, 1, true));
        assertEquals("[normal, svga0, global, horizontal0]", play(131400, 1, "castle.svga", 1, true));
        // With effects off, the 1314-diamond present yields only the global tag at count 100 and
        // no tag at count 99.
        assertEquals("[global]", play(1314, 100, null, 1, false));
        assertEquals("[]", play(1314, 99, null, 1, false));
    }
}
