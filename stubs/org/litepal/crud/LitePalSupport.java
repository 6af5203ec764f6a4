// Replacement for the LitePal database library, which is not served: the base class of a stored
// model; the app stores none yet.
package org.litepal.crud;

/**
 * Empty, unlike LitePal's, which has save and delete.
 */
public class LitePalSupport {
}
