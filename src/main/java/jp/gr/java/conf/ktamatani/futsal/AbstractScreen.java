/*
 * Base for game screens: each keeps the game passed in and receives update and present calls with
 * a time step, plus pause, resume and dispose callbacks.
 */
package jp.gr.java.conf.ktamatani.futsal;

public abstract class AbstractScreen {
	protected final InterfaceGame mGame;

	public AbstractScreen(InterfaceGame game) {
		mGame = game;
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}
