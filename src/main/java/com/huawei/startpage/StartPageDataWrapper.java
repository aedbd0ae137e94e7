/*
 * Holds one server answer as two lists that start empty; callers fill them through the live lists
 * the getters return, and the indexed getters read them directly.
 */
package com.huawei.startpage;

import java.util.ArrayList;
import java.util.List;

/**
 * A server answer: the start pages to add and the ids of those to delete.
 */
public class StartPageDataWrapper {
    private final List<StartPageItem> addedStartPages = new ArrayList<StartPageItem>();
    private final List<Integer> deletedStartPageIds = new ArrayList<Integer>();

    public List<StartPageItem> getAllAddedStartPages() {
        return addedStartPages;
    }

    public StartPageItem getAddedStartPage(int index) {
        return addedStartPages.get(index);
    }

    public List<Integer> getAllDeletedStartPageIds() {
        return deletedStartPageIds;
    }

    /**
     * The Integer is unboxed, so a null entry throws NullPointerException, and an out-of-range
     * index throws IndexOutOfBoundsException, as List.get does.
     */
    public int getDeletedStartPageId(int index) {
        return deletedStartPageIds.get(index);
    }

    @Override
    public String toString() {
        return "StartPageDataWrapper[added=" + addedStartPages + ", deleted=" + deletedStartPageIds + "]";
    }
}
