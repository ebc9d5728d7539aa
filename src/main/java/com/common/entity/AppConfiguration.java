/*
 * Holds a debug flag built through Builder; create() copies the builder's flag, which is false
 * unless openDebug(true) was called, over the field's default of true.
 */
package com.common.entity;

/**
 * 一些配置 此类由配置类构建
 * 
 * 
 */
public class AppConfiguration {
	private boolean debug=true;

	public boolean isDebug() {
		return debug;
	}

	public static class Builder {
		private boolean debug = false;

		public Builder openDebug(boolean debug) {
			this.debug = debug;
			return this;
		}

		public AppConfiguration create() {
			AppConfiguration appConf = new AppConfiguration();
			appConf.debug = debug;
			return appConf;
		}
	}
}
