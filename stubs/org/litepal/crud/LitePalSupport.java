/*
 * Stand-in for LitePal (org.litepal), which the registry does not serve: the base class of its
 * models, with no members the app calls.
 */
package org.litepal.crud;

public class LitePalSupport {
}
