package jp.gr.java.conf.ktamatani.futsal;

/**
 * 自動生成されたクラス。編集しないでください。
 */
public final class BuildConfig {
    /** デバッグモードかどうかのブール値。 */
    public static final boolean DEBUG = true;
}
