/*
 * Queues car effect URLs and hands them one at a time to the listener; the caller marks showing
 * through setStatus and calls poll again when done.
 */
package cn.com.zalvavia.tools.room;

import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 座驾管理器
 */

public class DriverManager {

    private LinkedBlockingQueue<String> linkedBlockingQueue = new LinkedBlockingQueue<>();

    private DriverShowListener driverShowListener;

    private boolean isShowing = false;

    public void addDriverUrl(String effectCarUrl) {
        linkedBlockingQueue.add(effectCarUrl);
    }


    public void setDriverListener(DriverShowListener driverListener) {
        driverShowListener = driverListener;
    }

    public void poll() {
        if (!isShowing && driverShowListener != null) {
            // poll never sets isShowing itself, so two calls without setStatus(true) between them
            // hand out two URLs; an empty queue hands out nothing, and an empty URL is removed but
            // not shown.
            String poll = linkedBlockingQueue.poll();
            if (!TextUtils.isEmpty(poll)) {
                driverShowListener.onDriverShow(poll);
            }

        }
    }

    /**
     * 设置状态
     *
     * @param showing
     */
    public void setStatus(boolean showing) {
        isShowing = showing;
    }


    public interface DriverShowListener {
        void onDriverShow(String url);
    }
}
