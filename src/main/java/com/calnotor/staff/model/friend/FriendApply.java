package com.calnotor.staff.model.friend;

/**
 * A friend application sent to this employee: the applicant plus the apply id and its status
 * (0 pending, 1 accepted).
 */
public class FriendApply extends Friend {

	private static final long serialVersionUID = 4177923530251860482L;

	private String id;
	private int status;

	public String getId() {
		return id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
