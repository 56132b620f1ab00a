package it.selsania.latendatvapp;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
