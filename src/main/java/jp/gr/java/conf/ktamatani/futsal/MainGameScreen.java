/*
 * Runs the futsal game screen: the player drags the ball to shoot it toward a goal at the top,
 * defended by a keeper and four field players, and the match ends when the ball enters the goal at
 * the bottom. update() turns a touch-down on the ball and the following touch-up into a ball
 * velocity through setBallMove, and it handles the Restart and End buttons. present() draws each
 * frame and moves the ball by its velocity. In the play state it also checks goals, the field
 * edge, posts and player hits, and moves the players. Every state change goes through setInitPos.
 * For kickoff and goal it starts a ReadyTimerTask, which after three seconds resets the positions
 * from a Timer thread and then sets the play state.
 */
package jp.gr.java.conf.ktamatani.futsal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

//=========================================================================
// ゲーム画面
//=========================================================================
public class MainGameScreen extends AbstractScreen {

    //-------------------------------------------------------------------------
    // 定数
    //-------------------------------------------------------------------------
    /** 画面高さ */
    private final int SCREEN_HEIGHT = 960;
    /** 画面幅 */
    private final int SCREEN_WIDTH = 540;
    /** フィールド（上） */
    private final int FIELD_TOP = 180;
    /** フィールド（下） */
    private final int FIELD_BOTTOM = 884;
    /** ゴール（上） */
    private final int GOAL_TOP = 110;
    /** ゴール（下） */
    private final int GOAL_BOTTOM = 954;
    /** ゴール（左） */
    private final int GOAL_LEFT = 120;
    /** ゴール（右） */
    private final int GOAL_RIGHT = 410;
    /** コート（中央）幅 */
    private final int FIELD_CENTER_WIDTH = 270;
    /** コート（中央）高さ */
    private final int FIELD_CENTER_HEIGHT = 532;
    /** ボールサイズ */
    private final int BALL_WH = 50;
    /** プレイヤーサイズ */
    private final int CPU_WH = 70;

    /** ボール位置（X座標）*/
    private final int BALL_POSX = 245;
    /** ボール位置（Y座標）*/
    private final int BALL_POSY = 800;

    /** ゴールキーパー初期位置（X座標）*/
    private final int GK_POSX = 235;
    /** ゴールキーパー初期位置（Y座標）*/
    private final int GK_POSY = 145;
    /** CPU1初期位置（X座標）*/
    private final int CPU1_POSX = 145;
    /** CPU1初期位置（Y座標）*/
    private final int CPU1_POSY = 300;
    /** CPU2初期位置（X座標）*/
    private final int CPU2_POSX = 325;
    /** CPU2初期位置（Y座標）*/
    private final int CPU2_POSY = 300;
    /** CPU3初期位置（X座標）*/
    private final int CPU3_POSX = 100;
    /** CPU3初期位置（Y座標）*/
    private final int CPU3_POSY = 600;
    /** CPU4初期位置（X座標）*/
    private final int CPU4_POSX = 370;
    /** CPU4初期位置（Y座標）*/
    private final int CPU4_POSY = 600;

    /** ボール速度*/
    private final int BALL_SPEED = 10;

    /** CPUの動作速度（ウェイト）*/
    private final int CPU_MOVE_WAIT = 5;

    /** ゲーム状態（終了）*/
    private final int STATE_GAMEOVER = 0;
    /** ゲーム状態（実行中）*/
    private final int STATE_PLAY = 1;
    /** ゲーム状態（開始時準備）*/
    private final int STATE_KICKOFF = 2;
    /** ゲーム状態（ゴール時準備）*/
    private final int STATE_GOAL = 3;
    /** ゲーム状態（ハイスコア更新）*/
    private final int STATE_NEWRECORD = 4;

    //-------------------------------------------------------------------------
    // メンバー変数
    //-------------------------------------------------------------------------
    /** ゲーム状態 */
    private int mGameState;
    /** ボール位置（X座標）*/
    private int mBallX;
    /** ボール位置（Y座標）*/
    private int mBallY;
    /** ボール移動スピード（X方向）*/
    private int mBallAddX;
    /** ボール移動スピード（Y方向）*/
    private int mBallAddY;
    /** CPUにボールが当たったかのフラグ */
    private boolean mHitCpu;

    /** 自分の得点 */
    private int mMyScore;
    /** CPUの得点 */
    private int mCpuScore;
    /** CPUのスピード */
    private int mCpuSpeed;
    /** ボール射出時のCPUのカウンターのスピード */
    private int mCpuBallSpeed;

    /** ボールがタッチされたか */
    private boolean mBallTouch;
    /** 押下位置X */
    private int mDownX;
    /** 押下位置Y */
    private int mDownY;
    /** CPUの動きが速すぎないように */
    private int mCpuMoveWait;
    /** ポストにボールが当たった際,ボールが「キュイーン」って吸い付いてくの防止*/
    private boolean mPostFlag;
    /** アニメーション用のカウンタ */
    private int mAnimationCnt;
    /** ボールアニメーション用のフラグ */
    private boolean mBallAnimFlag;
    /** CPUアニメーション用のフラグ */
    private boolean mCpuAnimFlag;
    /** 試合開始、ゴール時の準備タイマオブジェクト */
    private Timer mTimer;
    /** 試合開始、ゴール時の準備処理オブジェクト */
    private ReadyTimerTask mTimerTask;

