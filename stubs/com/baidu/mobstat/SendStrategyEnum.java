package com.baidu.mobstat;

/**
 * Stand-in for the Baidu Mobstat analytics SDK log-sending strategy.
 */
public enum SendStrategyEnum {
	ONCE_A_DAY
}
