// Replacement for the cropper's ratio list, which no served cropper release has.
package com.edmodo.cropper.b;

/** A crop ratio: free, or fixed at x:y. */
public class a {
    private final String name;
    private final boolean fixed;
    private final int x;
    private final int y;

    public a(String name, boolean fixed, int x, int y) {
        this.name = name;
        this.fixed = fixed;
        this.x = x;
        this.y = y;
    }

    public String getName() {
        return name;
    }

    /** Whether the ratio is fixed. */
    public boolean e() {
        return fixed;
    }

    public int a() {
        return x;
    }

    public int b() {
        return y;
    }
}
