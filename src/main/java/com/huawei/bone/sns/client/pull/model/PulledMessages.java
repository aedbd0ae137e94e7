package com.huawei.bone.sns.client.pull.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The messages of one pull, each as the JSON text the server sent.
 */
public class PulledMessages implements Serializable {

    private static final long serialVersionUID = 1L;

    public ArrayList<String> messages = new ArrayList<String>();
}
