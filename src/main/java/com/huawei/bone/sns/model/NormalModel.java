/*
 * Serializable item pairing a string st with a numeric id and a selected flag, its public fields
 * set by one of three constructors.
 */
package com.huawei.bone.sns.model;

import java.io.Serializable;

public class NormalModel implements Serializable
{
    public final static long INVALID_ID = -1;
    
    public final static String INVAL_STRINGID = "";
    
    private static final long serialVersionUID = -9134289885133047510L;
    
    public String st;
    
    public long id;
    
    public boolean selected = false;
    
    public NormalModel()
    {
        this.st = "";
        this.id = -1;
    }
    
    public NormalModel(String st, long id)
    {
        this.st = st;
        this.id = id;
    }
    
    public NormalModel(String st, long id, boolean checked)
    {
        this.st = st;
        this.id = id;
        this.selected = checked;
    }
    
}
