/*
 * Lists the kinds of social message, from notifications and ads through circle events to follows,
 * each declared with an integer from 0 to 10.
 */
package com.huawei.bone.sns.model.future;

public enum MessageType {
	NOTIFY(0),
	ADVERTISEMENT(1),
	MESSAGE(2),
	INVITATION(3),
	CIRCLEQUIT(4),
	CIRCLEJOIN(5),
	CIRCLEINVITATION(6),
	CIRCLEMESSAGE(7),
	CIRCLEACTIVITY(8),
	FOLLOWUSER(9),
	NONE(10);

	MessageType(int value) {
	}
}
