/*
 * Holds one player's position and facing. getPos returns the live Point, so callers read the
 * current coordinates. setPos places the player and resets it to face front, while addPos moves it
 * and keeps the facing that setFront gave.
 */
package jp.gr.java.conf.ktamatani.futsal;

import android.graphics.Point;

//=======================================================================
// プレイヤーオブジェクト
//=======================================================================
public class Player {

    /** プレイヤー座標 */
    private Point mPos = new Point();
    /** プレイヤー方向 */
    private boolean mIsFront = true;
    /** フィールドID */
    private int mFieldId;

    /** コンストラクタ */
    public Player(int field, int x, int y) {
        mFieldId = field;
        mPos.x = x;
        mPos.y = y;
        mIsFront = true;
    }

    public Point getPos() {
        return mPos;
    }

    public void setPos(int x, int y) {
        mPos.x = x;
        mPos.y = y;
        mIsFront = true;
    }

    public void addPos(int x, int y) {
        mPos.x += x;
        mPos.y += y;
    }

    public void setFront(boolean front) {
        mIsFront = front;
    }

    public boolean getFront() {
        return mIsFront;
    }
}