    /** コンテキスト */
    private Context mContext;
    /** GK */
    private Player mGk;
    /** CPU1 */
    private Player mCpu1;
    /** CPU2 */
    private Player mCpu2;
    /** CPU3 */
    private Player mCpu3;
    /** CPU4 */
    private Player mCpu4;
    /** ミュートフラグ */
    private boolean mMute;

    //-------------------------------------------------------------------------
    // コンストラクタ
    //-------------------------------------------------------------------------
    /**
     * コンストラクタ
     * @param game
     * @param context
     * @param mute
     */
    public MainGameScreen(InterfaceGame game, Context context, boolean mute) {
        super(game);

        // The game begins in the kickoff state, so touches are ignored until the ready timer
        // started below switches to play.
        mGameState = STATE_KICKOFF;
        mBallX = BALL_POSX;
        mBallY = BALL_POSY;
        mBallAddX = 0;
        mBallAddY = 0;
        mHitCpu = false;

        mMyScore = 0;
        mCpuScore = 0;
        mCpuSpeed = 1;
        mCpuBallSpeed = 1;

        mBallTouch = false;
        mDownX = 0;
        mDownY = 0;
        mCpuMoveWait = 0;
        mPostFlag = false;

        mAnimationCnt = 0;
        mBallAnimFlag = true;
        mCpuAnimFlag = true;

        mTimer = null;
        mTimerTask = null;

        mContext = context;
        // The ids 0 to 4 follow the same numbering setCpu uses to pick sprites; 1 to 4 are also
        // the quadrant numbers that checkBallPos returns.
        mGk = new Player(0, GK_POSX, GK_POSY);
        mCpu1 = new Player(1, CPU1_POSX, CPU1_POSY);
        mCpu2 = new Player(2, CPU2_POSX, CPU2_POSY);
        mCpu3 = new Player(3, CPU3_POSX, CPU3_POSY);
        mCpu4 = new Player(4, CPU4_POSX, CPU4_POSY);

        mMute = mute;

        // Schedules the first three-second ready timer; play starts only when it fires.
        setInitPos(STATE_KICKOFF);

    }

    //-------------------------------------------------------------------------
    // メソッド
    //-------------------------------------------------------------------------
    /**
     * ボール移動ベクトル設定メソッド
     * 動きが早すぎたりするので速すぎたら速度の下方修正を入れる。
     * @param srcX 始点（X）
     * @param srcY 始点（Y）
     * @param dstX 終点（X）
     * @param dstY 終点（Y）
     * @param myKick 自分のキックかどうか
     */
    private void setBallMove(int srcX, int srcY, int dstX, int dstY, boolean myKick) {

        // The velocity is one twentieth of the drag vector, truncated toward zero, so a drag
        // shorter than 20 px on both axes gives zero velocity and no kick sound.
        mBallAddX = (dstX - srcX) / 20;
        mBallAddY = (dstY - srcY) / 20;

        // Each clamp scales the other axis by the same ratio, so the direction is kept. Example: a
        // drag of (300, -600) gives (15, -30). The X clamp makes it (10, -20), and the Y clamp
        // then makes it (5, -10).
        if (mBallAddX > BALL_SPEED) {
            mBallAddY = mBallAddY * BALL_SPEED / mBallAddX;
            mBallAddX = BALL_SPEED;
        }
        // Multiplying by -1 before dividing by the negative X component keeps the sign of Y: (-15,
        // -30) becomes (-10, -20).
        if (mBallAddX < -BALL_SPEED) {
            mBallAddY = mBallAddY * -1 * BALL_SPEED / mBallAddX;
            mBallAddX = -BALL_SPEED;
        }
        if (mBallAddY > BALL_SPEED) {
            mBallAddX = mBallAddX * BALL_SPEED / mBallAddY;
            mBallAddY = BALL_SPEED;
        }
        if (mBallAddY < -BALL_SPEED) {
            mBallAddX = mBallAddX * -1 * BALL_SPEED / mBallAddY;
            mBallAddY = -BALL_SPEED;
        }

        // CPU rebounds are scaled by mCpuBallSpeed / BALL_SPEED. At speed 1 a clamped (5, 10)
        // becomes (0, 1), so rebounds start slow and speed up as mCpuBallSpeed rises.
        if (!myKick) {
            mBallAddX = mBallAddX * mCpuBallSpeed / BALL_SPEED;
            mBallAddY = mBallAddY * mCpuBallSpeed / BALL_SPEED;
        }

    }

