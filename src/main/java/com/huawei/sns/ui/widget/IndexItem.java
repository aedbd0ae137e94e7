package com.huawei.sns.ui.widget;

/** One entry of the fast search index: its letter and the list position where its section starts. */
class IndexItem {
    final String letter;

    final int position;

    IndexItem(String letter, int position) {
        this.letter = letter;
        this.position = position;
    }
}
