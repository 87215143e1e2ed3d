/*
 * Enum with three constants, REWARD, EXTRAHOUR and REWARD2X; it has no behaviour of its own.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg;

public enum WatchingAd {
    REWARD, EXTRAHOUR, REWARD2X
}
