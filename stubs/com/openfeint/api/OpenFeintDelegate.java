package com.openfeint.api;

/**
 * Stand-in for the OpenFeint SDK's delegate, which is not served by any registry. It has no
 * callbacks that the game overrides.
 */
public abstract class OpenFeintDelegate {
}