    /**
     * 画面押下処理メソッド
     * @param  float デルタタイム
     */
    @Override
    public void update(float deltaTime) {
        // タッチイベント取得
        List<InterfaceInput.TouchEvent> touchEvents = mGame.getInput().getTouchEvents();//タッチイベントの取得

        // タッチイベントの処理
        int len = touchEvents.size();
        // Touches are only acted on in the play state and in the two game-over states; in kickoff
        // and goal all touches are ignored.
        for(int i = 0; i < len; i++) {
            InterfaceInput.TouchEvent event = touchEvents.get(i);
            // 押下
            if(event.type == InterfaceInput.TouchEvent.TOUCH_DOWN){
                // タッチ箇所にボールが有るかどうか
                // 試合中は常にボールはタッチ可能とする
                if (mGameState == STATE_PLAY) {
                    // The ball's square is widened by 50 px on every side, so a touch from about
                    // 49 px left of the ball to 98 px right of its corner grabs it. Grabbing it
                    // also stops the ball, so it can be held in place.
                    if (inBounds(event, mBallX, mBallY, BALL_WH, BALL_WH, 50.0f)){
                        mBallTouch = true;
                        mDownX = event.x;
                        mDownY = event.y;
                        mBallAddX = 0;
                        mBallAddY = 0;
                    }
                }
            }
            // リリース
            if(event.type == InterfaceInput.TouchEvent.TOUCH_UP){
                if (mGameState == STATE_PLAY) {
                    if (mBallTouch) {
                        // Only the vector from press to release sets the shot; how long the drag
                        // took does not matter.
                        setBallMove(mDownX, mDownY, event.x, event.y, true);
                        if (mBallAddX != 0 || mBallAddY != 0) {
                            if (!mMute) { Assets.kick.play(1); }
                        }
                    }
                    // The drag state is cleared on every release during play, even when the press
                    // missed the ball.
                    mBallTouch = false;
                    mDownX = 0;
                    mDownY = 0;
                } else if (mGameState == STATE_GAMEOVER || mGameState == STATE_NEWRECORD) {
                    //Restartボタン押下時の処理
                    if (inBounds(event, 60, 582, 200, 100)) {
                        // Restart resets the score and both speeds. setInitPos then switches to
                        // kickoff at once, so this button branch cannot run again until the game
                        // ends.
                        mMyScore = 0;
                        mCpuSpeed = 1;
                        mCpuBallSpeed = 1;
                        mBallX = BALL_POSX;
                        mBallY = BALL_POSY;
                        setInitPos(STATE_KICKOFF);

                    //Endボタン押下時の処理
                    } else if (inBounds(event, 280, 582, 200, 100)) {
                        ((Activity)mContext).finish();
                    }
                }

            }
        }

    }

    /**
     * 試合開始時・ゴール時の準備
     */
    private void setInitPos(int state) {
        // The game-over states schedule no timer, so the screen stays there until update() handles
        // a Restart press.
        if (state == STATE_GAMEOVER || state == STATE_NEWRECORD) {
            mGameState = state;
        } else {
            mGameState = state;
            mTimerTask = new ReadyTimerTask();
            // Each kickoff or goal creates a new daemon Timer, so a pending task never keeps the
            // process alive.
            mTimer = new Timer(true);
            mTimer.schedule(mTimerTask, 3000);
        }
    }

    /**
     * boolean メソッド
     * タッチした位置が指定範囲内にあるかを判定する。
     * @return 範囲内かどうか
     * @param  event タッチイベント
     * @param  x     範囲のX座標
     * @param  y     範囲のY座標
     * @param  width 範囲の幅
     * @param  height 範囲の高さ
     */
    private boolean inBounds(InterfaceInput.TouchEvent event, int x, int y, int width, int height) {
        // Both bounds are strict, so a box at x with width w accepts x+1 to x+w-2. For the Restart
        // button that means x from 61 to 258.
        if(event.x > x && event.x < x + width - 1 &&
           event.y > y && event.y < y + height - 1)
            return true;
        else
            return false;
    }

    /**
     * タッチした位置が指定範囲（拡張あり）内にあるかを判定する。
     * @return 範囲内かどうか
     * @param  event タッチイベント
     * @param  x     範囲のX座標
     * @param  y     範囲のY座標
     * @param  width 範囲の幅
     * @param  height 範囲の高さ
     * @param  add    判定範囲の拡張量
     */
    private boolean inBounds(InterfaceInput.TouchEvent event, int x, int y, int width, int height, float add) {
        // Widens the same strict test by add on all four sides.
        if(event.x > x - add && event.x < x + add + width - 1 &&
           event.y > y - add && event.y < y + add + height - 1)
            return true;
        else
            return false;
    }

