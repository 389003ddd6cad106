/*
 * Immutable value object for one wallpaper, holding its name, image url, a type string, a
 * collected flag and a collection key, all fixed by the constructor.
 */
package com.prilania.yuzhou.entity;

import java.io.Serializable;

/**
 * Being Serializable lets the whole entity be put in an Intent or Bundle as one extra.
 */
public class WallpaperEntity implements Serializable {
    private final String name;
    private final String url;
    private final String vtbType;
    private final boolean isCollection;
    private final String collectionKey;

    public WallpaperEntity(String name, String url, String vtbType, boolean isCollection, String collectionKey) {
        this.name = name;
        this.url = url;
        this.vtbType = vtbType;
        this.isCollection = isCollection;
        this.collectionKey = collectionKey;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getVtbType() {
        return vtbType;
    }

    /**
     * Returns the stored flag, which WallpaperDao writes as the integer 1 or 0.
     */
    public boolean getIsCollection() {
        return isCollection;
    }

    public String getCollectionKey() {
        return collectionKey;
    }
}
