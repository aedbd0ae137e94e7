package com.huawei.bone.social.ui;

/**
 * A picture of one of the user's moments: the moment's id and the picture's path.
 */
class MomentImage {

    private Long id;

    private String path;

    MomentImage(MyMomentsMainActivity activity) {
    }

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "MomentImage{id=" + id + ", path='" + path + "'}";
    }
}
