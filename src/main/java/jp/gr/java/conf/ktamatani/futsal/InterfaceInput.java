/*
 * Touch input for screens: per-pointer down state and coordinates, plus a list of queued touch
 * events.
 */
package jp.gr.java.conf.ktamatani.futsal;

import java.util.List;

public interface InterfaceInput {
    public static class TouchEvent{
        public static final int TOUCH_DOWN=0;
        public static final int TOUCH_UP=1;
        public static final int TOUCH_DRAGGED=2;

        /**
         * type holds one of TOUCH_DOWN, TOUCH_UP or TOUCH_DRAGGED; pointer identifies which touch
         * the event belongs to.
         */
        public int type;
        public int x,y;
        public int pointer;
    }

    public boolean isTouchDown(int pointer);

    public int getTouchX(int pointer);
    public int getTouchY(int pointer);

    public List<TouchEvent> getTouchEvents();
}
