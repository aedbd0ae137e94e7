package com.huawei.bone.social.ui;

/**
 * The album grid's scroll listener: holds back loading pictures while the grid is flung.
 */
class AlbumScrollListener extends ImageGridScrollListener {

    AlbumScrollListener(AlbumImagesActivity activity) {
        super(activity);
    }
}
