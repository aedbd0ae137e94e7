/*
 * Wraps one int relation type, 0 until set. It declares no serialVersionUID, so the runtime
 * computes one from the class shape.
 */
package com.huawei.healthcloud.model.sns;

import java.io.Serializable;

public class UserRelation implements Serializable{
    public UserRelation() {
        super();
    }
    
    private int relationType;

    public int getRelationType() {
        return relationType;
    }
    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }
}
