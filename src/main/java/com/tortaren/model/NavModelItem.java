package com.tortaren.model;

/**
 * One drawer entry: its id, title and icon. Equality is identity, so each instance is its own map
 * key.
 */
public class NavModelItem {

    public final int id;
    public final String name;
    public final int icon;

    public NavModelItem(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }
}
