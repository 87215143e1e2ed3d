/*
 * Platform hook for a purchase, named by an identifier string.
 */
package com.quanetro.gamblerpg;

public interface PurchaseHandler {
    void purchase(String identifier);
}
