package com.calnotor.stub;

import com.google.gson.JsonObject;

/** Reads the friends tab state of a running backend stand-in, for assertions. */
public final class FriendsState {

	private FriendsState() {
	}

	/** The remark employee has set on friend user, or null when they are not friends. */
	public static String remark(BackendServer s, String employee, String user) {
		// Kept in the stub package because BackendServer.all is package-private. The first
		// matching record wins.
		for (com.google.gson.JsonElement e : s.all("friends")) {
			JsonObject f = e.getAsJsonObject();
			if (f.get("employee_id").getAsString().equals(employee) && f.get("user_id").getAsString().equals(user)) {
				return f.get("remark").getAsString();
			}
		}
		return null;
	}

	/** The status of the friend request from one id to another, or -1 when there is none. */
	public static int applyStatus(BackendServer s, String from, String to) {
		for (com.google.gson.JsonElement e : s.all("friend_applies")) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("from_id").getAsString().equals(from) && a.get("to_id").getAsString().equals(to)) {
				// Status 0 is what addApply stores for a pending request.
				return a.get("status").getAsInt();
			}
		}
		return -1;
	}

	/** Adds a pending friend request from a customer, as if they had sent one. */
	public static void addApply(BackendServer s, String id, String from, String to) {
		JsonObject a = new JsonObject();
		a.addProperty("id", id);
		a.addProperty("from_id", from);
		a.addProperty("from_type", "user");
		a.addProperty("to_id", to);
		a.addProperty("status", 0);
		// This changes the running server's state directly, so the next request sees the new
		// request.
		s.all("friend_applies").add(a);
	}

	/** How many friend requests to someone the stand-in holds. */
	public static int applyCount(BackendServer s, String to) {
		int count = 0;
		for (com.google.gson.JsonElement e : s.all("friend_applies")) {
			// Counts every request to the id, whatever its sender or status.
			count += e.getAsJsonObject().get("to_id").getAsString().equals(to) ? 1 : 0;
		}
		return count;
	}
}
