/*
 * Holds what FilePathConstants.parseUri produces: a full path or URL, the file name and the Type
 * of folder it belongs to. It is Serializable with a fixed serialVersionUID, so serialized copies
 * stay compatible while the fields are unchanged. Only the type can be changed after construction.
 */
package com.huawei.healthcloud.common.android.util;

import java.io.Serializable;

public class FilePathModel implements Serializable
{

    private static final long serialVersionUID = -4738251103452577675L;
    /**
     * 文件url (全路径)
     */
    private String mUrl;

    /**
     * 文件名称
     */
    private String mName;

    /**
     * 文件类型
     */
    private FilePathConstants.Type mPathType;

    public FilePathModel(String url, String name, FilePathConstants.Type pathType)
    {
        this.mUrl = url;
        this.mName = name;
        this.mPathType = pathType;
    }


    public String getmUrl()
    {
        return mUrl;
    }

    public String getmName()
    {
        return mName;
    }

    public FilePathConstants.Type getmPathType()
    {
        return mPathType;
    }

    /**
     * The only mutator; url and name are fixed at construction.
     */
    public void setmPathType(FilePathConstants.Type mPathType)
    {
        this.mPathType = mPathType;
    }

    @Override
    public String toString() {
        return "FilePathModel [mUrl=" + mUrl + ", mName=" + mName + ", mPathType=" + mPathType + "]";
    }
}
