/*
 * Result holding a raw data string, one CommonState and a list of them, with both states non-null
 * by default. toString shows the single state and the list but not data.
 */
package com.huawei.kidwatch.common.entity.model;

import java.util.ArrayList;
import java.util.List;

public class CommonStateRetIOModel extends BaseEntityModel {
    private static final long serialVersionUID = 9077384547756030938L;
    public String data = "";
    public CommonState commonState = new CommonState();
    public List<CommonState> commonStates = new ArrayList<CommonState>();
    
    @Override
	public String toString() {
		return "CommonStateRetIOModel{" + "commonState=" + commonState
				+ ", commonStates=" + commonStates.toString() + '}';
	}
    
}