    /**
     * 自分のゴールに入った際の判定
     * @return boolean
     */
    private boolean inMyGoal() {

        // A goal needs the ball's bottom edge above FIELD_TOP (180) and its centre strictly
        // between the posts at 120 and 410.
        if (mBallY + BALL_WH < FIELD_TOP &&
                (GOAL_LEFT < (mBallX + (BALL_WH / 2))
                        && (mBallX + (BALL_WH / 2)) < GOAL_RIGHT)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 相手ゴールに入った際の判定
     * @return boolean
     */
    private boolean inCpuGoal() {

        // The mirror test for the bottom goal: the top edge of the ball must be below FIELD_BOTTOM
        // (884), with the centre between the posts.
        if (mBallY > FIELD_BOTTOM &&
                (GOAL_LEFT < (mBallX + (BALL_WH / 2)) &&
                        (mBallX + (BALL_WH / 2)) < GOAL_RIGHT)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * フィールド外に外れて場外に行ったかの判定
     * @return boolean
     */
    private boolean inFieldout() {

        // X軸方向に場外へ外れるのか
        if (mBallX >= SCREEN_WIDTH || (mBallX + BALL_WH) <= 0) {
            // On the right, the ball is out once its left corner reaches 540. On the left, it is
            // out only when the whole ball has passed 0.
            return true;
        }

        // Y軸方向に場外へ外れるのか
        if ((mBallY + BALL_WH < FIELD_TOP) || mBallY > FIELD_BOTTOM) {
            // These are the same lines the goal tests use. present() checks goals first, so a ball
            // past the line counts as out only when it is not centred between the posts.
            return true;
        }

        return false;
    }

    /**
     * ポストにボールが当たった際の反射処理
     */
    private void inHitPost() {

        // Each branch tests one post, a point where a goal line crosses a post's X. It matches
        // when the 50 px ball box straddles both lines.
        if (mBallX < GOAL_LEFT && GOAL_LEFT < (mBallX + BALL_WH) &&
            mBallY < FIELD_TOP && FIELD_TOP < (mBallY + BALL_WH)) {

            // The flag makes one reflection per contact. It clears only in the final branch, once
            // the ball overlaps no post, so velocity is not flipped again on every frame of the
            // overlap. For the top posts, a ball centre less than 12 px below the line reverses X;
            // otherwise Y is reversed.
            if (!mPostFlag) {
                //右上または左上からボールが当たった場合

                // Y方向の位置がポスト位置よりどの程度高所から当たったのかを判定する。
                if (mBallY + (BALL_WH / 2) < FIELD_TOP + 12) {
                    // X方向を反転
                    mBallAddX = -mBallAddX;
                } else {
                    // Y方向を反転
                    mBallAddY = -mBallAddY;
                }
                mPostFlag = true;

                // ポストの音を再生
                if (!mMute) { Assets.post.play(1); }
            }
        } else if (mBallX < GOAL_RIGHT && GOAL_RIGHT < (mBallX + BALL_WH) &&
                mBallY < FIELD_TOP && FIELD_TOP < (mBallY + BALL_WH)) {

            if (!mPostFlag) {
                //右上または左上からボールが当たった場合

                // Y方向の位置がポスト位置よりどの程度高所から当たったのかを判定する。
                if (mBallY + (BALL_WH / 2) < FIELD_TOP + 12) {
                    // X方向を反転
                    mBallAddX = -mBallAddX;
                } else {
                    // Y方向を反転
                    mBallAddY = -mBallAddY;
                }
                mPostFlag = true;

                // ポストの音を再生
                if (!mMute) { Assets.post.play(1); }
            }
        } else if (mBallX < GOAL_LEFT && GOAL_LEFT < (mBallX + BALL_WH) &&
                mBallY < FIELD_BOTTOM && FIELD_BOTTOM < (mBallY + BALL_WH)) {

            // The bottom posts test the other way: a ball centre more than 12 px above
            // FIELD_BOTTOM reverses Y, otherwise X is reversed.
            if (!mPostFlag) {
                //右下または左下からボールが当たった場合

                // Y方向の位置がポスト位置よりどの程度低所から当たったのかを判定する。
                if (mBallY + (BALL_WH / 2) > FIELD_BOTTOM - 12) {
                    // X方向を反転
                    mBallAddX = -mBallAddX;
                } else {
                    // Y方向を反転
                    mBallAddY = -mBallAddY;
                }
                mPostFlag = true;

                // ポストの音を再生
                if (!mMute) { Assets.post.play(1); }
            }
        } else if (mBallX < GOAL_RIGHT && GOAL_RIGHT < (mBallX + BALL_WH) &&
                mBallY < FIELD_BOTTOM && FIELD_BOTTOM < (mBallY + BALL_WH)) {

            if (!mPostFlag) {
                //右下または左下からボールが当たった場合

                // Y方向の位置がポスト位置よりどの程度低所から当たったのかを判定する。
                if (mBallY + (BALL_WH / 2) > FIELD_BOTTOM - 12) {
                    // X方向を反転
                    mBallAddX = -mBallAddX;
                } else {
                    // Y方向を反転
                    mBallAddY = -mBallAddY;
                }
                mPostFlag = true;

                // ポストの音を再生
                if (!mMute) { Assets.post.play(1); }
            }
        } else {
            mPostFlag = false;
        }
    }

    /**
     * GKにボールが当たったかの判定
     * @return boolean
     */
    private boolean inHitGk(Point pos) {

        int cpuX = pos.x;
        int cpuY = pos.y;

        // Side hits flip the X velocity here and return false, so the keeper deflects but does not
        // trigger a CPU rebound. Vertical overlap uses the ball's middle band, from mBallY+12 to
        // mBallY+37.
        if (mBallAddX < 0 &&
                mBallX <= cpuX + CPU_WH &&
                mBallX > cpuX &&
                mBallY + (BALL_WH * 3 / 4) >= cpuY &&
                mBallY + (BALL_WH / 4) <= cpuY + CPU_WH) {

            mBallAddX = -mBallAddX;

        } else if (mBallAddX > 0 &&
                mBallX + BALL_WH >= cpuX &&
                mBallX + BALL_WH <= cpuX + CPU_WH &&
                mBallY + (BALL_WH * 3 / 4) >= cpuY &&
                mBallY + (BALL_WH / 4) <= cpuY + CPU_WH) {

            mBallAddX = -mBallAddX;

        } else if (mBallAddY <= 0 &&
                mBallY <= cpuY + CPU_WH &&
                mBallY > cpuY &&
                mBallX + (BALL_WH * 3 / 4) >= cpuX &&
                mBallX + (BALL_WH / 4) <= cpuX + CPU_WH) {

            // 正面から当たった場合のみヒット扱い
            return true;
        }
        return false;
    }

    /**
     * CPUにボールが当たったかの判定
     * @return boolean
     */
    private boolean inHitCpu(Point pos) {

        int cpuX = pos.x;
        int cpuY = pos.y;

        // Any edge overlap counts, and every branch uses <= 0 or >= 0. A still ball touching a
        // player is therefore a hit, and unlike the keeper test this one changes no velocity.
        if ((mBallAddX <= 0 &&
                mBallX <= cpuX + CPU_WH &&
                mBallX > cpuX &&
                mBallY + (BALL_WH / 4) >= cpuY &&
                mBallY + (BALL_WH / 4) <= cpuY + CPU_WH)

                || (mBallAddX >= 0 &&
                mBallX + BALL_WH >= cpuX &&
                mBallX + BALL_WH <= cpuX + CPU_WH &&
                mBallY + (BALL_WH / 4) >= cpuY &&
                mBallY + (BALL_WH / 4) <= cpuY + CPU_WH)

                || (mBallAddY <= 0 &&
                mBallY <= cpuY + CPU_WH &&
                mBallY > cpuY &&
                mBallX + (BALL_WH * 3 / 4) >= cpuX &&
                mBallX + (BALL_WH / 4) <= cpuX + CPU_WH)

                || (mBallAddY >= 0 &&
                mBallY + BALL_WH >= cpuY &&
                mBallY + BALL_WH <= cpuY + CPU_WH &&
                mBallX + (BALL_WH * 3 / 4) >= cpuX &&
                mBallX + (BALL_WH / 4) <= cpuX + CPU_WH)) {

            return true;
        }
        return false;
    }

    /**
     * GK・CPUのいずれかにボールが当たったかの判定
     * @return boolean
     */
    private boolean inHitCpus() {

        // The checks stop at the first hit. A keeper side hit returns false after flipping
        // mBallAddX, so the field players are then tested against the flipped velocity.
        if (inHitGk(mGk.getPos())  ||
            inHitCpu(mCpu1.getPos()) || inHitCpu(mCpu2.getPos()) ||
            inHitCpu(mCpu3.getPos()) || inHitCpu(mCpu4.getPos())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * ボールの位置からエリアを振り分ける
     * @return int
     */
    private int checkBallPos() {
        /*
         *    --------------------
         *    |         |        |
         *    |    1    |    2   |
         *    |         |        |
         *    |-------------------
         *    |         |        |
         *    |    3    |    4   |
         *    |         |        |
         *    --------------------
         */
        int ret = 0;

        // Compares the ball centre with 270 and 532. A centre exactly on a line falls into the
        // left or upper area. Example: the kickoff ball at (245, 800) has centre (270, 825), which
        // gives area 3.
        if ((mBallX + (BALL_WH / 2)) > FIELD_CENTER_WIDTH) {
            if ((mBallY + (BALL_WH / 2)) > FIELD_CENTER_HEIGHT) {
                //4
                ret = 4;
            } else {
                //2
                ret = 2;
            }
        } else {
            if ((mBallY + (BALL_WH / 2)) > FIELD_CENTER_HEIGHT) {
                //3
                ret = 3;
            } else {
                //1
                ret = 1;
            }
        }
        return ret;
    }

    /** キーパーの動作 */
    private void moveGk(Point pos) {

        // Only the keeper's X changes. A keeper whose centre is outside the goal span steps back
        // toward it. Inside the span it follows the ball centre by mCpuSpeed per move and stops
        // once its centre reaches a post.
        int cpuX = pos.x;
        if ((cpuX + (CPU_WH / 2)) < GOAL_LEFT) {
            cpuX += mCpuSpeed;
        } else if (GOAL_RIGHT < (cpuX + (CPU_WH / 2))) {
            cpuX -= mCpuSpeed;
        } else {
            if ((mBallX + (BALL_WH / 2)) > (cpuX + (CPU_WH / 2))) {
                if ((cpuX + (CPU_WH / 2)) < GOAL_RIGHT) {
                    cpuX += mCpuSpeed;
                }
            } else if ((mBallX + (BALL_WH / 2)) < (cpuX + (CPU_WH / 2))) {
                if (GOAL_LEFT < (cpuX + (CPU_WH / 2))) {
                    cpuX -= mCpuSpeed;
                }
            }
        }
        mGk.setPos(cpuX, mGk.getPos().y);
    }

    /** フィールドプレイヤーのフロント/バック設定 */
    private void setCpuFront(int field, int moveY) {

        // Players moving down the screen show front sprites. Those moving up or not at all show
        // back sprites. setPos resets the flag to front.
        boolean front = false;
        if (moveY > 0) {
            // Y方向に下がっていく場合には、フロント扱い
            front = true;
        }

        //エリアごとにプレイヤーを取得して動作
        if (field == 1) {
            mCpu1.setFront(front);
        } else if (field == 2) {
            mCpu2.setFront(front);
        } else if (field == 3) {
            mCpu3.setFront(front);
        } else if (field == 4) {
            mCpu4.setFront(front);
        }
    }

    /** フィールドプレイヤーの動作 */
    private void moveCpu() {

        // Only the player whose quadrant holds the ball moves; the other three stand still. The
        // offsets compare top-left corners, not centres.
        int field = checkBallPos();     //ボールの位置によるエリア判定
        int cpuAddX;                    //プレイヤー座標値X
        int cpuAddY;                    //プレイヤー座標値Y
        int addX = mBallX - mCpu1.getPos().x;   //ボールとプレイヤーの距離差分X
        int addY = mBallY - mCpu1.getPos().y;   //ボールとプレイヤーの距離差分Y

        //エリアごとにプレイヤーを取得して動作
        if (field == 2) {
            addX = mBallX - mCpu2.getPos().x;   //ボールとプレイヤーの距離差分X
            addY = mBallY - mCpu2.getPos().y;   //ボールとプレイヤーの距離差分Y
        }
        if (field == 3) {
            addX = mBallX - mCpu3.getPos().x;   //ボールとプレイヤーの距離差分X
            addY = mBallY - mCpu3.getPos().y;   //ボールとプレイヤーの距離差分Y
        }
        if (field == 4) {
            addX = mBallX - mCpu4.getPos().x;   //ボールとプレイヤーの距離差分X
            addY = mBallY - mCpu4.getPos().y;   //ボールとプレイヤーの距離差分Y
        }


        // The player steps mCpuSpeed along the longer axis and a proportional, truncated amount
        // along the other. At speed 1, offsets of (100, 30) give a step of (1, 0), so a slow
        // player moves straight until the offsets are nearly equal.
        if (Math.abs(addX) > Math.abs(addY)) {
            // X方向の距離のほうが遠いばあい
            if (addX == 0) {
                cpuAddX = 0;
                if (addY > 0) { cpuAddY = mCpuSpeed; }
                else { cpuAddY = -mCpuSpeed; }
            } else {
                if (addX > 0) { cpuAddX = mCpuSpeed; }
                else { cpuAddX = -mCpuSpeed; }
                cpuAddY = mCpuSpeed * addY / Math.abs(addX);
            }
        } else {
            // Y方向の距離のほうが遠いばあい
            if (addY == 0) {
                cpuAddY = 0;
                if (addY > 0) { cpuAddX = mCpuSpeed; }
                else { cpuAddX = -mCpuSpeed; }
            } else {
                if (addY > 0) { cpuAddY = mCpuSpeed; }
                else { cpuAddY = -mCpuSpeed; }
                cpuAddX = mCpuSpeed * addX / Math.abs(addY);
            }
        }

        //フロント/バック設定
        setCpuFront(field, cpuAddY);

        //エリアごとにプレイヤーを取得して動作
        if (field == 1) {
            mCpu1.addPos(cpuAddX, cpuAddY);
        } else if (field == 2) {
            mCpu2.addPos(cpuAddX, cpuAddY);
        } else if (field == 3) {
            mCpu3.addPos(cpuAddX, cpuAddY);
        } else if (field == 4) {
            mCpu4.addPos(cpuAddX, cpuAddY);
        }
    }

    /**
     * プレイヤー表示（アニメーション）
     * @param g
     * @param cpu
     */
    private void setCpu(InterfaceGraphics g, int cpu) {

        // The keeper has no back sprites. That works because its front flag is set only by setPos
        // and never by setCpuFront, so the back branch is not reached for it.
        Player player;
        InterfacePixmap pixmapF1 = null;
        InterfacePixmap pixmapF2 = null;
        InterfacePixmap pixmapB1 = null;
        InterfacePixmap pixmapB2 = null;

        if (cpu == 0) {
            player = mGk;
            pixmapF1 = Assets.gk1;
            pixmapF2 = Assets.gk2;
        } else if (cpu == 1) {
            player = mCpu1;
            pixmapF1 = Assets.cpu1_f1;
            pixmapF2 = Assets.cpu1_f2;
            pixmapB1 = Assets.cpu1_b1;
            pixmapB2 = Assets.cpu1_b2;
        } else if (cpu == 2) {
            player = mCpu2;
            pixmapF1 = Assets.cpu2_f1;
            pixmapF2 = Assets.cpu2_f2;
            pixmapB1 = Assets.cpu2_b1;
            pixmapB2 = Assets.cpu2_b2;
        } else if (cpu == 3) {
            player = mCpu3;
            pixmapF1 = Assets.cpu3_f1;
            pixmapF2 = Assets.cpu3_f2;
            pixmapB1 = Assets.cpu3_b1;
            pixmapB2 = Assets.cpu3_b2;
        } else {
            player = mCpu4;
            pixmapF1 = Assets.cpu4_f1;
            pixmapF2 = Assets.cpu4_f2;
            pixmapB1 = Assets.cpu4_b1;
            pixmapB2 = Assets.cpu4_b2;
        }

        int cpuX = player.getPos().x;
        int cpuY = player.getPos().y;

        // The animation flag swaps between two frames of the current facing every 20 frames.
        if (player.getFront()) {
            if (mCpuAnimFlag) {
                g.drawPixmap(pixmapF1, cpuX, cpuY);
            } else {
                g.drawPixmap(pixmapF2, cpuX, cpuY);
            }
        } else {
            if (mCpuAnimFlag) {
                g.drawPixmap(pixmapB1, cpuX, cpuY);
            } else {
                g.drawPixmap(pixmapB2, cpuX, cpuY);
            }
        }
    }

    /**
     * 画面描画メソッド
     * @param  float デルタタイム
     */
    @Override
    public void present(float deltaTime) {

        //-------------------------------------------------------------------------
        // ゲーム画面
        //-------------------------------------------------------------------------
        // グラフィックスインターフェース取得
        InterfaceGraphics g = mGame.getGraphics();

        //背景描画
        g.drawPixmap(Assets.background, 0.0f, 0.0f);

        //プレイヤー表示
        setCpu(g, 0);
        // Players are drawn in id order after the background, so a higher id is drawn over a lower
        // one where they overlap.
        setCpu(g, 1);
        setCpu(g, 2);
        setCpu(g, 3);
        setCpu(g, 4);

        // 得点を表示
        g.drawText(150, 934, mMyScore + " GOAL!!", 50.0f, Color.RED);

        //アニメーション用カウンタをインクリメントし、必要に応じてアニメーションフラグを入れ替え。
        mAnimationCnt++;
        // Both toggles count frames rather than time: the ball frame changes every 5 frames and
        // the player frame every 20.
        if (mAnimationCnt % 5 == 0) {
            mBallAnimFlag = !mBallAnimFlag;
        }
        if (mAnimationCnt % 20 == 0) {
            mCpuAnimFlag = !mCpuAnimFlag;
        }

        //ボール移動準備時には動かない。アイコンは真っ直ぐ
        if (mBallAnimFlag) {
            g.drawPixmap(Assets.ball1, mBallX, mBallY);
        } else {
            // A still ball always shows its first sprite, so only a moving ball appears to spin.
            if (mBallAddX==0 && mBallAddY==0) {
                g.drawPixmap(Assets.ball1, mBallX, mBallY);
            } else {
                g.drawPixmap(Assets.ball2, mBallX, mBallY);
            }
        }

        // The ball moves in every state, so any state that should hold the ball still must zero
        // its velocity. The goal branches and the ready task both do this. The checks below use
        // the moved position.
        mBallX += mBallAddX;
        mBallY += mBallAddY;

        //メッセージ
        if (mGameState == STATE_KICKOFF) {
            g.drawPixmap(Assets.kickoff, 70.0f, 432.0f);
        } else if (mGameState == STATE_GOAL) {
            g.drawPixmap(Assets.goal, 70.0f, 432.0f);
        } else if (mGameState == STATE_GAMEOVER) {
            g.drawPixmap(Assets.gameover, 20.0f, 282.0f);
        } else if (mGameState == STATE_NEWRECORD) {
            g.drawPixmap(Assets.gameover, 20.0f, 282.0f);
            // The "new" image blinks on the 20-frame player animation period.
            if (mCpuAnimFlag) {
                g.drawPixmap(Assets.newstr, 20.0f, 682.0f);
            }
        } else {
            //自分のゴールに入った場合
            if (inMyGoal()) {
                // 笛の音を再生
                if (!mMute) { Assets.long_whistle.play(1); }

                // The ball is stopped so it stays past the line during the three-second goal
                // pause.
                mBallAddX = 0;
                mBallAddY = 0;
                // 自分の得点をインクリメント
                mMyScore++;

                //4ゴールごとにCPUの速さを+1、それ以外で3ゴールごとにボールの速さを+1する。
                if (mMyScore % 4 == 0) {
                    // Example: goals 3, 6 and 9 raise the ball speed to 2, 3 and 4. Goals 4, 8 and
                    // 12 raise the player speed to 2, 3 and 4. Goal 12 goes only to the player
                    // speed because that test comes first.
                    mCpuSpeed += 1;
                } else if (mMyScore % 3 == 0) {
                    mCpuBallSpeed += 1;
                }

                // キックオフ処理
                setInitPos(STATE_GOAL);

            } else if (inCpuGoal()) {
                // 笛の音を再生
                if (!mMute) { Assets.long_whistle.play(1); }

                mBallAddX = 0;
                mBallAddY = 0;

                // 相手の速度を速くする
                if ((mMyScore - mCpuScore) > 0){
                    // mCpuScore is not changed anywhere after construction, so this sets mCpuSpeed
                    // to mMyScore whenever at least one goal was scored. Restart resets it to 1.
                    mCpuSpeed = mMyScore - mCpuScore;
                }

                // スコアをチェック
                int score = mGame.getFileIO().readPreference("SCORE");

                // 新記録になったかどうか判定
                if (score < mMyScore) {
                    // スコアの保存
                    mGame.getFileIO().writePreference("SCORE", mMyScore);
                    // The stored best score is replaced only when this run beats it; a tie gives
                    // plain game over.
                    setInitPos(STATE_NEWRECORD);
                } else {
                    setInitPos(STATE_GAMEOVER);
                }
            } else {
                if (inFieldout()) {
                    // Going out changes the state to kickoff, so later frames skip this branch.
                    // The post and hit checks still run for this frame.
                    setInitPos(STATE_KICKOFF);
                }
                inHitPost();
                if (inHitCpus()) {
                    // Hit balls are aimed from the ball's corner at the bottom-centre point (270,
                    // 884), at the reduced CPU rebound speed. The velocity is recomputed on every
                    // frame of overlap; mHitCpu only limits the kick sound to once per contact.
                    setBallMove(mBallX, mBallY, FIELD_CENTER_WIDTH, FIELD_BOTTOM, false);
                    if (!mHitCpu) {
                        if (mBallAddX != 0 || mBallAddY != 0) {
                            if (!mMute) { Assets.kick.play(1); }
                        }
                        mHitCpu = true;
                    }
                } else {
                    mHitCpu = false;
                    // The counter is compared before it is incremented, so players move on every
                    // sixth frame with no hit. While the ball touches a player, everyone freezes.
                    if (mCpuMoveWait++ == CPU_MOVE_WAIT) {
                        mCpuMoveWait = 0;
                        moveCpu();
                        moveGk(mGk.getPos());
                    }
                }
            }
        }
    }

    /**
     * ポーズ時に呼ばれる
     */
    @Override
    public void pause() {
        // ポーズ時に音楽停止
        if (!mMute) { Assets.bgm.pause(); }
    }

    /**
     * レジューム時に呼ばれる
     */
    @Override
    public void resume() {
        // 画面表示時に音楽開始
        if (!mMute) {
            // When muted the music is never started, which matches pause() skipping it.
            Assets.bgm.play();
            Assets.bgm.setLooping(true);
        }
    }

    /**
     * ディスポーズ
     */
    @Override
    public void dispose() {
        // When muted, none of the shared sounds are released here.
        if (!mMute) {
            Assets.bgm.dispose();
            Assets.kick.dispose();
            Assets.long_whistle.dispose();
            Assets.short_whistle.dispose();
            Assets.post.dispose();
        }
    }

    /**
     * 準備タイマータスククラス
     */
    private class ReadyTimerTask extends TimerTask {

        /**
         * ボールとプレイヤーを初期位置（ランダムにずらす）に戻し、試合を開始する
         */
        @Override
        public void run() {

            // Runs once on the Timer's thread three seconds after it was scheduled.
            Random r = new Random();

            mBallX = BALL_POSX;
            mBallY = BALL_POSY;
            mBallAddX = 0;
            mBallAddY = 0;
            mGk.setPos(GK_POSX, GK_POSY);

            // The results of the nextInt(2) calls are discarded, so CPU1 always shifts right and
            // CPU2 always shifts left, each by 0 to 53 px, toward the centre.
            int base = r.nextInt(54);
            r.nextInt(2);
            mCpu1.setPos(base + CPU1_POSX, CPU1_POSY);

            base = r.nextInt(54);
            r.nextInt(2);
            mCpu2.setPos(-base + CPU2_POSX, CPU2_POSY);

            base = r.nextInt(54);
            // CPU3 and CPU4 shift up to 53 px either way: a coin of 0 makes the offset negative.
            int sign = r.nextInt(2);
            int add = base;
            if (sign == 0) { add = -base; }
            mCpu3.setPos(add + CPU3_POSX, CPU3_POSY);

            base = r.nextInt(54);
            sign = r.nextInt(2);
            add = base;
            if (sign == 0) { add = -base; }
            mCpu4.setPos(add + CPU4_POSX, CPU4_POSY);

            // Play resumes only after the ball and players have been reset and the ball has been
            // stopped.
            mGameState = STATE_PLAY;

            if (!mMute) {
                Assets.short_whistle.play(1);
            }
        }
    }
}
