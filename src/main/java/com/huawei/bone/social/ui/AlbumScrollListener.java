package com.huawei.bone.social.ui;

/**
 * The album grid's scroll listener: holds back loading pictures while the grid is flung.
 */
class AlbumScrollListener extends ScrollListener2 {

    AlbumScrollListener(AlbumImagesActivity activity) {
        super(activity);
    }
}
