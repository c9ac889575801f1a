/*
 * Exposes one public, non-final static int field, amazon_gc_prototype, for other code to read.
 */
package com.google.ads;

public final class raw {
    public static int amazon_gc_prototype=0x7f040000;
}
