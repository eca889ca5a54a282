// Stand-in for the online-config SDK's update listener type, which OnlineConfig holds.
package com.c.config;

public interface ConfigListener {
}
