/*
 * First screen shown. On its first update it loads every image, the music and the sound effects
 * into the static Assets fields, then hands control to MainGameScreen along with the context and
 * the mute flag. Loading runs synchronously inside update, and present draws nothing, so the
 * screen stays blank until loading finishes.
 */
package jp.gr.java.conf.ktamatani.futsal;

import android.content.Context;

import jp.gr.java.conf.ktamatani.futsal.InterfaceGraphics.PixmapFormat;

public class LoadingScreen extends AbstractScreen
{
    /**
     * This screen does not use the mute flag itself; it is only passed through to MainGameScreen.
     */
    private boolean mMute;
    private Context mContext;

    public LoadingScreen(InterfaceGame game, Context context, boolean isMute) {
        super(game);
        mContext = context;
        mMute = isMute;
    }

    public void update(float deltaTime)
    {
        InterfaceGraphics g = mGame.getGraphics();
        // The background is loaded as RGB565, which has no alpha channel. Every other image uses
        // ARGB4444, which keeps 4 bits of alpha per pixel. All of them use a size ratio of 1.
        Assets.background = g.newPixmap("background.png",
                                 PixmapFormat.RGB565,1);
        Assets.ball1 = g.newPixmap("ball1.png",
                                 PixmapFormat.ARGB4444,1);
        Assets.ball2 = g.newPixmap("ball2.png",
                                 PixmapFormat.ARGB4444,1);
        // The file suffixes _1 to _4 map to f1, f2, b1 and b2. The cpu2, cpu3 and cpu4 blocks
        // below follow the same order.
        Assets.cpu1_f1 = g.newPixmap("cpu1_1.png",
                                PixmapFormat.ARGB4444,1);
        Assets.cpu1_f2 = g.newPixmap("cpu1_2.png",
                                PixmapFormat.ARGB4444,1);
        Assets.cpu1_b1 = g.newPixmap("cpu1_3.png",
                                PixmapFormat.ARGB4444,1);
        Assets.cpu1_b2 = g.newPixmap("cpu1_4.png",
                                PixmapFormat.ARGB4444,1);
        
        Assets.cpu2_f1 = g.newPixmap("cpu2_1.png",
                                PixmapFormat.ARGB4444,1);
        Assets.cpu2_f2 = g.newPixmap("cpu2_2.png",
                                PixmapFormat.ARGB4444,1);
        Assets.cpu2_b1 = g.newPixmap("cpu2_3.png",
                                PixmapFormat.ARGB4444,1);
        Assets.cpu2_b2 = g.newPixmap("cpu2_4.png",
                                PixmapFormat.ARGB4444,1);
        
        Assets.cpu3_f1 = g.newPixmap("cpu3_1.png",
                                PixmapFormat.ARGB4444,1);
        Assets.cpu3_f2 = g.newPixmap("cpu3_2.png",
                                PixmapFormat.ARGB4444,1);
        Assets.cpu3_b1 = g.newPixmap("cpu3_3.png",
                                PixmapFormat.ARGB4444,1);
        Assets.cpu3_b2 = g.newPixmap("cpu3_4.png",
                                PixmapFormat.ARGB4444,1);
        
        Assets.cpu4_f1 = g.newPixmap("cpu4_1.png",
                                PixmapFormat.ARGB4444,1);
        Assets.cpu4_f2 = g.newPixmap("cpu4_2.png",
                                PixmapFormat.ARGB4444,1);
        Assets.cpu4_b1 = g.newPixmap("cpu4_3.png",
                                PixmapFormat.ARGB4444,1);
        Assets.cpu4_b2 = g.newPixmap("cpu4_4.png",
                                PixmapFormat.ARGB4444,1);
        
        Assets.gk1 = g.newPixmap("gk_1.png",
                                PixmapFormat.ARGB4444,1);
        Assets.gk2 = g.newPixmap("gk_2.png",
                                PixmapFormat.ARGB4444,1);
        
        Assets.kickoff = g.newPixmap("kickoff.png",
                                PixmapFormat.ARGB4444,1);
        Assets.goal = g.newPixmap("goal.png",
                                PixmapFormat.ARGB4444,1);
        Assets.gameover = g.newPixmap("gameover.png",
                                PixmapFormat.ARGB4444,1);
        Assets.newstr = g.newPixmap("newstring.png",
                                PixmapFormat.ARGB4444,1);
        
        // Only the background track is created as music; kick, both whistles and post are created
        // as sound effects.
        Assets.bgm =mGame.getAudio().newMusic("bgm.mp3");
        Assets.kick=mGame.getAudio().newSound("kick.mp3");
        
        Assets.long_whistle =mGame.getAudio().newSound("long_whistle.mp3");
        Assets.short_whistle =mGame.getAudio().newSound("short_whistle.mp3");
        
        Assets.post =mGame.getAudio().newSound("post.mp3");
        
        // The screen switch comes last, so MainGameScreen is built only after every Assets field
        // has been assigned.
        mGame.setScreen(new MainGameScreen(mGame,mContext,mMute));
    }

    /**
     * present, pause, resume and dispose do nothing, because the loaded assets are owned by the
     * static Assets fields, not by this screen.
     */
    public void present(float deltaTime) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void dispose() {
    }

}
