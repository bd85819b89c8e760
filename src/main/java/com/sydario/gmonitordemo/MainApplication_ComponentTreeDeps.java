/*
 * Holds no members or state; it exists only as a named type.
 */
package com.sydario.gmonitordemo;

public final class MainApplication_ComponentTreeDeps {
}
