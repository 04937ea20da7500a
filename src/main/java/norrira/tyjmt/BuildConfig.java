package norrira.tyjmt;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
