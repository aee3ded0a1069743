/*
 * Declares an empty final class with no fields or methods.
 */
package com.beldalin.ttsldriver;

public final class AppInfo {
}
