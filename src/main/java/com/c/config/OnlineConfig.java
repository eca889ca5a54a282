/*
 * Holds three fixed key names, plus a config service, a listener and an update time that start
 * null or zero.
 */
package com.c.config;

public final class OnlineConfig {
	
	private final String lastConfigTimeKey = "last_config_time";

	private final String reportPolicyKey = "report_policy";

	private final String onlineConfigKey = "online_config";
	
	
	private ConfigService service = null;

	private ConfigListener configListener = null;

	private long updateTime = 0;

}
