/*
 * One group of elements: a name, an icon path read back by getIcon, and an ordered list that
 * addElement fills. getItems returns the list itself, so changes made through it show in getCount.
 */
package com.prisario.photosdk.model;

import java.util.ArrayList;

/**
 * A group of elements, shown in the bar by its icon.
 */
public final class ElementType {
    private final ArrayList<ElementItem> items = new ArrayList<>();
    private String name;
    private String typeThumb;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return typeThumb;
    }

    public void setTypeThumb(String typeThumb) {
        this.typeThumb = typeThumb;
    }

    public void addElement(ElementItem element) {
        items.add(element);
    }

    public ArrayList<ElementItem> getItems() {
        return items;
    }

    public int getCount() {
        return items.size();
    }
}
