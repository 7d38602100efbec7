/*
 * An Android touch listener that also offers the same touch queries as InterfaceInput, so an input
 * implementation can delegate to it.
 */
package jp.gr.java.conf.ktamatani.futsal;

import android.view.View.OnTouchListener;

import java.util.List;

import jp.gr.java.conf.ktamatani.futsal.InterfaceInput.TouchEvent;

public interface InterfaceTouchHandler extends OnTouchListener{
    public boolean isTouchDown(int pointer);

    public int getTouchX(int pointer);
    public int getTouchY(int pointer);

    public List<TouchEvent> getTouchEvents();
}
