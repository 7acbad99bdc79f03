/*
 * Queues gift animations and hands them one at a time to a PresentShowListener. The two show
 * methods turn a gift into one queue entry per receiver and kind, the kind being SVGA or a
 * non-SVGA boom/across effect chosen from price, count and file name. Global broadcasts skip the
 * queue and go straight to the listener. poll dispatches the head entry and sets isShowing; no
 * method of this class clears it, so the next entry is taken only after setShowing(false) and
 * another poll.
 */
package cn.com.zalvavia.tools.room;

import com.module.tools.im.chat_room.bean.PresentAnimationInfo;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public class PresentAnimationManager {

    /**
     * Each element is a one-entry map, so one poll dispatches exactly one effect; the queue has no
     * capacity bound, so put never waits for space.
     */
    private LinkedBlockingQueue<HashMap<PresentKey, PresentAnimationInfo>> linkedBlockingQueue = new LinkedBlockingQueue<>();

    /**
     * The normal effect fires once at position 0 whatever the receiver count; then, per receiver,
     * an SVGA entry goes in before the non-SVGA one. Example: 100 diamonds × 2 = 200 is across but
     * not global, so two receivers with a .svga file give (0, svga), (0, other), (1, svga), (1,
     * other).
     */
    public void showPresentAnimation(PresentAnimationInfo presentAnimationInfo, boolean showAnimation) {

        if (presentAnimationInfo == null || presentAnimationInfo.getReceiverList() == null) {
            return;
        }

        if (showAnimation) {
            if (presentShowListener != null) {
                presentShowListener.onShowNormalAnimation(presentAnimationInfo, 0);
            }

            for (int i = 0; i < presentAnimationInfo.getReceiverList().size(); i++) {

                if (isSVGA(presentAnimationInfo)) {
                    enQueue(presentAnimationInfo, new PresentKey(i, true));
                }

                if (isBoomAnimation(presentAnimationInfo) || isAcrossAnimation(presentAnimationInfo)) {
                    enQueue(presentAnimationInfo, new PresentKey(i, false));
                }
            }
            poll();
        }

        // Runs even when showAnimation is false, so the global broadcast does not depend on local
        // playback.
        if (isGlobalAnimation(presentAnimationInfo)) {
            if (presentShowListener != null) {
                presentShowListener.onShowGlobalAnimation(presentAnimationInfo, 0);
            }
        }
    }

    /**
     * Enqueues only gifts at the global threshold; since 131400 exceeds 200, each such gift also
     * passes isAcrossAnimation and gets a non-SVGA entry per receiver.
     */
    public void showGlobalAnimation(PresentAnimationInfo presentAnimationInfo, boolean showAnimation) {
        if (presentAnimationInfo == null || presentAnimationInfo.getReceiverList() == null) {
            return;
        }

        if (showAnimation) {
            for (int i = 0; i < presentAnimationInfo.getReceiverList().size(); i++) {
                if (isGlobalAnimation(presentAnimationInfo) && isSVGA(presentAnimationInfo)) {
                    enQueue(presentAnimationInfo, new PresentKey(i, true));
                }

                if ((isGlobalAnimation(presentAnimationInfo) && isBoomAnimation(presentAnimationInfo))
                        || (isGlobalAnimation(presentAnimationInfo) && isAcrossAnimation(presentAnimationInfo))) {
                    enQueue(presentAnimationInfo, new PresentKey(i, false));
                }
            }
            poll();
        }

        if (isGlobalAnimation(presentAnimationInfo)) {
            if (presentShowListener != null) {
                presentShowListener.onShowGlobalAnimation(presentAnimationInfo, 0);
            }
        }
    }

    private PresentShowListener presentShowListener;

    private boolean isShowing;

    /**
     * Passing false is the only way within this class to let poll take another entry after a
     * dispatch.
     */
    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    public void poll() {
        if (!isShowing) {
            // An empty queue returns null and leaves the flag false, so the next enqueue followed
            // by poll starts playback at once.
            HashMap<PresentKey, PresentAnimationInfo> data = linkedBlockingQueue.poll();
            if (data == null) {
                isShowing = false;
            } else {
                isShowing = true;

                Set<PresentKey> tset = data.keySet();
                for (PresentKey key : tset) {
                    PresentAnimationInfo presentAnimationInfo = data.get(key);
                    realShowPresentAnimation(presentAnimationInfo, key);
                }
            }
        }
    }

    /**
     * 礼物总价（钻石）大于等于131400：全区域播报
     */
    private boolean isGlobalAnimation(PresentAnimationInfo presentAnimationInfo) {
        // Total diamonds is price times count; for example 1314 × 100 = 131400 reaches the
        // threshold exactly.
        return presentAnimationInfo.getDiamondPrice() * presentAnimationInfo.getCount() >= 131400;
    }

    private boolean isSVGA(PresentAnimationInfo presentAnimationInfo) {
        return presentAnimationInfo != null && presentAnimationInfo.getAndroidAnime() != null
                && presentAnimationInfo.getAndroidAnime().endsWith(".svga");
    }

    /**
     * 礼物总价（钻石）大于等于200：跨屏
     */
    private boolean isAcrossAnimation(PresentAnimationInfo presentAnimationInfo) {

        return presentAnimationInfo.getDiamondPrice() * presentAnimationInfo.getCount() >= 200;
    }

    /**
     * 钻石价、金币价或数量为1314：全屏
     */
    private boolean isBoomAnimation(PresentAnimationInfo presentAnimationInfo) {
        // Any one of the three equal to 1314 is enough, for example count 1314 at price 1.
        return presentAnimationInfo.getDiamondPrice() == 1314 ||
                presentAnimationInfo.getGoldPrice() == 1314 ||
                presentAnimationInfo.getCount() == 1314;
    }

    private void enQueue(PresentAnimationInfo presentAnimationInfo, PresentKey presentKey) {
        try {
            HashMap<PresentKey, PresentAnimationInfo> map = new HashMap<>();
            map.put(presentKey, presentAnimationInfo);

            linkedBlockingQueue.put(map);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void realShowPresentAnimation(PresentAnimationInfo presentAnimationInfo, PresentKey presentKey) {
        // The kind is checked again at dispatch, and for a non-SVGA key boom wins over across:
        // count 1314 at price 1 totals 1314, which is also across, yet only the boom effect shows.
        if (presentKey.isSvga) {
            if (isSVGA(presentAnimationInfo) && presentShowListener != null) {
                presentShowListener.onShowSVGA(presentAnimationInfo, presentKey.index);
            }
        } else {
            if (isBoomAnimation(presentAnimationInfo)) {
                if (presentShowListener != null) {
                    presentShowListener.onShowBoomAnimation(presentAnimationInfo, presentKey.index);
                }
            } else if (isAcrossAnimation(presentAnimationInfo)) {
                if (presentShowListener != null) {
                    presentShowListener.onShowHorizontalAnimation(presentAnimationInfo, presentKey.index);
                }
            }
        }
    }

    public void setPresentShowListener(PresentShowListener presentShowListener) {
        this.presentShowListener = presentShowListener;
    }

    /**
     * equals and hashCode are not overridden, so keys compare by identity, which the single-entry
     * maps here need no more than.
     */
    private class PresentKey {
        int index;
        boolean isSvga;

        public PresentKey(int index, boolean isSvga) {
            this.index = index;
            this.isSvga = isSvga;
        }
    }

    public interface PresentShowListener {
        void onShowNormalAnimation(PresentAnimationInfo presentAnimationInfo, int position);

        /**
         * 用于显示跨区域播报效果
         */
        void onShowHorizontalAnimation(PresentAnimationInfo presentAnimationInfo, int position);

        /**
         * 用于显示全屏播报效果
         */
        void onShowBoomAnimation(PresentAnimationInfo presentAnimationInfo, int position);

        /**
         * 用于显示本区域 SVGA 效果
         */
        void onShowSVGA(PresentAnimationInfo presentAnimationInfo, int position);

        void onShowGlobalAnimation(PresentAnimationInfo presentAnimationInfo, int position);
    }
}
