package com.openfeint.api;

/**
 * Stand-in for the OpenFeint SDK's settings, which is not served by any registry: the game's name
 * and id; the key and secret are not checked here.
 */
public class OpenFeintSettings {
    final String name;
    final String id;

    public OpenFeintSettings(String name, String key, String secret, String id) {
        this.name = name;
        this.id = id;
    }
}
