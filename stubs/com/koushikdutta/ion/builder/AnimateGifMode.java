package com.koushikdutta.ion.builder;

/**
 * Stand-in for Ion's GIF mode (Ion can't be had here).
 */
public enum AnimateGifMode {
    ANIMATE
}
