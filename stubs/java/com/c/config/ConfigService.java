// Stand-in for the online-config SDK's fetch service, which OnlineConfig holds; nothing here fetches.
package com.c.config;

public class ConfigService {
}
