/*
 * Serializable pair of operate and command codes, held in public fields that also have plain
 * getters and setters. toString wraps each value in single quotes, e.g.
 * BalanceCommand{operateCode='1', commandCode='2'}.
 */
package com.huawei.kidwatch.common.entity.model;

import java.io.Serializable;

public class BalanceCommand implements Serializable {

	public String operateCode;
	public String commandCode;

	public String getOperateCode() {
		return operateCode;
	}

	public String getCommandCode() {
		return commandCode;
	}

	public void setOperateCode(String operateCode) {
		this.operateCode = operateCode;
	}

	public void setCommandCode(String commandCode) {
		this.commandCode = commandCode;
	}

	@Override
	public String toString() {
		return "BalanceCommand{" + "operateCode='" + operateCode + '\''
				+ ", commandCode='" + commandCode + '\'' + '}';
	}
}
